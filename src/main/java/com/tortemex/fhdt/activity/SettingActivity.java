/*
 * Drives the settings screen, where one onClick dispatches every row and switch by view id and
 * logs an analytics event for each action. Three switches mirror boolean preferences: onCreate
 * reads them, and each click writes back the switch's new state. The storage label shows the
 * 1-based position of the saved download path in StorageHelper's path list. It is refreshed on
 * create and again when the storage screen returns a change. checkUpdate sends a version request
 * whose listeners receive this activity, and showUpdateDialog and setNewVersionVisible present the
 * outcome.
 */
package com.tortemex.fhdt.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.download.StorageHelper;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.mitaofm.android.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private TextView storageText;
	private TextView newVersionText;
	private SwitchButton mobileDownloadSwitch;
	private SwitchButton mobilePlaySwitch;

	/**
	 * The confirm button hands currentVersion to MainUpdateDialogListener, and the other button
	 * uses DismissClickListener. This method is package-visible, so other classes in this package
	 * can call it.
	 */
	final void showUpdateDialog(String currentVersion) {
		Dialog customDialog = new AlertDialog.Builder(this).setTitle(R.string.version_update_title).setMessage(R.string.version_is_update)
				.setPositiveButton(R.string.sure, new MainUpdateDialogListener(this, currentVersion)).setNegativeButton(R.string.wait, new DismissClickListener(this))
				.create();
		customDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		setActionBarTitleRes(R.string.title_activity_setting);

		// "设置下载存储路径"
		findViewById(R.id.setting_storage).setOnClickListener(this);

		// "检查更新"
		findViewById(R.id.setting_check_update).setOnClickListener(this);

		// "清除缓存"
		findViewById(R.id.setting_clear_cache).setOnClickListener(this);

		// "应用推荐"
		findViewById(R.id.setting_app).setOnClickListener(this);
		newVersionText = (TextView) findViewById(R.id.tv_new_version);

		// 是否同步到微博
		SwitchButton switchBtn = (SwitchButton) findViewById(R.id.switch_fav);
		// Each switch starts from its stored flag. All three default to on when never saved, while
		// the new-version flag below defaults to off.
		boolean share = SharedPrefs.getInstance().getBooleanOrDefault("share_weibo_when_fav", true);
		switchBtn.setChecked(share);
		switchBtn.setOnClickListener(this);
		// 设置是否移动网络下载
		mobileDownloadSwitch = (SwitchButton) findViewById(R.id.setting_mobile_download);
		mobileDownloadSwitch.setOnClickListener(this);
		boolean mobileDownload = SharedPrefs.getInstance().getBooleanOrDefault("mobile_download_tip", true);
		mobileDownloadSwitch.setChecked(mobileDownload);

		// 当前下载路径
		storageText = (TextView) findViewById(R.id.setting_storage_text);

		// 设置是否移动网络播放
		boolean mobilePlay = SharedPrefs.getInstance().getBooleanOrDefault("mobile_Play_tip", true);
		mobilePlaySwitch = (SwitchButton) findViewById(R.id.setting_mobile_play);
		mobilePlaySwitch.setOnClickListener(this);
		mobilePlaySwitch.setChecked(mobilePlay);

		// Must follow the storageText lookup, since refreshStoragePath writes into that view.
		refreshStoragePath();

		boolean hasNewVersion = SharedPrefs.getInstance().getBooleanOrDefault("key_new_version", false);
		setNewVersionVisible(hasNewVersion);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 19 with RESULT_OK counts, and only when the returned is_changed extra
		// is true; otherwise the label is left unchanged. The superclass still receives every
		// result.
		if (requestCode == 19 && resultCode == RESULT_OK) {

			boolean isChanged = data.getBooleanExtra("is_changed", false);
			if (isChanged) {
				refreshStoragePath();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Rescans storage, then labels the saved path by its 1-based position. For example, if it
	 * matches the second entry, the label is storage_text formatted with 2. With no match the
	 * label keeps its previous text.
	 */
	private void refreshStoragePath() {
		StorageHelper.refreshPaths();
		String currentDownPath = SharedPrefs.getInstance().getString(StorageHelper.currentPathKey);
		ArrayList<String> storagePaths = StorageHelper.storagePaths;
		for (int i = 0; i < storagePaths.size(); i++) {
			if (currentDownPath.equals(storagePaths.get(i))) {
				storageText.setText(getString(R.string.storage_text, i + 1));
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels image loads tagged with this activity.
		Picasso.with(this).cancelTag(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_storage:
			Navigator.startSettingStorageActivity(this);
			UmengEvents.onEvent("set_downloadpath");
			break;
		case R.id.setting_clear_cache:
			new ClearCacheTask(this).execute();
			UmengEvents.onEvent("set_clearcache");
			break;
		case R.id.setting_check_update:
			checkUpdate();
			UmengEvents.onEvent("set_checknext");
			break;
		case R.id.setting_app:
			openAppRecommend();
			UmengEvents.onEvent("set_apprecommend");
			break;
		// The switch has already toggled when this handler runs, so each saves and reports its new state.
		case R.id.switch_fav:
			if (!((SwitchButton) v).isChecked()) {
				SharedPrefs.getInstance().saveBoolean("share_weibo_when_fav", false);
				UmengEvents.reportSetShareSwitch("off");
			} else {
				SharedPrefs.getInstance().saveBoolean("share_weibo_when_fav", true);
				UmengEvents.reportSetShareSwitch("on");
			}
			break;
		case R.id.setting_mobile_download:
			if (!((SwitchButton) v).isChecked()) {
				SharedPrefs.getInstance().saveBoolean("mobile_download_tip", false);
				UmengEvents.reportSetDownloadSwitch("off");
			} else {
				SharedPrefs.getInstance().saveBoolean("mobile_download_tip", true);
				UmengEvents.reportSetDownloadSwitch("on");
			}
			break;
		case R.id.setting_mobile_play:
			if (!((SwitchButton) v).isChecked()) {
				SharedPrefs.getInstance().saveBoolean("mobile_Play_tip", false);
				UmengEvents.reportSetPlaySwitch("off");
			} else {
				SharedPrefs.getInstance().saveBoolean("mobile_Play_tip", true);
				UmengEvents.reportSetPlaySwitch("on");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Responses and errors go to listeners that hold this activity, and the request is tagged
	 * "SettingActivity".
	 */
	final void checkUpdate() {
		FmApi.checkVersion(new VersionResponseListener(this), new VersionErrorListener(this), "SettingActivity");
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

	private void openAppRecommend() {
		Navigator.startWebViewActivity(this, "应用推荐", "http://apps.example/m/softList_android.html", false);
	}

	/**
	 * Uses GONE rather than INVISIBLE, so the hidden badge takes no space.
	 */
	void setNewVersionVisible(boolean visible) {
		if (visible) {
			newVersionText.setVisibility(View.VISIBLE);
		} else {
			newVersionText.setVisibility(View.GONE);
		}
	}
}
