/*
 * Shows an editable share text for one of four social platforms, chosen by the intent's integer
 * type, and sends it through ShareSDK. onCreate reads the intent extras, picks the Platform and
 * registers this activity as its listener. A tap on the submit button runs share, which builds
 * platform-specific ShareParams from the edited text, the URL and the optional image. ShareSDK
 * then calls back onComplete, onError or onCancel. The first two close the screen with a toast,
 * and a successful audio share also reports a stat URL built from the program type, the media id
 * and a channel code.
 */
package com.tortemex.fhdt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.tortemex.fhdt.analytics.StatReporter;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.Share;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ShareContentActivity extends BaseActivity implements
		View.OnClickListener, PlatformActionListener {

	private EditText contentEdit;

	private String imageUrl;
	private String shareUrl;
	private String shareText;

	private Button submitButton;

	/**
	 * Values 3 to 6 select Sina Weibo, QQ, Tencent Weibo and QZone, in that order; the
	 * missing-extra default of 0 matches none of them.
	 */
	private int platformType;

	private Platform platform;

	private String shareType;

	private String programType;
	private String mediaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_content);
		ShareSDK.initSDK(this);

		Bundle bundle = getIntent().getExtras();
		platformType = bundle.getInt("type", 0);
		imageUrl = bundle.getString("image_url");
		shareUrl = bundle.getString("url");
		shareText = bundle.getString("share_content");
		shareType = bundle.getString("share_type");
		programType = bundle.getString("ptype");
		mediaId = bundle.getString("vid");

		// A missing or empty URL falls back to the default_url string resource, so each platform
		// branch in share has a link to send.
		if(TextUtils.isEmpty(shareUrl)){
			shareUrl = getString(R.string.default_url);
		}

		int titleRes = 0;
		switch (platformType) {
		case 3:
			titleRes = R.string.sinaweibo;
			platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			break;
		case 4:
			titleRes = R.string.qq;
			platform = ShareSDK.getPlatform(this, QQ.NAME);
			break;
		case 5:
			titleRes = R.string.tencentweibo;
			platform = ShareSDK.getPlatform(this, TencentWeibo.NAME);
			break;
		case 6:
			titleRes = R.string.qzone;
			platform = ShareSDK.getPlatform(this, QZone.NAME);
			break;
		// Any other type returns here, before the title, the listener, the edit box and the button
		// are set up.
		default:
			return;
		}
		setActionBarTitleRes(titleRes);

		// Registering this activity lets the SDK report the outcome of share through onComplete,
		// onError and onCancel.
		platform.setPlatformActionListener(this);

		contentEdit = (EditText) findViewById(R.id.share_content_edittxt);
		contentEdit.setText(shareText);

		submitButton = (Button) findViewById(R.id.share_submit_btn);
		submitButton.setOnClickListener(this);
	}

	private void share() {
		// Blocks a second tap while this share is in flight. Only a cancelled share makes the
		// button clickable again.
		submitButton.setClickable(false);

		String value = platform.getName();

		Platform.ShareParams sp = null;

		// The text is read again from the edit box and trimmed, so the user's edits replace the
		// intent's share_content.
		shareText = contentEdit.getText().toString().trim();
		// 新浪微博
		if (SinaWeibo.NAME.equals(value)) {
			SinaWeibo.ShareParams sinaParams = new SinaWeibo.ShareParams();
			sp = sinaParams;
			// Weibo posts carry the link inside the text, so "hello" with URL u becomes "hello u".
			sinaParams.text = shareText + " " + shareUrl;
		}
		// 腾讯微博
		else if (TencentWeibo.NAME.equals(value)) {
			TencentWeibo.ShareParams weiboParams = new TencentWeibo.ShareParams();
			sp = weiboParams;
			weiboParams.text = shareText + " " + shareUrl;
			
			if (!TextUtils.isEmpty(imageUrl)) {
				weiboParams.imageUrl = imageUrl;
			}
		}
		// QZone
		else if (QZone.NAME.equals(value)) {
			QZone.ShareParams qzoneParams = new QZone.ShareParams();
			sp = qzoneParams;
			// QZone and QQ take the text alone and carry the link as titleUrl instead; QZone also
			// sets it as siteUrl.
			qzoneParams.text = shareText;

			if (!TextUtils.isEmpty(imageUrl)) {
				qzoneParams.imageUrl = imageUrl;
			}

			qzoneParams.title = "蜜桃FM";
			qzoneParams.titleUrl = shareUrl;
			qzoneParams.site = "蜜桃FM";
			qzoneParams.siteUrl = shareUrl;
		}
		// 腾讯QQ
		else if (QQ.NAME.equals(value)) {
			QQ.ShareParams qqParams = new QQ.ShareParams();
			sp = qqParams;
			qqParams.text = shareText;

			if (!TextUtils.isEmpty(imageUrl)) {
				qqParams.imageUrl = imageUrl;
			}

			qqParams.title = "蜜桃FM";
			qqParams.titleUrl = shareUrl;
		}

		// sp stays null only if the platform name matches none of the four branches, and then
		// nothing is sent.
		if (sp != null) {
			ToastUtils.showToastText(getApplicationContext(), "分享中");

			platform.share(sp);
		}

	}

	@Override
	public void onComplete(Platform sharePlatform, int action,
			HashMap<String, Object> hashMap) {
		// QZone success is judged by the ret entry of the result map: the string "0" counts as
		// success and anything else as failure. Every other platform treats any onComplete as
		// success.
		if (sharePlatform.getName().equals(QZone.NAME)) {
			String ret = hashMap.get("ret").toString();
			if (ret.equals("0")) {
				// Only audio shares are reported. The stat URL combines the intent's ptype and vid
				// with the platform's channel code.
				if (shareType.equals("share_audio")) {
					String channelCode = getChannelCode(sharePlatform);
					String url = new Share(programType, mediaId, channelCode)
							.buildSessionUrl();
					StatReporter.reportStat(url);
				}
				ToastUtils.showToastText(FMApplication.getInstance(), "分享成功");

			} else {
				ToastUtils.showToastText(FMApplication.getInstance(), "分享失败");
			}
		} else {
			if (shareType.equals("share_audio")) {
				String channelCode = getChannelCode(sharePlatform);
				String url = new Share(programType, mediaId, channelCode)
						.buildSessionUrl();
				StatReporter.reportStat(url);
			}
			ToastUtils.showToastText(FMApplication.getInstance(), "分享成功");
		}
		// The screen closes after every completed share, whether QZone reported success or
		// failure.
		finish();
	}

	/**
	 * Maps a platform to the short channel code used in the stat URL. Names outside the four
	 * platforms return the empty string.
	 */
	private String getChannelCode(Platform platform) {
		String name = platform.getName();
		String code = "";
		if (SinaWeibo.NAME.equals(name)) {
			code = "sinawb";
		} else if (QZone.NAME.equals(name)) {
			code = "qqzone";
		} else if (TencentWeibo.NAME.equals(name)) {
			code = "qqwb";
		} else if (QQ.NAME.equals(name)) {
			code = "qqf";
		}
		return code;
	}

	@Override
	public void onError(Platform sharePlatform, int action, final Throwable throwable) {
		// The toast and finish go through runOnUiThread, so they execute on the UI thread whatever
		// thread delivers the error.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ToastUtils.showToastText(getApplicationContext(), "分享失败");
				finish();
			}
		});
	}

	@Override
	public void onCancel(Platform sharePlatform, int action) {
		// Cancelling shows a toast and makes the button clickable again. The screen stays open.
		ToastUtils.showToastText(FMApplication.getInstance(), "取消分享");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				submitButton.setClickable(true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_submit_btn:
			share();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
