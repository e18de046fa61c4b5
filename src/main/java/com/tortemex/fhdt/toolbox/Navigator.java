/*
 * Static launch helpers: each builds an explicit Intent for one activity or service, puts extras
 * under string keys that the target reads back, and starts it from the given Activity, Fragment or
 * Context. Many helpers also attach a RecordV as a Parcelable under "key_recordv", so every such
 * target can unpack it from the same key. Two helpers start for a result, with request codes 17
 * and 19, which the caller's onActivityResult has to match. restartApp and sendExitTimerBroadcast
 * use the application instance instead of a caller context.
 */
package com.tortemex.fhdt.toolbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.tortemex.fhdt.activity.BatchDownloadActivity;
import com.tortemex.fhdt.activity.DownloadActivity;
import com.tortemex.fhdt.activity.DownloadAudioActivity;
import com.tortemex.fhdt.activity.EditActivity;
import com.tortemex.fhdt.activity.ExitTimerActivity;
import com.tortemex.fhdt.activity.FavoriteActivity;
import com.tortemex.fhdt.activity.FeedbackActivity;
import com.tortemex.fhdt.activity.HotPlayActivity;
import com.tortemex.fhdt.activity.ListenDynamicActivity;
import com.tortemex.fhdt.activity.ListenHistoryActivity;
import com.tortemex.fhdt.activity.LiveActivity;
import com.tortemex.fhdt.activity.MainActivity;
import com.tortemex.fhdt.activity.MessageActivity;
import com.tortemex.fhdt.activity.ProgramDetailActivity;
import com.tortemex.fhdt.activity.ProgramDetailBookActivity;
import com.tortemex.fhdt.activity.ProgramListActivity;
import com.tortemex.fhdt.activity.PublishActivty;
import com.tortemex.fhdt.activity.PublishAudioActivity;
import com.tortemex.fhdt.activity.RecommendActivity;
import com.tortemex.fhdt.activity.SearchActivity;
import com.tortemex.fhdt.activity.SettingActivity;
import com.tortemex.fhdt.activity.SettingStorageActivity;
import com.tortemex.fhdt.activity.ShareContentActivity;
import com.tortemex.fhdt.activity.SpecialActivity;
import com.tortemex.fhdt.activity.SpecialDetailActivity;
import com.tortemex.fhdt.activity.SubscribeActivity;
import com.tortemex.fhdt.activity.VideoPlayActivity;
import com.tortemex.fhdt.activity.WebViewActivity;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.AppResetHelper;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.service.DownloadPackageService;
import com.squareup.picasso.Picasso;

public class Navigator {

    public static void startMainActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The tab index travels as an int under "key_index", so it has to be read back with
     * getIntExtra.
     */
    public static void startMainActivityAtIndex(Activity activity, int index) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.putExtra("key_index", index);
        activity.startActivity(intent);
    }

    /**
     * Starting through the fragment sends the result to the fragment's own onActivityResult with
     * request code 17; the fragment must be attached, because its activity supplies the Intent's
     * context.
     */
    public static void startEditActivity(Fragment fragment) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), EditActivity.class);
        fragment.startActivityForResult(intent, 17);
    }

    public static void startSubscribeActivity(Activity activity) {
        Intent intent = new Intent(activity, SubscribeActivity.class);
        activity.startActivity(intent);
    }

    public static void startDownloadActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadActivity.class);
        context.startActivity(intent);
    }

    /**
     * The URL and title go in as plain string extras, while the record goes into a separate Bundle
     * that putExtras merges in, so all three arrive in the same extras set.
     */
    public static void startVideoPlayActivity(Activity activity, String videoURL, String title, RecordV recordV) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoPlayActivity.class);
        intent.putExtra("key_video_url", videoURL);
        intent.putExtra("key_video_title", title);
        Bundle bundle = new Bundle();
        // A null recordV is stored as a null entry under the key, and the launch still goes ahead.
        bundle.putParcelable("key_recordv", recordV);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as the
     * application.
     */
    public static void startSearchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any earlier flags with FLAG_ACTIVITY_NO_USER_ACTION, which keeps the
     * current activity's onUserLeaveHint from firing on this switch; the share choice is passed as
     * a boolean extra.
     */
    public static void startWebViewActivity(Activity activity, String title, String link, boolean share) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.setClass(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_TITLE, title);
        intent.putExtra(WebViewActivity.EXTRA_URL, link);
        intent.putExtra(WebViewActivity.EXTRA_SHARE, share);
        activity.startActivity(intent);
    }

    /**
     * Resets AppConstants.exiting and cancels pending work, first Picasso loads and then
     * AppResetHelper.cancelRequests, before relaunching MainActivity with "appExit" set to true.
     */
    public static void restartApp() {
        AppConstants.exiting = false;
        FMApplication app = FMApplication.getInstance();
        // Picasso.cancelTag stops queued and running loads that were tagged with this same
        // application object.
        Picasso.with(app).cancelTag(app);
        AppResetHelper.cancelRequests();
        Intent mStartActivity = new Intent(app, MainActivity.class);
        // The application is not an Activity, so NEW_TASK is needed to start from it; CLEAR_TOP
        // removes the activities above an existing MainActivity in that task.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mStartActivity.putExtra("appExit", true);
        app.startActivity(mStartActivity);
    }

    public static void startListenHistoryActivity(Activity activity) {
        Intent intent = new Intent(activity, ListenHistoryActivity.class);
        activity.startActivity(intent);
    }

    public static void startListenDynamicActivity(Activity activity) {
        Intent intent = new Intent(activity, ListenDynamicActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Takes any Context despite the parameter name; the id is a String extra under "id", next to
     * the RecordV bundle.
     */
    public static void startProgramDetailActivity(Context activity, String id, RecordV recordV) {
        Intent intent = new Intent(activity, ProgramDetailActivity.class);
        intent.putExtra("id", id);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordV);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * type picks the screen: exactly "1" opens ProgramDetailBookActivity and anything else opens
     * ProgramDetailActivity, both with the same id and RecordV extras; type must not be null,
     * because equals is called on it.
     */
    public static void startProgramDetailActivityByType(Context context, String id, String type, RecordV rec) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", rec);
        if (type.equals("1")) {
            Intent intent = new Intent(context, ProgramDetailBookActivity.class);
            intent.putExtra("id", id);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ProgramDetailActivity.class);
            intent.putExtra("id", id);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public static void startFavoriteActivity(Activity activity) {
        Intent intent = new Intent(activity, FavoriteActivity.class);
        activity.startActivity(intent);
    }

    public static void startHotPlayActivity(Context context) {
        Intent intent = new Intent(context, HotPlayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only type is an int extra and the other six are strings; several keys differ from the
     * parameter names, e.g. imgurl goes under "image_url" and content under "share_content".
     */
    public static void startShareContentActivity(Context context, int type, String content, String url,
                                                 String sharetype, String imgurl, String ptype, String vid) {
        Intent intent = new Intent(context, ShareContentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("image_url", imgurl);
        intent.putExtra("share_type", sharetype);
        intent.putExtra("url", url);
        intent.putExtra("share_content", content);
        intent.putExtra("ptype", ptype);
        intent.putExtra("vid", vid);
        context.startActivity(intent);
    }

    /**
     * programId is stored as a long here, unlike the String program_id in
     * startBatchDownloadActivity, so it has to be read back with getLongExtra.
     */
    public static void startDownloadAudioActivity(Context context, long programId, String program_name) {
        Intent intent = new Intent(context, DownloadAudioActivity.class);
        intent.putExtra("program_id", programId);
        intent.putExtra("program_name", program_name);
        context.startActivity(intent);
    }

    /**
     * Only the RecordV bundle is attached; no id extra is set.
     */
    public static void startSpecialActivity(Context context, RecordV recordV) {
        Intent intent = new Intent(context, SpecialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordV);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Carries the id under "id" plus the RecordV bundle.
     */
    public static void startSpecialDetailActivity(Context context, String id, RecordV recordV) {
        Intent intent = new Intent(context, SpecialDetailActivity.class);
        intent.putExtra("id", id);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordV);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * scene is stored under the key "type"; none of the arguments is checked, so null or empty
     * values are passed on unchanged.
     */
    public static void startProgramListActivity(Context context, String id, String name, String scene, RecordV recordV) {
        Intent intent = new Intent(context, ProgramListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("type", scene);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordV);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same extras as startProgramListActivity, but returns without starting anything when id, name
     * or scene is null or empty; recordV is not checked.
     */
    public static void startProgramListActivityIfValid(Context context, String id, String name, String scene, RecordV recordV) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name) || TextUtils.isEmpty(scene)) {
            return;
        }
        Intent intent = new Intent(context, ProgramListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("type", scene);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordV);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startProgramListActivityFirstPage(Context context, String id, String name, String scene, RecordV recordV) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name) || TextUtils.isEmpty(scene)) {
            return;
        }
        Intent intent = new Intent(context, ProgramListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("type", scene);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordV);
        intent.putExtras(bundle);
        // page is an int extra added after the bundle merge; both end up in the same extras set,
        // so this order has no effect.
        intent.putExtra("page", 1);
        context.startActivity(intent);
    }

    public static void startLiveActivity(Context context, RecordV recordV) {
        Intent intent = new Intent(context, LiveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordV);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The type argument is stored under "source_type", not "type".
     */
    public static void startRecommendActivity(Context context, String programId, String name, String type) {
        Intent intent = new Intent(context, RecommendActivity.class);
        intent.putExtra("id", programId);
        intent.putExtra("name", name);
        intent.putExtra("source_type", type);
        context.startActivity(intent);
    }

    /**
     * program_id is a String here, as are the order and the logo URL.
     */
    public static void startBatchDownloadActivity(Context context, String fragpid, String order, String imgUrl) {
        Intent intent = new Intent(context, BatchDownloadActivity.class);
        intent.putExtra("program_id", fragpid);
        intent.putExtra("program_order", order);
        intent.putExtra("program_logo", imgUrl);
        context.startActivity(intent);
    }

    /**
     * Sets only "special_id"; none of the program_* extras from startBatchDownloadActivity are
     * added.
     */
    public static void startBatchDownloadActivityForSpecial(Context context, String id) {
        Intent intent = new Intent(context, BatchDownloadActivity.class);
        intent.putExtra("special_id", id);
        context.startActivity(intent);
    }

    public static void startExitTimerActivity(Activity activity) {
        Intent intent = new Intent(activity, ExitTimerActivity.class);
        activity.startActivity(intent);
    }

    public static void startSettingActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts for a result with request code 19, which the calling activity's onActivityResult
     * receives.
     */
    public static void startSettingStorageActivity(Activity activity) {
        Intent intent = new Intent(activity, SettingStorageActivity.class);
        activity.startActivityForResult(intent, 19);
    }

    /**
     * Sends an implicit broadcast with action "exit_timer" from the application context, so it
     * reaches registered receivers whose filter matches that action.
     */
    public static void sendExitTimerBroadcast() {
        Intent intent = new Intent();
        intent.setAction("exit_timer");
        FMApplication.getInstance().sendBroadcast(intent);
    }

    public static void startFeedbackActivity(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same as startDownloadActivity, plus an int "currentPosition" of 1.
     */
    public static void startDownloadActivityAtPosition(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadActivity.class);
        intent.putExtra("currentPosition", 1);
        context.startActivity(intent);
    }

    public static void startMessageActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MessageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * All four values are passed as string extras under keys that match their parameter names.
     */
    public static void startPublishAudioActivity(Activity activity, String userid, String programid, String programname, String programlogo) {
        Intent intent = new Intent();
        intent.setClass(activity, PublishAudioActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("programid", programid);
        intent.putExtra("programname", programname);
        intent.putExtra("programlogo", programlogo);
        activity.startActivity(intent);
    }

    /**
     * Starts the service with startService; the URL goes under "key_package_url".
     */
    public static void startDownloadPackageService(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadPackageService.class);
        intent.putExtra("key_package_url", url);
        context.startService(intent);
    }

    public static void startPublishActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PublishActivty.class);
        activity.startActivity(intent);
    }
}
