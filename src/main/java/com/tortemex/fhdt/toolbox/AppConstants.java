/*
 * Shared string codes for types, sort orders, statuses, categories and record keys, a process-wide
 * exiting flag that Navigator.restartApp clears, and a check that compares the app's current
 * version code with the one kept in SharedPrefs.
 */
package com.tortemex.fhdt.toolbox;

import com.tortemex.fhdt.application.FMApplication;

import io.vov.vitamio.utils.ContextUtils;

public class AppConstants {

	public static String TYPE_1 = "1";
	public static String TYPE_2 = "2";

	public static String ORDER_ASC = "asc";
	public static String ORDER_DESC = "desc";
	
	
	public static String STATUS_1="1";
	public static String STATUS_2="2";
	public static String STATUS_3="3";
	public static String STATUS_4="4";
	
	public static String CATEGORY_1="1";
	public static String CATEGORY_2="2";
	public static String CATEGORY_3="3";
	public static String CATEGORY_4="4";
	public static String CATEGORY_5="5";
	public static String CATEGORY_6="6";
	
	public static String DRAFT_STATE="draft";
	
	public static String KEY_RECORD_NAME="key_record_name";
	public static String KEY_RECORD_PATH="key_record_path";
	public static String KEY_RECORD_WAVE_PATH="key_record_wave_path";

	public static boolean exiting = false;
	
	/**
	 * Returns "1" when a stored version code exists and differs from the current one, otherwise
	 * "0"; the first call only stores the current code and returns "0", and this method never
	 * rewrites a code once it is stored.
	 */
	public static String getVersionUpdateFlag() {
		String showUpdateFlag="0";
		int newVersionCode = ContextUtils.getVersionCode(FMApplication
				.getInstance());
		if (SharedPrefs.getInstance().hasKey("key_version_code")) {
			int oldVersionCode = SharedPrefs.getInstance().getInt(
					"key_version_code");
			if (oldVersionCode != newVersionCode) {
				showUpdateFlag = "1";
			} 
		} else {
			SharedPrefs.getInstance()
					.saveInt("key_version_code", newVersionCode);
		}
		return showUpdateFlag;
	}
}
