/*
 * Migrates four kinds of old data stored in app-private files into current records through FmApi
 * calls, whose listeners do the syncing. A bit mask in "update_value" records which migrations are
 * still pending. A flag is cleared here when there is nothing to migrate, while a started
 * migration leaves its flag set in this class. Each run increments "update_count", and once it is
 * above 5, the next run saves 0 to both keys and migrates nothing.
 */
package com.tortemex.fhdt.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.tortemex.fhdt.model.OldDownloadAudio;
import com.tortemex.fhdt.model.OldListenHistory;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.GsonUtils;
import com.tortemex.fhdt.toolbox.SharedPrefs;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

/**
 * 更新数据库，同步订阅关系
 * 
 */
public class UpdateDatabaseIntentService extends IntentService {

	public UpdateDatabaseIntentService() {
		super("UpdateDatabaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if(intent!=null){
			int updateCount = SharedPrefs.getInstance().getInt(
					"update_count");
			// Saving 0 as the mask clears all four flags, so later runs find nothing pending and
			// start no migration.
			if(updateCount>5){
				SharedPrefs.getInstance().saveInt("update_value", 0);
				SharedPrefs.getInstance().saveInt("update_count", 0);
			}else{
				SharedPrefs.getInstance().saveInt("update_count", updateCount+1);
				ArrayList<OldListenHistory> oldHistoryList = loadHistory();
				boolean hasHistoryFlag = hasUpdateFlag(1);
				// A migration starts only when its flag is pending and the old file gives a
				// non-empty list; otherwise the flag is cleared so later runs skip it.
				if (hasHistoryFlag && oldHistoryList != null
						&& oldHistoryList.size() > 0) {
					migrateHistory(oldHistoryList);
				} else {
					clearUpdateFlag(1);
				}
				
				ArrayList<OldDownloadAudio> oldDownloadList = loadDownloads();
				boolean hasDownloadFlag = hasUpdateFlag(256);
				if (hasDownloadFlag && oldDownloadList != null
						&& oldDownloadList.size() > 0) {
					migrateDownloads(oldDownloadList);
				} else {
					clearUpdateFlag(256);
				}
				
				ArrayList<Integer> oldFavoriteList = loadFavorites();
				boolean hasFavoriteflag = hasUpdateFlag(16);
				if (hasFavoriteflag && oldFavoriteList != null
						&& oldFavoriteList.size() > 0) {
					migrateFavorites(oldFavoriteList);
				} else {
					clearUpdateFlag(16);
				}
				
				boolean hasSubscribeFlag = hasUpdateFlag(4096);
				if (hasSubscribeFlag && isSubscribeFlagSet()) {
					migrateSubscriptions();
				} else {
					clearUpdateFlag(4096);
				}
			}
			
		}
	}
	
	/**
	 * Reads a whole app-private file as UTF-8; if the file is missing or cannot be read, the
	 * result stays empty, which the loaders treat as no data.
	 */
	private String readFileContent(String fileName) {
		String result = "";
		FileInputStream in = null;
		try {
			in = openFileInput(fileName);
			byte[] buffer = new byte[in.available()];
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	private ArrayList<OldListenHistory> loadHistory() {
		ArrayList<OldListenHistory> oldHistoryList = null;
		String readFileContent = readFileContent("history_file");
		if (!TextUtils.isEmpty(readFileContent)) {
			// Parses the JSON array with the list type from OldHistoryListType; empty content
			// skips parsing and returns null.
			oldHistoryList = GsonUtils.fromJsonList(readFileContent,
					new OldHistoryListType(this).getType());
		}
		return oldHistoryList;
	}
	
	private ArrayList<OldDownloadAudio> loadDownloads() {
		ArrayList<OldDownloadAudio> downloadList = null;
		String readFileContent = readFileContent("download_file");
		if (!TextUtils.isEmpty(readFileContent)) {
			downloadList = GsonUtils.fromJsonList(readFileContent,
					new OldDownloadListType(this).getType());
		}
		return downloadList;
	}
	
	private ArrayList<Integer> loadFavorites() {
		ArrayList<Integer> favList = null;
		String readFileContent = readFileContent("fav_file");
		if (!TextUtils.isEmpty(readFileContent)) {
			favList = GsonUtils.fromJsonList(readFileContent,
					new IntegerListType(this).getType());
		}
		return favList;
	}
	
	private boolean isSubscribeFlagSet(){
		String subscribe = readFileContent("subscribe_file");
		// Only the exact content "1" counts as pending; any other or empty content leads to the
		// flag being cleared.
		return !TextUtils.isEmpty(subscribe) && subscribe.equals("1");
	}


	/**
	 * Collects the audio ids and sends them as one bracketed, comma-separated string; for example,
	 * ids 12 and 34 give "[12,34]". HistorySyncListener gets the original list, and
	 * HistoryErrorListener handles failure.
	 */
	void migrateHistory(final ArrayList<OldListenHistory> history) {
	    ArrayList<Integer> audioIds = new ArrayList();
        for (OldListenHistory his : history) {
            audioIds.add(his.getAudioid());
        }
        String audioIdsStr = "[";
        for(Integer audioId:audioIds){
            audioIdsStr +=audioId+",";
        }
        // Drops the trailing comma; the caller passes only non-empty lists, so at least one comma
        // is there.
        audioIdsStr = audioIdsStr.substring(0,audioIdsStr.length()-1);
        audioIdsStr +="]";
        FmApi.getResourceDetailsOld(new HistorySyncListener(this, history),
                new HistoryErrorListener(this), "UpdateDatabaseIntentService", audioIdsStr);
	}

	void migrateDownloads(final ArrayList<OldDownloadAudio> downloads) {
		ArrayList<Integer> audioIds = new ArrayList();
        for (OldDownloadAudio his : downloads) {
            audioIds.add(his.getAudioid());
        }
		String audioIdsStr = "[";
		for(Integer audioId:audioIds){
			audioIdsStr +=audioId+",";
		}
		audioIdsStr = audioIdsStr.substring(0,audioIdsStr.length()-1);
		audioIdsStr +="]";
		FmApi.getResourceDetailsOld(new DownloadSyncListener(this, downloads),
				new DownloadErrorListener(this), "UpdateDatabaseIntentService", audioIdsStr);
	}

	final void migrateFavorites(final ArrayList<Integer> favorites) {
		// Favorites are already ids, so they are joined directly, in the same format as
		// migrateHistory.
		String audioIdsStr = "[";
		for(Integer audioId:favorites){
			audioIdsStr +=audioId+",";
		}
		audioIdsStr = audioIdsStr.substring(0,audioIdsStr.length()-1);
		audioIdsStr +="]";
		FmApi.getResourceDetailsOld(new FavoriteSyncListener(this, favorites),
				new PlayListErrorListener(this), "UpdateDatabaseIntentService", audioIdsStr);
	}

	final void migrateSubscriptions() {
		// Subscriptions are fetched from the server by device; the file only decides whether to do
		// this.
		FmApi.getSubListByDevicename(new ProgramListResponseListener(this), null, "UpdateDatabaseIntentService");
	}
	
	// update_value 保存之前，四项迁移（1 听单、16 收藏、256 下载、4096 订阅）都待进行
	private boolean hasUpdateFlag(int flag){
		// With no stored mask, the default 0x1111 marks all four as pending; for example, a mask
		// of 0x1011 with flag 256 (0x100) gives 0, so downloads are not pending.
		return (SharedPrefs.getInstance().getIntOrDefault("update_value", 0x1111) & flag)>0;
	}
	
	void clearUpdateFlag(int flag){
		// Clears only the given bit and saves the result, so the default stops applying; for
		// example, 0x1111 with flag 16 (0x10) becomes 0x1101.
		int old = SharedPrefs.getInstance().getIntOrDefault("update_value", 0x1111);
		SharedPrefs.getInstance().saveInt("update_value", old & (~flag));
	}
}
