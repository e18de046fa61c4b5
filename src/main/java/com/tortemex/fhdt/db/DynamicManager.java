/*
 * Builds the listen-activity list from two sources and keeps the update data behind it in the
 * local database and in shared preferences. The first source is subscribed programs that have
 * stored update audios; the second is download programs. refreshDynamic turns subscriptions into
 * request items and sends them both whole and in batches of twenty. replaceDemandAudios stores at
 * most two update audios per program, and getDynamicItems reads them back, drops download entries
 * already covered, and sorts the result. startUpdateThread hands response models to a background
 * DynamicApplyThread.
 */
package com.tortemex.fhdt.db;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.database.DatabaseManager;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.DownloadAudio;
import com.tortemex.fhdt.model.DownloadProgram;
import com.tortemex.fhdt.model.ListenDynamicItem;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.model.httpModel.DynamicResponseModel;
import com.tortemex.fhdt.toolbox.DbUtils;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.fhdt.user.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 收听动态
 */
public class DynamicManager {

    /**
     * 收听动态列表项的排序比较器
     */
    private static Comparator<ListenDynamicItem> updateTimeComparator = new DynamicTimeComparator();

    /**
     * 通过节目ID查询音频
     */
    public static List<DemandAudio> getDemandAudiosByProgram(int programId) {
        // This stays null when the join returns no rows, so callers must test for null as well as
        // for size.
        List<DemandAudio> audios = null;

        // Each link row points at one stored audio through audiotableid. Ordering by the link row
        // _id keeps a stable order, and index 0 is the audio whose title getUpdatedProgramItems
        // shows.
        String sql = " select * from table_demand_audio inner join table_program_update_audio"
                + " on table_demand_audio._id=table_program_update_audio.audiotableid"
                + " where  table_program_update_audio.programId = ?"
                + " order by table_program_update_audio._id asc ";

        String[] parms = new String[]{
                String.valueOf(programId)
        };

        Cursor cs = null;
        try {
            cs = DbUtils.rawQuery(sql, parms);
            if (cs != null && cs.moveToFirst()) {
                audios = new ArrayList<DemandAudio>();
                do {
                    DemandAudio audio = DbUtils.cursorToDemandAudio(cs);
                    audios.add(audio);
                } while (cs.moveToNext());
            }
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return audios;
    }

    /**
     * 添加更新的音频
     */
    public static void replaceDemandAudios(
            int programId,
            ArrayList<DemandAudio> audios,
            long operateTime) {
        // A null or empty list returns before any delete, so the audios already stored for the
        // program stay in place.
        if (audios == null || audios.size() == 0) {
            return;
        }

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // The deletes and inserts share one transaction. If anything throws before
        // setTransactionSuccessful, endTransaction rolls all of it back.
        db.beginTransaction();
        Cursor cs = null;
        try {
            try {
                // The audio-table ids linked to this program are read first, because the audio
                // rows must be deleted before the link rows that hold their ids are removed.
                cs = db.query("table_program_update_audio", new String[]{"audiotableid"}
                        , " programId = ?  ",
                        new String[]{String.valueOf(programId)},
                        null, null, null);
                if (cs != null && cs.moveToFirst()) {
                    do {
                        // 根据音频表ID删除对应的音频列表
                        db.delete("table_demand_audio", "_id = ?",
                                new String[]{String.valueOf(cs.getInt(0))});
                    } while (cs.moveToNext());
                }
                db.delete("table_program_update_audio", "programId = ?",
                        new String[]{String.valueOf(programId)});
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
            // Only the first two audios are stored; for a list of five, indexes 0 and 1 are
            // inserted and the rest are ignored.
            for (int i = 0; i < 2 && i < audios.size(); i++) {
                DemandAudio audio = audios.get(i);
                // 插入音频列表到音频表
                long audioTableId = db.insert("table_demand_audio", null, DbUtils.demandAudioToValues(audio));
                // insert returns -1 on failure, and then no link row is written, so a link never
                // points at a missing audio row.
                if (audioTableId != -1) {
                    ContentValues values = new ContentValues();
                    values.put("programId", programId);
                    values.put("audiotableid", audioTableId);
                    values.put("audioid", audio.getId());
                    values.put("operateTime", operateTime);
                    values.put("audioTitle", audio.getTitle());
                    db.insert("table_program_update_audio", null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * 通过更新的音频信息绑定到列表项
     */
    public static List<ListenDynamicItem> getDynamicItems(int type) {
        List<ListenDynamicItem> listenDynamicItems = new ArrayList<ListenDynamicItem>();
        // 0 merges subscription updates with downloads, 1 gives subscription updates only, and 2
        // gives downloads only; any other value returns the empty list created above. Cases 0 and
        // 1 replace that list with the one returned by getUpdatedProgramItems.
        switch (type) {
            case 0:
                listenDynamicItems = getUpdatedProgramItems();
                addDownloadItems(listenDynamicItems);
                break;

            case 1:
                listenDynamicItems = getUpdatedProgramItems();
                break;

            case 2:
                addDownloadItems(listenDynamicItems);
                break;

            default:
                break;
        }
        // Both kinds of item are sorted together, in place, by the shared comparator, so the order
        // of the sources is not kept.
        if (listenDynamicItems.size() > 0) {
            sortByUpdateTime(listenDynamicItems);
        }
        return listenDynamicItems;
    }

    /**
     * 添加下载音频列表项
     */
    private static void addDownloadItems(List<ListenDynamicItem> listenDynamicItems) {
        ArrayList<DownloadProgram> downloadPrograms = DownloadAction.getAllDownloadPrograms();
        if (downloadPrograms != null) {
            for (final DownloadProgram program : downloadPrograms) {
                ListenDynamicItem listenDynamicItem = new ListenDynamicItem(ListenDynamicItem.TYPE_DOWNLOAD);
                listenDynamicItem.setProgramName(program.name);
                listenDynamicItem.setId((int) program.id);
                listenDynamicItem.setDynamicUpdateTime(program.createTime);
                listenDynamicItem.setImg100_100(program.logo);
                listenDynamicItem.setCons(program.cons);
                // 待下载列表
                ArrayList<DownloadAudio> downloadingAudios = DownloadAction.getUnfinishedAudiosByProgram(listenDynamicItem.getId());
                // 已下载完成列表
                ArrayList<DownloadAudio> downloadedAudios = DownloadAction.getCompletedAudiosByProgram(listenDynamicItem.getId());
                // A null list leaves the item's list and count for that state unset.
                if (downloadingAudios != null) {
                    listenDynamicItem.setDownloadingAudioList(downloadingAudios);
                    listenDynamicItem.setDownloadingCount(downloadingAudios.size());
                }
                if (downloadedAudios != null) {
                    listenDynamicItem.setDownloadedAudioList(downloadedAudios);
                    listenDynamicItem.setDownloadedCount(downloadedAudios.size());
                }
                // This runs when the user is subscribed to the program and it has exactly one
                // stored update audio. That audio is then taken out of the pending downloads,
                // because getUpdatedProgramItems can attach the same audio to the subscription
                // item as its download audio.
                if (downloadingAudios != null && downloadingAudios.size() > 0) {
                    if (SubscribeManager.isSubscribed(UserInfo.getUserId(),
                            listenDynamicItem.getId())) {
                        List<DemandAudio> audios = getDemandAudiosByProgram(listenDynamicItem.getId());
                        if (audios != null && audios.size() == 1) {
                            Iterator<DownloadAudio> iterator = downloadingAudios.iterator();
                            while (iterator.hasNext()) {
                                DownloadAudio audio = iterator.next();
                                DemandAudio demandAudio = audios.get(0);
                                // Only the first matching id is removed, and the loop then stops.
                                if (audio.id == demandAudio.getId()) {
                                    iterator.remove();
                                    break;
                                }
                            }
                            // The count is recomputed after the removal, and the item holds this
                            // same list object. Example: pending [A, B] with update audio A leaves
                            // [B] and a count of 1.
                            listenDynamicItem.setDownloadingCount(downloadingAudios.size());
                            // If the update audio was the only pending download, the item is
                            // skipped and never added.
                            if (downloadingAudios.size() == 0) {
                                continue;
                            }
                        }
                    }
                }
                listenDynamicItems.add(listenDynamicItem);
            }
        }
    }

    /**
     * 加载收听动态列表的收听节目列表
     */
    public static List<ListenDynamicItem> getProgramItems() {
        // Lists every subscribed program, whether or not it has updates; refreshDynamic sends
        // these items as its update requests.
        List<ListenDynamicItem> listenItems = new ArrayList<ListenDynamicItem>();
        List<Program> programs = SubscribeManager.getSubscribedPrograms(UserInfo.getUserId());
        if (programs != null) {
            for (Program program : programs) {
                ListenDynamicItem item = new ListenDynamicItem(ListenDynamicItem.TYPE_SUBSCRIBE);
                item.setProgramName(program.getProgramName());
                item.setId(program.getId());
                String createTime = program.getResourceCreateTime();
                // An empty create time becomes 0. A non-numeric one makes Long.valueOf throw
                // NumberFormatException, which aborts the whole list.
                if (TextUtils.isEmpty(createTime)) {
                    item.setDynamicUpdateTime(0);
                } else {
                    item.setDynamicUpdateTime(Long.valueOf(createTime));
                }
                item.setImg100_100(program.getImg100_100());
                listenItems.add(item);
            }
        }
        return listenItems;
    }

    /**
     * 加载收听动态列表的收听列表
     */
    public static List<ListenDynamicItem> getUpdatedProgramItems() {
        // Unlike getProgramItems, this list holds only programs with at least one stored update
        // audio.
        List<ListenDynamicItem> listenItems = new ArrayList<ListenDynamicItem>();
        List<Program> programs = SubscribeManager.getSubscribedPrograms(UserInfo.getUserId());
        if (programs != null) {
            for (Program program : programs) {
                ListenDynamicItem item = new ListenDynamicItem(ListenDynamicItem.TYPE_SUBSCRIBE);
                item.setProgramName(program.getProgramName());
                item.setProgramLogo(program.getProgramLogo());
                item.setId(program.getId());
                String createTime = program.getResourceCreateTime();
                if (TextUtils.isEmpty(createTime)) {
                    item.setDynamicUpdateTime(0);
                } else {
                    item.setDynamicUpdateTime(Long.valueOf(createTime));
                }
                String img100 = program.getImg100_100();
                // Falls back to the program logo when getImg100_100 is empty.
                if (TextUtils.isEmpty(img100)) {
                    img100 = program.getProgramLogo();
                }
                item.setImg100_100(img100);
                List<DemandAudio> audios = getDemandAudiosByProgram(item.getId());
                if (audios != null && audios.size() > 0) {
                    // With exactly one update audio, its download state decides the outcome.
                    // Downloaded and completed skips the program; downloaded but not completed
                    // attaches the audio as the item's download audio; not downloaded gives the
                    // audio the item's image as its logo. With two audios none of these checks
                    // run.
                    if (audios.size() == 1) {
                        DemandAudio audio = audios.get(0);
                        if (DownloadAction.isAudioDownloaded(audio.getId())) {
                            if (!DownloadAction.isAudioCompleted(audio.getId())) {
                                if (item.getSubscribeDownloadAudio() == null) {
                                    item.setSubscribeDownloadAudio(audio);
                                }
                            } else {
                                continue;
                            }
                        } else {
                            audio.setProgramLogo(item.getImg100_100());
                        }
                    }
                    item.setOperatorAudioList(audios);
                    item.setTitle(audios.get(0).getTitle()); // 只展示更新的第一个音频名称
                    listenItems.add(item);
                }
            }
        }
        return listenItems;
    }

    /**
     * 获取最近更新时间
     */
    public static String getLastUpdateTime() {
        SharedPrefs sp = SharedPrefs.getInstance();
        // The stored long is returned as text; for example, 1500 gives "1500".
        return String.valueOf(sp.getLong("key_dynamic_new_update_time"));
    }

    /**
     * 设置最后更新时间
     */
    public static void setLastUpdateTime(long updateTime) {
        SharedPrefs sp = SharedPrefs.getInstance();
        sp.saveLong("key_dynamic_new_update_time", updateTime);
    }

    /**
     * 设置主界面收听动态红点使用的更新标记
     */
    public static void setNewUpdateFlag(boolean newUpdate) {
        SharedPrefs sp = SharedPrefs.getInstance();
        // The flag is saved before the broadcast, so any receiver that reads it sees the new
        // value.
        sp.saveBoolean("key_dynamic_new_update", newUpdate);
        FMApplication.getInstance().sendBroadcast(new Intent("action_update_main_dynamic"));
    }

    /**
     * 收听动态是否有新内容更新
     */
    public static boolean hasNewUpdate() {
        SharedPrefs sp = SharedPrefs.getInstance();
        return sp.getBoolean("key_dynamic_new_update");
    }

    /**
     * 更新节目表最新的时间
     */
    public static void updateResourceCreateTime(int programId, long resourceCreateTime) {
        ContentValues values = new ContentValues();
        values.put("resourceCreateTime", resourceCreateTime);
        // Writes the time as a long into every table_program row whose programid matches.
        DbUtils.update("table_program", values, "programid=?", new String[]{String.valueOf(programId)});
    }

    /**
     * 收听动态列表排序
     */
    private static void sortByUpdateTime(List<ListenDynamicItem> listenDynamicItems) {
        Collections.sort(listenDynamicItems, updateTimeComparator);
    }

    /**
     * 收听动态刷新
     */
    public static void uploadItems(List<ListenDynamicItem> listenDynamicItems) {
        if (listenDynamicItems != null && listenDynamicItems.size() > 0) {
            // Sends the whole list in a single checkResourceUpdate request with no size limit;
            // SubscribeStatusListener keeps the same list for handling the reply.
            FmApi.checkResourceUpdate(listenDynamicItems, new SubscribeStatusListener(listenDynamicItems), new DynamicErrorListener(), null);
        }
    }

    /**
     * 每次最多20个更新请求
     *
     */
    public static void uploadInBatches(List<ListenDynamicItem> listenDynamicItems) {

        if (listenDynamicItems == null || listenDynamicItems.size() == 0) {
            return;
        }

        // Twenty items or fewer go out as a single batch.
        if (listenDynamicItems.size() <= 20) {
            uploadBatch(listenDynamicItems);
            return;
        }

        // Each pass sends the first twenty items and carries on with a subList view of the rest;
        // 45 items go out as 0-19 and 20-39 here, and 40-44 after the loop.
        while (listenDynamicItems.size() > 20) {
            uploadBatch(listenDynamicItems.subList(0, 20));
            // The sublists are views backed by the caller's list, and each batch listener keeps
            // its own view. The caller must therefore not add or remove items while replies are
            // pending, or those views can fail with ConcurrentModificationException.
            listenDynamicItems = listenDynamicItems.subList(20, listenDynamicItems.size());
        }

        if (listenDynamicItems.size() > 0) {
            uploadBatch(listenDynamicItems);
        }
    }

    /**
     * 分批次上传
     *
     */
    private static void uploadBatch(List<ListenDynamicItem> listenDynamicItems) {

        // Batches larger than twenty are dropped silently, so callers must split the list first,
        // as uploadInBatches does.
        if (listenDynamicItems == null || listenDynamicItems.size() == 0 || listenDynamicItems.size() > 20) {
            return;
        }

        FmApi.getUpdateResourceList(listenDynamicItems, new DynamicListListener(
                listenDynamicItems), new DynamicFetchErrorListener(),
                null);
    }


    /**
     * 刷新收听动态的入口方法
     */
    public static void refreshDynamic() {
        List<ListenDynamicItem> listenDynamicItems = getProgramItems();
        if (listenDynamicItems != null && listenDynamicItems.size() > 0) {
            // The same list is sent twice: whole to checkResourceUpdate, then in batches of twenty
            // to getUpdateResourceList.
            uploadItems(listenDynamicItems);
            uploadInBatches(listenDynamicItems);
        }
    }


    static void startUpdateThread(ArrayList<DynamicResponseModel> dynamicResponseModels) {
        // Each call starts a new thread and returns at once; nothing joins it, so its work may
        // still be running after this method returns.
        new DynamicApplyThread(dynamicResponseModels).start();
    }

}
