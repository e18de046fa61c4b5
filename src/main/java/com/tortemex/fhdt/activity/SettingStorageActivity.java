/*
 * Lists every storage path StorageHelper reports as one row, showing its 1-based number and free
 * space in GB. A check image marks the path saved as the current download path. Each row's image
 * gets a StorageToggleListener with that row's StorageItem, and refreshStorageList rebuilds all
 * rows. Leaving through back returns RESULT_OK with is_changed only when pathChanged is true,
 * which is what makes the settings screen refresh its storage label.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.fhdt.download.StorageHelper;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.mitaofm.android.R;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SettingStorageActivity extends BaseActivity implements
		View.OnClickListener {

	private ArrayList<String> storagePaths;
	private LinearLayout storageContainer;
	/**
	 * Starts false, and this class only reads it; the field is package-visible.
	 */
	boolean pathChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_storage);
		
		
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_back, null);
		addActionBarView(view);
		((TextView)view.findViewById(R.id.actionbar_title)).setText(R.string.title_activity_setting_storage);
		((ImageView)view.findViewById(R.id.actionbar_back)).setOnClickListener(this);
		
		
		// Paths are rescanned first, and this activity keeps a reference to StorageHelper's list
		// as it stands after the rescan.
		StorageHelper.refreshPaths();
		storagePaths = StorageHelper.storagePaths;
		storageContainer = (LinearLayout) findViewById(R.id.lay);
		refreshStorageList();
	}

	/**
	 * Row text uses the 1-based type and the free space from formatSize. The checkbox image and
	 * its tag both record whether this path is the current one, and StorageToggleListener receives
	 * the whole item.
	 */
	private View createStorageView(StorageItem storageItem) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.adapter_storage_view, null);

		String storageText = getString(R.string.storage_text, storageItem.type);
		String storageRemain = getString(R.string.storage_remain,
				formatSize(storageItem.size));

		TextView t1 = (TextView) contentView.findViewById(R.id.storage_text);
		t1.setText(storageText);
		TextView t2 = (TextView) contentView.findViewById(R.id.storage_remain);
		t2.setText(storageRemain);

		ImageView imageview = (ImageView) contentView
				.findViewById(R.id.storage_checkbox);
		if (storageItem.selected) {
			imageview.setClickable(false);
			imageview.setImageResource(R.drawable.check_true);
			imageview.setTag(true);
		} else {
			imageview.setClickable(true);
			imageview.setImageResource(R.drawable.check_false);
			imageview.setTag(false);
		}
		imageview.setOnClickListener(new StorageToggleListener(
				SettingStorageActivity.this, storageItem));
		return contentView;
	}

	/**
	 * Clears the container first, so calling it again after the current path changes doesn't
	 * duplicate rows. The path at position i gets type i + 1.
	 */
	final void refreshStorageList() {
		storageContainer.removeAllViews();
		String currentDownPath = SharedPrefs.getInstance().getString(
				StorageHelper.currentPathKey);
		for (int i = 0; i < storagePaths.size(); i++) {
			StorageItem storageItem = new StorageItem();
			storageItem.type = i + 1;
			storageItem.path = storagePaths.get(i);
			storageItem.size = StorageHelper
					.getAvailableBytes(storageItem.path);
			if (currentDownPath.equals(storageItem.path)) {
				storageItem.selected = true;
			} else {
				storageItem.selected = false;
			}
			View itemView = createStorageView(storageItem);

			storageContainer.addView(itemView,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the action-bar back image registers this listener, so any click here means going
		// back.
		onBackPressed();
	}

	/**
	 * Negative sizes come back as the bare number with no unit. Otherwise three decimal digits
	 * come from long division by 2^30, and BigDecimal rounds them half up to two places. For
	 * example, 1610612736 bytes gives 1, then the digits 5, 0, 0, so "1.500" becomes "1.50GB".
	 */
	private static String formatSize(long size) {
		String sizeText = "";
		if (size < 0) {
			sizeText = size + "";
		} else {
			final long GB = 1024 * 1024 * 1024;// 定义GB的计算常量
			long q1 = size % GB;
			long q2 = q1 * 10 % GB;
			long q3 = q2 * 10 % GB;
			sizeText = String.format("%s", new BigDecimal(size / GB
					+ "." + q1 * 10 / GB + q2 * 10 / GB
					+ q3 * 10 / GB).setScale(2,
					BigDecimal.ROUND_HALF_UP).toString())
					+ "GB";// 将其转换成GB
		}
		return sizeText;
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

	/**
	 * The result is set before super.onBackPressed finishes the activity, so the caller gets
	 * is_changed only when pathChanged is true. Otherwise the caller sees the default cancelled
	 * result and keeps its label.
	 */
	@Override
	public void onBackPressed() {
		if (pathChanged) {
			Intent intent = new Intent();
			intent.putExtra("is_changed", pathChanged);
			setResult(RESULT_OK, intent);
		}

		super.onBackPressed();
	}
}
