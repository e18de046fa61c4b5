/*
 * Forwards analytics events to the Umeng MobclickAgent library, passing the application instance
 * as the context each time. Most methods fix an event id and send the caller's string as the event
 * label, so callers choose only the label. onEvent lets the caller choose any event id, and
 * reportShare maps a share kind onto one of three event ids.
 */
package com.tortemex.fhdt.analytics;

import com.tortemex.fhdt.application.FMApplication;
import com.umeng.analytics.MobclickAgent;

public class UmengEvents {

	public static void onEvent(String eventId) {
		// The caller supplies the event id directly, and no label is attached.
		MobclickAgent.onEvent(FMApplication.getInstance(), eventId);
	}
	
	public static void reportHomeMore(String label) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "H_more_content", label);
	}

	public static void reportFirstCategory(String label) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "First_category", label);
	}

	public static void reportSecondCategory(String label) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "Second_category", label);
	}

	public static void reportCategoryConnect(String label) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "Category_connect", label);
	}

	public static void reportAddCard(String type) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "H_page_addcard", type);
	}

	public static void reportDeleteCard(String type) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "H_page_deletecard", type);
	}

	public static void reportShare(String eventId, String label) {
		// eventId must be non-null because equals is called on it. Any value other than the three
		// listed kinds sends no event at all.
		if (eventId.equals("share_audio")) {
			MobclickAgent.onEvent(FMApplication.getInstance(), "Nowplaying_share", label);
		} else if (eventId.equals("share_program")) {
			MobclickAgent.onEvent(FMApplication.getInstance(), "albumdetails_share", label);
		} else if (eventId.equals("share_special")) {
			MobclickAgent.onEvent(FMApplication.getInstance(), "special_share", label);
		}
	}

	public static void reportBatchDownload(int size) {
		// The size is sent as the numeric event value with no attribute map; for example, a size
		// of 12 reports 12 against albumdetails_batchdownload.
		MobclickAgent.onEventValue(FMApplication.getInstance(), "albumdetails_batchdownload", null, size);
	}

	public static void reportSoundOpenShare(String type) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "soundopen_share", type);
	}

	public static void reportSoundOpenLike(String type) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "soundopen_like", type);
	}

	public static void reportSetShareSwitch(String type) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "set_shareswitch", type);
	}

	public static void reportSetDownloadSwitch(String type) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "set_downloadswitch", type);
	}

	public static void reportSetPlaySwitch(String type) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "set_playswitch", type);
	}

	public static void reportBroadcastTab(String name) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "broadcast_tab", name);
	}

	public static void reportTimeoutClick(String clickOrNot) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "timeout_click", clickOrNot);
	}

	public static void reportTimeoutTime(String time) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "timeout_time", time);
	}

	public static void reportSubscribeAlbum(String label) {
		MobclickAgent.onEvent(FMApplication.getInstance(), "subscribe_Album", label);
	}
}
