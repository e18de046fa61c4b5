/*
 * Bottom dialog that lets the user share an audio, program, special or activity. newInstance packs
 * the arguments, and onCreate unpacks them and initialises ShareSDK. The two WeChat buttons share
 * in-process through ShareSDK, with this fragment as the callback listener. Every other platform
 * button hands the built text and URL to a separate activity through Navigator. buildShareText and
 * buildShareUrl tailor the content to each platform key, and the callbacks show a toast; audio
 * shares also send a stat report.
 */
package com.tortemex.fhdt.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.tortemex.fhdt.analytics.StatReporter;
import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.model.Share;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.mitaofm.android.R;

import java.util.HashMap;

public class ShareFragment extends DialogFragment implements View.OnClickListener,
		PlatformActionListener {
	
	private String title;
	private String imageUrl;
	private String shareType;
	private String url;
	private String content;
	private String musicUrl;
	private String ptype;
	private String vid;
	
	/**
	 * These platform keys drive buildShareText and buildShareUrl; in buildShareUrl they become the
	 * value of the "s" query parameter.
	 */
	private String qqName = "qq";
	private String qzoneName = "qzone";
	private String wechatFriendsName = "weixinfriends";
	private String wechatMomentsName = "weixin";
	private String weiboName = "weibo";
	private String tweiboName = "tweibo";

	/**
	 * The bundle keys must match those read in onCreate; the arguments Bundle is restored with the
	 * fragment when it is recreated.
	 */
	public static ShareFragment newInstance(String title, String content, String shareUrl, String shareType, String imageUrl, String musicUrl, String ptype, String vid) {
		ShareFragment f = new ShareFragment();
		Bundle bdl = new Bundle();
		bdl.putString("title", title);
		bdl.putString("content", content);
		bdl.putString("image_url", imageUrl);
		bdl.putString("share_type", shareType);
		bdl.putString("url", shareUrl);
		bdl.putString("share_music_url", musicUrl);
		bdl.putString("ptype", ptype);
		bdl.putString("vid", vid);
		f.setArguments(bdl);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			title = bundle.getString("title"); // program: 节目名称 special/activity: 专辑/活动名称
			imageUrl = bundle.getString("image_url");
			shareType = bundle.getString("share_type");
			url = bundle.getString("url"); // activity topic_url
			content = bundle.getString("content");
			musicUrl = bundle.getString("share_music_url");
			ptype = bundle.getString("ptype");
			vid = bundle.getString("vid");
		}
		// ShareSDK is initialised here so that ShareSDK.getPlatform in the WeChat share methods
		// runs after setup.
		ShareSDK.initSDK(getActivity());
		setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogTheme);
	}
	
	/**
	 * 根据分享平台生成分享文案
	 * 
	 * @param type 平台标识
	 * @return 分享文案
	 */
	private String buildShareText(String type) {
		StringBuilder builder = new StringBuilder();
		// shareType must be non-null here and in buildShareUrl, because equals is called on it
		// directly.
		if (shareType.equals("share_activity")) {
			builder.append("我刚刚在橙子电台看到一个活动，太赞了！大家快来围观  ")
			.append(title).append(" ").append(url);
		} else {
			if (shareType.equals("share_audio")) {
				// Audio shared to either WeChat target returns content verbatim; every other
				// platform gets the composed sentence.
				if (type.equals(wechatFriendsName) || type.equals(wechatMomentsName)) {
					return content;
				} else {
					builder.append("我正在听");
					builder.append("“");
					builder.append(title);
					builder.append("”");
				}
			} else if (shareType.equals("share_program")) {
				builder.append("我很喜欢");
				builder.append("《");
				builder.append(title);
				builder.append("》");
			} else if (shareType.equals("share_special")) {
				builder.append("我很喜欢");
				builder.append("《");
				builder.append(title);
				builder.append("》");
			}
			// An unrecognised shareType gets only this fixed suffix, with no title. When content
			// is non-empty, it is added inside the closing parenthesis after a space.
			builder.append("内容很精彩，小伙伴们一起来听吧！（");
			
			builder.append("来自橙子电台");
			if (!TextUtils.isEmpty(content)) {
				builder.append(" ");
				builder.append(content);
			}			
			builder.append("）");
		}
		
		return builder.toString();
	}
	
	/**
	 * 根据分享平台生成分享链接
	 * @param type 平台标识
	 * @return 分享链接
	 */
	private String buildShareUrl(String type) {
		String shareUrl;
		// A special ignores the platform key and overwrites the url field with a fixed address, so
		// later calls also see that value.
		if (shareType.equals("share_special")) {
			url = "http://radio-share.example";
			shareUrl = url;
		} else if ("share_activity".equals(shareType)) {
			shareUrl = url;
		} else {
			// Audio and program URLs keep their query and gain the platform key; for example, a
			// query of id=1 shared to QQ becomes id=1&s=qq. Uri.parse needs url to be non-null.
			Uri.Builder builder = Uri.parse(url).buildUpon();
			builder.appendQueryParameter("s", type);
			shareUrl = builder.toString();
		}
		
		return shareUrl;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Window window = getDialog().getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The height is converted from 340 dp to pixels, so a density of 2.0 gives 680.
		lp.height = (int) (340 * getResources().getDisplayMetrics().density);
		View v = inflater.inflate(R.layout.fragment_share, container, false);
		v.findViewById(R.id.sina).setOnClickListener(this);
		v.findViewById(R.id.wx_friends).setOnClickListener(this);
		v.findViewById(R.id.wx_session).setOnClickListener(this);
		v.findViewById(R.id.tx_weibo).setOnClickListener(this);
		v.findViewById(R.id.qzone).setOnClickListener(this);
		v.findViewById(R.id.qq).setOnClickListener(this);
		v.findViewById(R.id.share_cancel).setOnClickListener(this);
		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onDetach() {	
		super.onDetach();
	}

	@Override
	public void onClick(View v) {
		// Numbers 3 to 6 are passed to Navigator as the platform code for the share screen. Note
		// that wx_friends calls shareToWechatMoments and wx_session calls shareToWechat.
		switch (v.getId()) {
		case R.id.wx_friends:
			shareToWechatMoments();
			UmengEvents.reportShare(shareType, "朋友圈");
			break;
		case R.id.wx_session:			
			shareToWechat();
			UmengEvents.reportShare(shareType, "微信");
			break;
		case R.id.sina:
			Navigator.startShareContentActivity(getActivity(), 3, buildShareText(weiboName),
					buildShareUrl(weiboName), shareType, imageUrl, ptype, vid);
			UmengEvents.reportShare(shareType, "微博");
			break;
		case R.id.qq:
			Navigator.startShareContentActivity(getActivity(), 4, buildShareText(qqName), buildShareUrl(qqName),
					shareType, imageUrl, ptype, vid);
			UmengEvents.reportShare(shareType, "QQ");
			break;
		case R.id.qzone:
			Navigator.startShareContentActivity(getActivity(), 6, buildShareText(qzoneName),
					buildShareUrl(qzoneName), shareType, imageUrl, ptype, vid);
			UmengEvents.reportShare(shareType, "QZone");
			break;
		case R.id.tx_weibo:
			Navigator.startShareContentActivity(getActivity(), 5, buildShareText(tweiboName),
					 buildShareUrl(tweiboName), shareType, imageUrl, ptype, vid);
			UmengEvents.reportShare(shareType, "腾讯微博");
			break;
		case R.id.share_cancel:
			// dismissAllowingStateLoss lets the cancel button close the dialog even after the host
			// has saved its state.
			dismissAllowingStateLoss();
			break;
		default:
			break;
		}

	}
	
	/**
	 * Audio is shared as music with musicUrl, and everything else as a webpage. Setting this
	 * fragment as the listener routes the result to onComplete, onError or onCancel.
	 */
	public void shareToWechat() {
		Wechat.ShareParams sp = new Wechat.ShareParams();
		if ("share_audio".equals(shareType)) {
			sp.setShareType(Platform.SHARE_MUSIC);
			sp.setMusicUrl(musicUrl);
		} else {
			sp.setShareType(Platform.SHARE_WEBPAGE);
		}
		sp.setTitle(title);
		sp.setText(buildShareText(wechatFriendsName));
		sp.setImageUrl(imageUrl);
		sp.setUrl(buildShareUrl(wechatFriendsName));
        Platform platform = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }
	
	/**
	 * Same flow as shareToWechat, but uses the moments platform and the moments key for the text
	 * and URL.
	 */
	public void shareToWechatMoments() {
    	WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
    	if ("share_audio".equals(shareType)) {
    		sp.setShareType(Platform.SHARE_MUSIC);
    		sp.setMusicUrl(musicUrl);
    	} else {
    		sp.setShareType(Platform.SHARE_WEBPAGE);
    	}
        sp.setTitle(title);
        sp.setText(buildShareText(wechatMomentsName));
        sp.setImageUrl(imageUrl);
        sp.setUrl(buildShareUrl(wechatMomentsName));
        Platform platform = ShareSDK.getPlatform(getActivity(), WechatMoments.NAME);
        platform.setPlatformActionListener(this);
        platform.share(sp);
    }

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Only audio shares are sent to the stat report; every success shows the toast.
		if ("share_audio".equals(shareType)) {
			reportShare(platform);
		}
		
		ToastUtils.showToastText(FMApplication.getInstance(), "分享成功");
	}
	
	private void reportShare(Platform platform) {
		// Any platform other than the two WeChat ones is reported with an empty platform name.
		String platformName = "";
		if (Wechat.NAME.equals(platform.getName())) {
			platformName = "wxf";
		} else if (WechatMoments.NAME.equals(platform.getName())) {
			platformName = "wxc";
		}
		// Share builds a URL from ptype, vid and the short platform name, and StatReporter sends
		// it.
		String shareUrl = new Share(ptype, vid, platformName).buildSessionUrl();
		StatReporter.reportStat(shareUrl);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		String showText = "分享失败";
        // A missing WeChat client gets its own message; every other error shows the generic
        // failure text.
        if (t != null && t instanceof WechatClientNotExistException) {
        	showText = "您未安装微信";
        }        
        // The message is copied into a final local so the anonymous Runnable can capture it.
        final String errorMsg = showText;
        // 回调可能不在主线程，切回主线程弹出提示
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
            	ToastUtils.showToastText(FMApplication.getInstance(), errorMsg);
            }
        });
	}

	@Override
	public void onCancel(Platform platform, int action) {
		ToastUtils.showToastText(FMApplication.getInstance(), "取消分享");
	}

}
