/*
 * Wraps every screen in one shared frame. onCreate installs activity_base and keeps its title-bar
 * and content containers. The overridden setContentView and the title-bar helpers then inflate
 * views into those containers, so a subclass must call super.onCreate before either, or a
 * RuntimeException is thrown. Static nested receivers turn broadcast actions into calls on empty
 * hook methods that subclasses override to react to player state, reloads and new downloads. The
 * remaining helpers cover toasts, the keyboard, a sharing fragment, mobile-network prompts and
 * share links.
 */
package com.tortemex.fhdt.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.fragment.ShareFragment;
import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.toolbox.AppConstants;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.toolbox.NetworkUtils;
import com.tortemex.fhdt.toolbox.NetworkUtils.NetworkState;
import com.tortemex.fhdt.toolbox.SharedPrefs;
import com.tortemex.fhdt.toolbox.ToastUtils;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.mitaofm.android.R;

/**
 * 基础Activity
 * 构建标题栏与内容区域，并提供播放状态等回调
 */
public class BaseActivity extends ActionBarActivity {
    private FrameLayout contentContainer;
    /**
     * Null until onCreate finds it; addActionBarView relies on that to detect calls made too
     * early.
     */
    FrameLayout actionBarContainer;
    protected ImageView backButton;
    protected ImageView searchButton;
    protected TextView titleView;
    /**
     * Set false in onCreate and true after super.onDestroy; read through isActivityDestroyed.
     */
    private boolean destroyed; // store whether this activity has been destroyed
    /**
     * Columns for a MediaStore image query: last-modified time and file path.
     */
    protected static final String[] projection = new String[]{
            MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.DATA};

    /**
     * Inflates the title bar with a search icon and stores its views in the shared protected
     * fields, so calling this or initActionBar again replaces those references.
     */
    protected void initSearchActionBar(String title) {
        View v = LayoutInflater.from(this).inflate(R.layout.common_actionbar_withsearch, null);
        addActionBarView(v);
        backButton = (ImageView) v.findViewById(R.id.back);
        titleView = (TextView) v.findViewById(R.id.title);
        searchButton = (ImageView) v.findViewById(R.id.search);

        backButton.setOnClickListener(new BaseActivityClickListener(BaseActivity.this));
        searchButton.setOnClickListener(new BaseActivityCacheClickListener(BaseActivity.this));
        titleView.setText(title);
    }

    /**
     * Same as initSearchActionBar without the search icon; searchButton is left as it was.
     */
    protected void initActionBar(String title) {
        View v = LayoutInflater.from(this).inflate(R.layout.common_actionbar, null);
        addActionBarView(v);
        backButton = (ImageView) v.findViewById(R.id.back);
        titleView = (TextView) v.findViewById(R.id.title);
        backButton.setOnClickListener(new BaseActivityBackClickListener(BaseActivity.this));
        titleView.setText(title);
    }

    protected void closeActivity(){
    	this.finish();
    }
    
    /**
     * Hook invoked by PlayStatusReceiver; the default does nothing.
     */
    public void onAudioInfoChanged(Audio audio) {
    }

    public void onPlayStatusChanged(int status) {
    }

    /**
     * Keeps a strong reference to the activity it was built with and sends two player actions to
     * the hooks; other actions and a null intent are ignored.
     */
    public static class PlayStatusReceiver extends BroadcastReceiver {
        final BaseActivity activity;

        public PlayStatusReceiver(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("action_player_status_changed".equals(intent.getAction())) {
                    Bundle bundle = intent.getExtras();
                    // Bundle.getInt yields 0 when the key is absent, so a broadcast without a
                    // status reports status 0.
                    int status = bundle.getInt("key_player_status");
                    activity.onPlayStatusChanged(status);
                } else if ("action_player_audio_info".equals(intent.getAction())) {
                    Bundle bundle = intent.getExtras();
                    Audio audio = bundle.getParcelable("key_audio");
                    activity.onAudioInfoChanged(audio);
                }
            }
        }
    }
    /**
     * Maps three reload actions to onListenHistoryReload, onFavoriteReload and onSubscribeReload;
     * any other action is ignored.
     */
    public static class ReLoadUserActionReceiver extends BroadcastReceiver {
        final BaseActivity activity;

        public ReLoadUserActionReceiver(BaseActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if("action_reload_listen_history".equals(intent.getAction())){
                activity.onListenHistoryReload();
            }else if("action_reload_favorite".equals(intent.getAction())){
                activity.onFavoriteReload();
            }else if ("action_reload_subscribe".equals(intent.getAction())){
                activity.onSubscribeReload();
            }
        }
    }
    protected void onListenHistoryReload(){
        
    }
    public static class AddDownloadReceiver extends BroadcastReceiver {
        final BaseActivity activity;

        public AddDownloadReceiver(BaseActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if("action_add_download".equals(intent.getAction())){
            	activity.onAddDownload();
            }
        }
    }
    public void onAddDownload(){
    	
    }

    protected void onSubscribeReload(){
    
    }

    protected void onFavoriteReload(){

    }
    /**
     * Only when the user returned by UserInfo.getUserId() is subscribed to programId is
     * updateProgramCounts called, with programId, the userid argument and 0.
     */
    protected void checkAndNotifyProgram(int programId,int userid) {
        if (SubscribeManager.isSubscribed(UserInfo.getUserId(), programId)) {
            SubscribeManager.updateProgramCounts(programId,userid,0);
        }
    }

    /**
     * The argument order differs from ShareFragment.newInstance, which takes shareUrl before
     * shareVia. The fragment is added without a container under the tag "programshare".
     */
    protected void shareProgram(String shareVia, String title, String content, String imageUrl, String shareUrl, String musicUrl, String ptype, String vid) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        ShareFragment shareFragment = ShareFragment.newInstance(title, content, shareUrl, shareVia, imageUrl, musicUrl, ptype, vid);
        transaction.add(shareFragment, "programshare");
        // commitAllowingStateLoss lets the transaction run even after state has been saved, where
        // commit would throw IllegalStateException; the fragment may then be absent after a state
        // restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Needs onCreate to have run, since actionBarContainer is null before that.
     */
    protected void hideActionBar() {
        actionBarContainer.setVisibility(View.GONE);
    }

    /**
     * Index 0 puts each new bar first in the FrameLayout's drawing order, so bars added earlier
     * are drawn over it.
     */
    protected void addActionBarView(View v) {
        if (actionBarContainer == null) {
            throw new RuntimeException("must call super.onCreate first before invoke setContentView");
        }
        actionBarContainer.addView(v, 0);
    }

    protected View getActionBarView() {
        return actionBarContainer;
    }

    protected void setActionBarTitleRes(int res) {
        setBackActionBar(getString(res));
    }

    /**
     * The title and back icon found here are local, so the shared titleView and backButton fields
     * are not set by this bar.
     */
    protected void setBackActionBar(String title) {
        final View actionBarView = LayoutInflater.from(this).inflate(R.layout.actionbar_back, null);
        addActionBarView(actionBarView);

        final TextView titleView = (TextView) actionBarView.findViewById(R.id.actionbar_title);
        titleView.setText(title);
        final ImageView backView = (ImageView) actionBarView.findViewById(R.id.actionbar_back);
        backView.setOnClickListener(new BaseActivityMenuClickListener(BaseActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
        // Calls the superclass version directly because the override below would throw while
        // contentContainer is still null.
        super.setContentView(R.layout.activity_base);
        contentContainer = (FrameLayout) findViewById(R.id.fl_container);
        actionBarContainer = (FrameLayout) findViewById(R.id.rl_actionbar);
    }

    /**
     * Only this int overload is redirected into the content container; the View overloads still
     * replace the whole window content. Inflating with a null parent drops the layout parameters
     * of the layout's root element.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (contentContainer == null) {
            throw new RuntimeException("must call super.onCreate first before invoke setContentView");
        }
        contentContainer.addView(getLayoutInflater().inflate(layoutResID, null), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    protected boolean isActivityDestroyed() {
        return destroyed;
    }

    /**
     * Null or empty text shows nothing; the application context is used so the toast does not hold
     * this activity.
     */
    protected void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastUtils.showToastText(FMApplication.getInstance(), text);
    }
    /**
     * Any view attached to the window works, since only its window token is used.
     */
    protected void hideKeyboard(View windowToken){
    	InputMethodManager inputManager =
                (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	inputManager.hideSoftInputFromWindow(windowToken. getWindowToken(), 0);
    }

    /**
     * The caller decides what the positive button does; the negative button gets a
     * DismissDialogListener.
     */
    public void showDownloadDialog(DialogInterface.OnClickListener positive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.setTitle(R.string.toast_title).setMessage(R.string.download_message)
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                .setPositiveButton("继续下载", positive).create();
        dialog.show();
    }
    /**
     * Always false once AppConstants.exiting is set. Otherwise true only if the
     * preference is on, the network is mobile and the audio is not downloaded.
     */
    public boolean shouldShowMobileTip(int type) {
    	if(AppConstants.exiting){
    		return false;
    	}
        // When the preference was never stored the default true is used, so on mobile data the tip
        // shows for any audio DownloadAction does not report as completed.
        return SharedPrefs.getInstance().getBooleanOrDefault("mobile_Play_tip", true) && NetworkUtils.getNetworkState() == NetworkState.MOBILE && !DownloadAction.isAudioCompleted(type);
    }
    /**
     * Same checks as shouldShowMobileTip minus the downloaded-audio test, under its own preference
     * key.
     */
    public boolean shouldShowMobileDownloadTip() {
    	if(AppConstants.exiting){
    		return false;
    	}
    	return SharedPrefs.getInstance().getBooleanOrDefault("mobile_download_tip", true) && NetworkUtils.getNetworkState() == NetworkState.MOBILE;
    }
    /**
     * 便捷的方式来获取应用当前的分享信息
     * 可以重载使用
     */
    protected void loadShareInfo(final int programId, final RecordV from) {
    	// No error listener or tag is passed; programId and from go to the response listener.
    	FmApi.getProgramDetail(new ProgramFetchResponseListener(this, programId, from), null, null, String.valueOf(programId));
    }

    /**
     * Appends two path segments to the base, so programId "42" gives a link ending in
     * newshareprogram/1/42; appendPath encodes each segment, turning a slash inside programId into
     * %2F.
     */
    protected String buildShareUrl(String programId) {
        Uri.Builder builder = Uri.parse("http://radio.example/index.php/api/newshareprogram/").buildUpon();
        builder.appendPath("1");
        builder.appendPath(programId);
        return builder.toString();
    }

}
