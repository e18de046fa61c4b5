/*
 * Coordinates audio downloads. New items are written through DownloadAction, their ids are kept in
 * one shared DownloadQueue, and a single current id is handed to DownloadService. Each enqueue,
 * pause, resume, delete or finish updates the rows and the queue. Then, under currentDownloadLock,
 * it either starts the queue head when nothing is current, or stops the current id when that id is
 * among the affected ones. Adding audios also uploads stat data through FmApi, whose listeners
 * refresh the token and resend after a login error.
 */
package com.tortemex.fhdt.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.tortemex.fhdt.analytics.StatReporter;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.DownloadAudio;
import com.tortemex.fhdt.model.DownloadProgram;
import com.tortemex.fhdt.model.httpModel.StatData;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.TimeFormatter;
import com.tortemex.mitaofm.android.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
    /**
     * Created lazily by getInstance; only the queue lives on the instance, while the current id is
     * static.
     */
    private static DownloadManager instance;
    private DownloadQueue queue = new DownloadQueue();
    /**
     * Id last started with action 0, or -1 when none; it is read and written only inside
     * currentDownloadLock.
     */
    private static Long currentDownloadId = -1L;
    private static final Object currentDownloadLock = new Object();

    public synchronized static DownloadManager getInstance() {

        if (instance == null) {
            instance = new DownloadManager();
        }

        return instance;
    }

    public DownloadQueue getQueue() {
        return queue;
    }

    /**
     * The stat is sent even when the item ends up with no queued id.
     */
    public static void addDemandAudio(Context context, DemandAudio demand) {
        enqueueItem(context, new DownloadItem(demand));
        sendDemandAudioStat(demand);
    }

    static void sendDemandAudioStat(DemandAudio demand) {
        FmApi.saveStatData(new DemandAudioResponseListener(demand), null, null, demand.toStatData(2));
        StatReporter.reportStat(TimeFormatter
                .getCurrentDateTime() + "#action#type=dl");
    }

    /**
     * Each audio yields one item and one StatData with cat 1, num 1 and type 2, so three audios
     * give three items and one batched upload. An empty list makes enqueueItems return early but
     * still sends an empty stat list.
     */
    public static void addDemandAudios(Context context, List<DemandAudio> audios) {
        List<DownloadItem> items = new ArrayList<>();
        List<StatData> statData = new ArrayList<>();
        for (DemandAudio audio : audios) {
            items.add(new DownloadItem(audio));
            StatData data = new StatData();
            data.setObjId(audio.getId());
            data.setStateCat(1);
            data.setStatNum(1);
            data.setStatType(2);
            statData.add(data);
        }
        enqueueItems(context, items);
        sendStatData(statData);
    }

    static void sendStatData(List<StatData> statData) {
        FmApi.saveStatDataList(new StatDataResponseListener(statData), null, null, statData);
        StatReporter.reportStat(TimeFormatter
                .getCurrentDateTime() + "#action#type=dl");
    }

    /**
     * The task is inserted and the addition broadcast before queueing, and the id is queued only
     * if the insert left downloadId other than -1.
     */
    private static void enqueueItem(Context context, DownloadItem download) {
        DownloadManager manager = DownloadManager.getInstance();

        DownloadQueue queue = manager.getQueue();
        DownloadAction.insertTask(download);
        context.sendBroadcast(new Intent("action_add_download"));

        if (download.downloadId != -1) {
            queue.add(download.downloadId);

            // This starts the queue head, not necessarily this item: with queue [5] and 5 running,
            // adding 8 gives [5, 8] and starts nothing.
            synchronized (currentDownloadLock) {
                if (currentDownloadId == -1) {
                    currentDownloadId = queue.peekFirstId();
                    if (currentDownloadId != -1) startDownloadService(context, 0, currentDownloadId);
                }
            }
        }
    }

    /**
     * These are enqueueItem's steps for a batch: one insert, one broadcast and at most one service
     * start. Items still at -1 are inserted but not queued.
     */
    public static void enqueueItems(Context context, List<DownloadItem> downloads) {
        DownloadManager manager = DownloadManager.getInstance();

        DownloadQueue queue = manager.getQueue();
        if (downloads.size() == 0) return;
        DownloadAction.insertTasks(downloads);
        context.sendBroadcast(new Intent("action_add_download"));

        for (DownloadItem download : downloads) {
            if (download.downloadId != -1L) queue.add(download.downloadId);
        }

        synchronized (currentDownloadLock) {
            if (currentDownloadId == -1) {
                currentDownloadId = queue.peekFirstId();
                if (currentDownloadId != -1) startDownloadService(context, 0, currentDownloadId);
            }
        }
    }

	/**
	 * Rows are flagged deleted and dropped from the queue first, so a later head lookup cannot
	 * return them. If the current download is listed, it is stopped; then the rows are deleted and
	 * a reload broadcast goes out.
	 */
	private static void removeDownloads(Context context, long... ids) {
		if (ids == null || ids.length == 0) return;

        DownloadManager manager = DownloadManager.getInstance();
		DownloadQueue queue = manager.getQueue();
		
		ContentValues v = new ContentValues();
        v.put("deleted", 1);
		
		if (ids.length == 1) {
            DownloadAction.updateDownload(ids[0], v, null, null);
			queue.remove(ids[0]);
		} else {
			DownloadAction.updateDownloads(ids, v, null, null);
			queue.removeAll(ids);
		}
		
		synchronized(currentDownloadLock) {
			boolean isCurrentDownload = false;

			for (int i = 0; i < ids.length; i++) {
				if (ids[i] == currentDownloadId) {
					isCurrentDownload = true;
					break;
				}
			}
			
			// This clears the current id without picking a successor.
			if (isCurrentDownload) {
				startDownloadService(context, 1, currentDownloadId);
				currentDownloadId = -1L;
			} 
		}

		if (ids.length == 1) DownloadAction.deleteDownload(ids[0]);
		else DownloadAction.deleteDownloads(ids);
		FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
	}
	
	public static void deleteDownloads(Context context, long... ids) {
		removeDownloads(context, ids);
	}

	/**
	 * Gathers the completed audios of every given program into one id array; for example, programs
	 * with 2 and 3 finished audios give five ids. When none are found, removeDownloads returns on
	 * the empty array.
	 */
	public static void deleteProgramDownloads(Context context, long... ids) {
		if (ids == null || ids.length == 0) return;

        ArrayList<Long> audioIdList = new ArrayList<>();
		for (int i = 0; i < ids.length; i++) {
			List<DownloadAudio> list = DownloadAction.getCompletedAudiosByProgram(ids[i]);
			for (DownloadAudio da : list) {
				audioIdList.add(da._id);
			}
		}

        long[] audioList = new long[audioIdList.size()];
		for (int i = 0; i < audioIdList.size(); i++) {
			audioList[i] = audioIdList.get(i);
		}
		removeDownloads(context, audioList);
	}
	
	/**
	 * Writes control 1 and status 193, which getStatusCategory maps to 2. It then takes the ids
	 * out of the queue and stops the current one if it is listed, leaving no current id.
	 */
	public static void pauseDownloads(Context context, long... ids) {
		if (ids == null || ids.length == 0) return;

        DownloadManager manager = DownloadManager.getInstance();
		DownloadQueue queue = manager.getQueue();
		
		ContentValues v = new ContentValues();
		v.put("control", 1);
		v.put("status", 193);
		
		if (ids.length == 1) DownloadAction.updateDownload(ids[0], v, null, null);
		else DownloadAction.updateDownloads(ids, v, null, null);
	
		queue.removeAll(ids);
		
		synchronized(currentDownloadLock) {
			boolean isCurrentDownload = false;

			for (int i = 0; i < ids.length; i++) {
				if (ids[i] == currentDownloadId) {
					isCurrentDownload = true;
					break;
				}
			}
			
			if (isCurrentDownload) {
				startDownloadService(context, 1, currentDownloadId);
				currentDownloadId = -1L;
			} 
		}
		context.sendBroadcast(new Intent("update"));
	}
	
	/**
	 * Writes control 0 and status 190 (category 1) and appends the ids to the queue end.
	 * DownloadQueue.add skips negative or already queued ids, and the head starts only if nothing
	 * is current.
	 */
	public static void resumeDownloads(Context context, long... ids) {
		if (ids == null || ids.length == 0) return;

        DownloadManager manager = DownloadManager.getInstance();
		DownloadQueue queue = manager.getQueue();

		ContentValues v = new ContentValues();
		v.put("control", 0);
		v.put("status", 190);

		if (ids.length == 1) DownloadAction.updateDownload(ids[0], v, null, null);
		else DownloadAction.updateDownloads(ids, v, null, null);
	
		queue.addAll(ids);
			
		synchronized(currentDownloadLock) {
			if (currentDownloadId == -1) {
				currentDownloadId = queue.peekFirstId();
				if (currentDownloadId != -1) startDownloadService(context, 0, currentDownloadId);
			} 
		}

		context.sendBroadcast(new Intent("update"));
	}

	/**
	 * UpdateFinishReceiver calls this on "update_finish". Unlike the other paths, it replaces the
	 * current id with the new head unconditionally: with queue [5, 8], finishing 5 starts 8, and
	 * an empty queue leaves -1 and starts nothing.
	 */
	public static void removeFromQueue(Context context, long id) {
		DownloadManager manager = DownloadManager.getInstance();
		DownloadQueue queue = manager.getQueue();

		queue.remove(id);

		synchronized(currentDownloadLock) {
			currentDownloadId = queue.peekFirstId();
			if (currentDownloadId != -1) startDownloadService(context, 0, currentDownloadId);
		}
	}

	// action 0 starts the given download, 1 stops it
	public static void startDownloadService(Context context, int action, long downloadId) {
		Intent it = new Intent(context, DownloadService.class);
		it.putExtra("download_action", action);
		it.putExtra("download_id", downloadId);	
		context.startService(it);
	}
	
	/**
	 * Stops the current id before DownloadAction pauses the active rows; the queue itself is left
	 * unchanged.
	 */
	public static void stopAll(Context context) {
		synchronized(currentDownloadLock) {
			if (currentDownloadId != -1) {
				startDownloadService(context, 1, currentDownloadId);
				currentDownloadId = -1L;
			}
		}
		DownloadAction.pauseActiveDownloads();
	}
	
	public static DownloadAudio getDownloadAudio(long id) {
		return DownloadAction.getDownloadById(id);
	}
	
	public static ArrayList<DownloadProgram> getDownloadPrograms() {
		return DownloadAction.getDownloadPrograms();
	}
	
	public static ArrayList<DownloadAudio> getDownloadAudios() {
		return DownloadAction.getUnfinishedDownloads();
	}
	
	public static ArrayList<DownloadAudio> getAudiosByProgram(long programId) {
		return DownloadAction.getCompletedAudiosByProgram(programId);
	}
	
	/**
	 * Statuses 400 to 487 and 500 to 599 give NETWORK_ERROR, 198 gives INSUFFICIENT_SPACE_ERROR,
	 * and anything else, such as 488 or 193, gives download_retry.
	 */
	public int getErrorMessageRes(int status) {
		int message;
		
		if (400 <= status && status < 488) {
			message = R.string.NETWORK_ERROR;
		} else if (500 <= status && status < 600) {
			message = R.string.NETWORK_ERROR;
		} else {
			switch (status) {
				case 198:
					message = R.string.INSUFFICIENT_SPACE_ERROR;
					break;
				default:
					message = R.string.download_retry;
					break;
			}
		}
		
		return message;
	}
	
	/**
	 * Status 192 gives 0, 190 gives 1, 193 through 196 give 2, 200 gives 3, and every other value,
	 * such as 404, gives 4.
	 */
	public int getStatusCategory(int downloadStatus) {
		int category;
		
		switch (downloadStatus) {
			case 190:
				category = 1;
				break;
			case 192:
				category = 0;
				break;
			case 193:
			case 194:
			case 195:
			case 196:
				category = 2;
				break;
			case 200:
				category = 3;
				break;
			default:
				category = 4;
				break;
		}
		
		return category;
	}
}
