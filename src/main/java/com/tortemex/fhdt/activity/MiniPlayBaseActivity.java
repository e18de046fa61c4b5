/*
 * Hosts a bottom mini player over each subclass's content and connects subclasses to the audio
 * play service. onCreate sets the shared frame layout, binds views and click listeners, binds
 * AudioPlayService and registers a receiver for player status and audio info broadcasts. The
 * inherited callbacks onAudioInfoChanged and onPlayStatusChanged then refresh the title, cover and
 * play button. Subclasses call setContentView only after super.onCreate, and they use the query
 * methods, which read the player behind playService, to draw per-item play state. Play requests go
 * through playListIfIdle or playListWithStatistics, which may ask for confirmation before
 * playAudioList decides whether to start, resume or only open the player screen.
 */
package com.tortemex.fhdt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etiennelawlor.quickreturn.library.enums.QuickReturnViewType;
import com.etiennelawlor.quickreturn.library.listeners.QuickReturnListViewOnScrollListener;
import com.etiennelawlor.quickreturn.library.listeners.QuickReturnScrollViewOnScrollChangedListener;
import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.tortemex.fhdt.db.DownloadAction;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.DemandAudio;
import com.tortemex.fhdt.model.FMMediaPlayer;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecordV;
import com.tortemex.fhdt.service.AudioPlayService;
import com.tortemex.fhdt.toolbox.Navigator;
import com.tortemex.fhdt.toolbox.PlayerCommands;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

/**
 * 小窗口播放器界面
 */
public class MiniPlayBaseActivity extends BaseActivity implements GestureDetector.OnGestureListener,View.OnTouchListener {

    /**
     * Frame that receives subclass layouts. It stays null until bindViews runs, and setContentView
     * relies on that to detect a call made too early.
     */
    private FrameLayout rootLayout;
    private RelativeLayout miniPlayLayout;
    private TextView titleView2;
    private TextView subtitleView;
    ImageView coverImageView;
    private ImageView playButton;
    private ImageView nextButton;
    private LinearLayout editLayout;
    TextView selectAllView;
    private TextView deleteView;

    RecordV recordV;

    /**
     * Set when a null audio hides the mini player, so the next non-null audio shows it again
     * exactly once. Otherwise visibility is left to edit mode and other callers.
     */
    private boolean audioChanging;

    private GestureDetectorCompat gestureDetector;

    /**
     * One listener shared by the mini player layout, the play button and the next button, so it
     * must tell them apart by the clicked view.
     */
    private View.OnClickListener clickListener = new MiniPlayControlClickListener(this);

    /**
     * Created with the activity so it exists before onCreate binds. It is set to null in
     * releasePlayService after unbinding.
     */
    private ServiceConnection serviceConnection = new MiniPlayServiceConnection(this);

    /**
     * Nothing in this file assigns it except releasePlayService, which clears it. Every query
     * method therefore treats null as "nothing playing".
     */
    AudioPlayService playService;
    private PlayStatusReceiver playStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly, because this class's own setContentView needs
        // rootLayout, which only exists once this base layout is set.
        super.setContentView(R.layout.activity_mini_play_base);
        bindViews();
        // This activity is both the gesture listener and the touch listener. onTouch feeds mini
        // player touches into this detector so that onFling can open the player screen.
        gestureDetector = new GestureDetectorCompat(this, this);
        miniPlayLayout.setOnTouchListener(this);
        // Binding and receiver registration both happen here, and releasePlayService undoes both
        // in onDestroy.
        bindPlayService();
        registerStatusReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayService();
    }

    /**
     * Unbinds, cancels pending image work and unregisters the receiver. The fields are nulled
     * afterwards, so this must run only once per activity instance.
     */
    private void releasePlayService() {
        unbindService(serviceConnection);
        // Cancels any Picasso requests tagged with this activity.
        Picasso.with(this).cancelTag(this);
        serviceConnection = null;
        playService = null;
        unregisterReceiver(playStatusReceiver);
        playStatusReceiver = null;
    }

    private void registerStatusReceiver() {
        playStatusReceiver = new PlayStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        // The receiver hears only these two actions: player status changes and current-audio info.
        filter.addAction("action_player_status_changed");
        filter.addAction("action_player_audio_info");
        registerReceiver(playStatusReceiver, filter);
    }

    public View getMiniPlayLayout() {
        return miniPlayLayout;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Guards against subclasses calling setContentView before super.onCreate has found
        // rootLayout.
        if(rootLayout == null) {
            throw new RuntimeException("must call super.onCreate first before invoke setContentView");
        }
        // Inflates with a null parent, so layout_ attributes on the resource's root element are
        // not applied by the inflater.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        // Index 0 puts the subclass content first in the FrameLayout, so views already in
        // rootLayout, such as the mini player, draw above it.
        rootLayout.addView(contentView, 0);
    }

    /**
     * Must run before any other method touches a view field. The mini player, play and next views
     * share clickListener, while select-all and delete get their own listeners.
     */
    private void bindViews() {
        rootLayout = (FrameLayout) findViewById(R.id.fl_parent);
        miniPlayLayout = (RelativeLayout) findViewById(R.id.rl_mini_play);
        miniPlayLayout.setOnClickListener(clickListener);
        titleView2 = (TextView) findViewById(R.id.tv_miniplayer_title);
        subtitleView = (TextView) findViewById(R.id.tv_miniplayer_subtitle);
        coverImageView = (ImageView) findViewById(R.id.iv_miniplayer_image);
        playButton = (ImageView) findViewById(R.id.iv_miniplayer_play);
        playButton.setOnClickListener(clickListener);
        nextButton = (ImageView) findViewById(R.id.iv_miniplayer_next);
        nextButton.setOnClickListener(clickListener);

        editLayout = (LinearLayout) findViewById(R.id.ll_edit);
        selectAllView = (TextView) findViewById(R.id.tv_select_all);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        selectAllView.setOnClickListener(new SelectAllClickListener(this));
        deleteView.setOnClickListener(new MiniPlayActionClickListener(this));
    }

    protected TextView getDeleteView() {
        return deleteView;
    }

    /**
     * Empty hooks for subclasses to override around edit mode and selection changes.
     */
    protected void onEditModeEntered() {

    }

    protected void onEditModeExited() {

    }

    protected void onSelectionChanged() {

    }

    /**
     * Edit mode swaps the mini player for the edit bar and resets the bar's label to "select all".
     * Leaving edit mode shows the mini player and hides the bar again.
     */
    protected void setEditMode(boolean isEditMode) {
        if(isEditMode) {
            hideMiniPlayer();
            if(editLayout.getVisibility() != View.VISIBLE) {
                editLayout.setVisibility(View.VISIBLE);
            }
            selectAllView.setText(R.string.select_all);
        } else {
            showMiniPlayer();
            if(editLayout.getVisibility() != View.GONE) {
                editLayout.setVisibility(View.GONE);
            }
        }
    }

    protected void showSelectAllText() {
        selectAllView.setText(R.string.select_all);
    }

    protected void showDeselectAllText() {
        selectAllView.setText(R.string.deSelect_all);
    }

    /**
     * Returning false keeps the down event unconsumed, so the layout's own click handling still
     * runs. Because the layout is clickable, it still receives the later events that onFling
     * needs.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Opens the player screen for the current list on an upward fling. For example, a start at raw
     * Y 800 and an end at 760 gives 40 > 20; with a vertical speed above 20 the fling is consumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1.getRawY() - e2.getRawY() > 20 && Math.abs(velocityY) > 20) {
            startPlayActivity(null);
            return true;
        }
        return false;
    }

    /**
     * Returns null whenever the service, its player or the player's list is missing.
     */
    private PlayList getCurrentPlayList() {
        if(playService != null) {
            FMMediaPlayer mediaPlayer = playService.getMediaPlayer();
            if(mediaPlayer != null) {
                return mediaPlayer.getPlayList();
            }
        }
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not already running, for as long as this
     * binding lasts.
     */
    private void bindPlayService() {
        Intent intent = new Intent(this, AudioPlayService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onAudioInfoChanged(Audio audio) {
        // A null audio resets the text and cover and hides the mini player. audioChanging is set
        // so the next real audio brings the mini player back.
        if(audio == null) {
            titleView2.setText(R.string.empty_play_audio);
            subtitleView.setText("");
            Picasso.with(this).load(R.drawable.ic_mini_player_default_image).into(coverImageView);
            coverImageView.setOnClickListener(null);
            hideMiniPlayer();
            audioChanging = true;
        } else {
            if(audioChanging) {
                audioChanging = false;
                showMiniPlayer();
            }
            titleView2.setText(audio.getTitle());
            subtitleView.setText(audio.getMiniPlayerSubTitle());
            // The callback object is passed along with the request. An empty returned URL falls
            // back to the default cover instead of asking Picasso to load it.
            String imageUrl = audio.getMiniPlayerImage(new MiniPlayImageCallback(this, audio));
            if(TextUtils.isEmpty(imageUrl)) {
                Picasso.with(this).load(R.drawable.ic_mini_player_default_image).into(coverImageView);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_mini_player_default_image)
                        .error(R.drawable.ic_mini_player_default_image)
                        .into(coverImageView);
            }

            // Only on-demand audio makes the cover open program details. Any other audio clears
            // the listener so a previous audio's listener does not remain.
            if(audio instanceof DemandAudio) {
                coverImageView.setOnClickListener(new ProgramDetailClickListener(this, audio));
            } else {
                coverImageView.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onPlayStatusChanged(int status) {
        // Status 2 shows the pause icon; every other status value shows the play icon.
        if(status == 2) {
            playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_mini_player_pause));
        } else {
            playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_mini_player_play));
        }
    }

    /**
     * Returns true only when the player status is 3 and the current audio is a DemandAudio with
     * this program id. The download state must also match demandDataType: 2 needs a completed
     * download and 1 needs one not completed. For example, program 7 with a completed download
     * gives true for type 2 and false for type 1. Any other type gives false.
     */
    public boolean isDemandAudioPaused(final int programId, final int demandDataType) {
        if(playService != null) {
            FMMediaPlayer mediaPlayer = playService.getMediaPlayer();
            if(mediaPlayer != null && mediaPlayer.getPlayStatus() == 3) {
                PlayList playList = mediaPlayer.getPlayList();
                if(playList != null) {
                    final Audio audio = playList.getPlayAudio();
                    if(audio != null && audio instanceof DemandAudio) {
                        DemandAudio demandAudio = (DemandAudio) audio;
                        if(demandAudio.getProgramId() == programId) {
                            if(demandDataType == 2) {
                                return DownloadAction.isAudioCompleted(demandAudio.getId());
                            } else if(demandDataType == 1) {
                                return !DownloadAction.isAudioCompleted(demandAudio.getId());
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same checks as isDemandAudioPaused, except that the player status must be 2 instead of 3.
     */
    public boolean isDemandAudioPlaying(final int programId, final int demandDataType) {
        if(playService != null) {
            FMMediaPlayer mediaPlayer = playService.getMediaPlayer();
            if(mediaPlayer != null && mediaPlayer.getPlayStatus() == 2) {
                PlayList playList = mediaPlayer.getPlayList();
                if(playList != null) {
                    final Audio audio = playList.getPlayAudio();
                    if(audio != null && audio instanceof DemandAudio) {
                        DemandAudio demandAudio = (DemandAudio) audio;
                        if(demandAudio.getProgramId() == programId) {
                            if(demandDataType == 2) {
                                return DownloadAction.isAudioCompleted(demandAudio.getId());
                            } else if(demandDataType == 1) {
                                return !DownloadAction.isAudioCompleted(demandAudio.getId());
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    protected void hideMiniPlayer() {
        // The visibility check skips redundant setVisibility calls. showMiniPlayer below does the
        // same.
        if(miniPlayLayout.getVisibility() != View.GONE) {
            miniPlayLayout.setVisibility(View.GONE);
        }
    }

    protected void showMiniPlayer() {
        if(miniPlayLayout.getVisibility() != View.VISIBLE) {
            miniPlayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据播放类型和Id判断当前播放音频是否匹配，如果播放类型或者Id有一个不一致则表示当前未播放
     */
    public boolean isPlayingAudio(int playType, int audioId) {
        // Matches only on play type and audio id and ignores player status. A paused or stopped
        // audio that is still current also counts as a match.
        boolean isPlaying = false;
        if(playService != null) {
            FMMediaPlayer mediaPlayer = playService.getMediaPlayer();
            if(mediaPlayer != null) {
                PlayList playList = mediaPlayer.getPlayList();
                if(playList != null) {
                    int type = playList.getPlayType();
                    Audio audio = playList.getPlayAudio();
                    if(audio != null && audio.getId() == audioId && type == playType) {
                        isPlaying = true;
                    }
                }
            }
        }
        return isPlaying;
    }

    /**
     * 是否正在播放这个音频
     */
    public boolean isAudioActivelyPlaying(int playType, int audioId) {
        boolean isPlaying = false;
        if(playService != null) {
            FMMediaPlayer mediaPlayer = playService.getMediaPlayer();
            // Adds the player's own isPlaying check to the id and type match. A current but paused
            // audio therefore gives false here.
            if(mediaPlayer != null && mediaPlayer.isPlaying() && isPlayingAudio(playType, audioId)) {
                isPlaying = true;
            }
        }
        return isPlaying;
    }

    /**
     * Lets the mini player hide and return as a footer while the list scrolls.
     *
     * @param abslistview List whose scrolling drives the mini player.
     */
    public void attachFooterQuickReturn(AbsListView abslistview) {
        // The mini player's height is used as the footer translation range. setOnScrollListener
        // replaces any scroll listener the list already had.
        int miniPlayHeight = this.getResources().getDimensionPixelSize(R.dimen.height_of_mini_play);
        abslistview.setOnScrollListener((new QuickReturnListViewOnScrollListener.Builder(QuickReturnViewType.FOOTER))
                .footer(miniPlayLayout)
                .minFooterTranslation(miniPlayHeight)
                .isSnappable(true)
                .build());
    }

    /**
     * The same as {@link #attachFooterQuickReturn(AbsListView)}, but also forwards scroll events to a custom
     * {@link AbsListView.OnScrollListener}.
     *
     * @param abslistview      List whose scrolling drives the mini player.
     * @param onScrollListener Custom {@link AbsListView.OnScrollListener} for the list.
     */
    public void attachFooterQuickReturnWithListener(AbsListView abslistview,
                                                     AbsListView.OnScrollListener onScrollListener) {
        int miniPlayHeight = this.getResources().getDimensionPixelSize(R.dimen.height_of_mini_play);
        QuickReturnListViewOnScrollListener quickReturnOnScrollListener = (new QuickReturnListViewOnScrollListener.Builder(QuickReturnViewType.FOOTER))
                .footer(miniPlayLayout)
                .minFooterTranslation(miniPlayHeight)
                .isSnappable(true)
                .build();
        // The caller's listener is chained into the quick return listener, because the list keeps
        // only the one listener set next.
        quickReturnOnScrollListener.registerExtraOnScrollListener(onScrollListener);
        abslistview.setOnScrollListener(quickReturnOnScrollListener);
    }

    /**
     * Twitter-style quick return on a list, with the given header and the mini player as footer.
     *
     * @param abslistview   List whose scrolling drives the views.
     * @param header        Header view.
     * @param paddingHeader Header's padding.
     */
    public void attachTwitterQuickReturn(AbsListView abslistview, View header, int paddingHeader) {
        int miniPlayHeight = this.getResources().getDimensionPixelSize(R.dimen.height_of_mini_play);
        abslistview.setOnScrollListener((new QuickReturnListViewOnScrollListener.Builder(QuickReturnViewType.TWITTER))
                .header(header)
                .minHeaderTranslation(paddingHeader)
                .footer(miniPlayLayout)
                .minFooterTranslation(miniPlayHeight)
                .isSnappable(true)
                .build());
    }

    /**
     * The same as {@link #attachTwitterQuickReturn(AbsListView, View, int)}, but also forwards scroll events to a
     * custom {@link AbsListView.OnScrollListener}.
     *
     * @param abslistview      List whose scrolling drives the views.
     * @param header           Header view.
     * @param paddingHeader    Header's padding.
     * @param onScrollListener Custom {@link AbsListView.OnScrollListener} for the list.
     */
    public void attachTwitterQuickReturnWithListener(AbsListView abslistview,
                                                      View header,
                                                      int paddingHeader,
                                                      AbsListView.OnScrollListener onScrollListener) {
        int miniPlayHeight = this.getResources().getDimensionPixelSize(R.dimen.height_of_mini_play);
        QuickReturnListViewOnScrollListener quickReturnOnScrollListener = (new QuickReturnListViewOnScrollListener.Builder(QuickReturnViewType.TWITTER))
                .header(header)
                .minHeaderTranslation(paddingHeader)
                .footer(miniPlayLayout)
                .minFooterTranslation(miniPlayHeight)
                .isSnappable(true)
                .build();
        quickReturnOnScrollListener.registerExtraOnScrollListener(onScrollListener);
        abslistview.setOnScrollListener(quickReturnOnScrollListener);
    }

    /**
     * Twitter-style quick return on a list with two extra views besides the mini player.
     *
     * @param abslistview   List whose scrolling drives the views.
     * @param header        Header view.
     * @param footer        Second view handed to the builder.
     * @param paddingHeader Header's padding.
     */
    public void attachTwitterQuickReturnWithHeader(AbsListView abslistview,
                                                         View header,
                                                         View footer,
                                                         int paddingHeader) {
        int miniPlayHeight = this.getResources().getDimensionPixelSize(R.dimen.height_of_mini_play);
        // The second view is passed as a second header, not as a footer. The mini player stays the
        // only footer.
        abslistview.setOnScrollListener((new QuickReturnListViewOnScrollListener.Builder(QuickReturnViewType.TWITTER))
                .header(header)
                .secondHeader(footer)
                .minHeaderTranslation(paddingHeader)
                .footer(miniPlayLayout)
                .minFooterTranslation(miniPlayHeight)
                .isSnappable(true)
                .build());
    }

    /**
     * Quick return of both a header and the mini player on a {@link NotifyingScrollView}; disables over-scrolling.
     *
     * @param notifyingscrollview Scroll view whose scrolling drives the views.
     * @param header              Header view.
     * @param paddingScrollView   ScrollView's padding.
     */
    public void attachBothQuickReturn(NotifyingScrollView notifyingscrollview,
                                       View header,
                                       int paddingScrollView) {
        int miniPlayHeight = this.getResources().getDimensionPixelSize(R.dimen.height_of_mini_play);
        notifyingscrollview.setOnScrollChangedListener((new QuickReturnScrollViewOnScrollChangedListener.Builder(QuickReturnViewType.BOTH))
                .footer(miniPlayLayout)
                .header(header)
                .minHeaderTranslation(paddingScrollView)
                .minFooterTranslation(miniPlayHeight)
                .build());
        // Over-scrolling is turned off on the scroll view whenever this quick return is attached,
        // as in the two scroll view methods below.
        notifyingscrollview.setOverScrollEnabled(false);
    }

    /**
     * The same as {@link #attachScrollViewQuickReturn(NotifyingScrollView)}, but also forwards scroll changes to a
     * custom {@link NotifyingScrollView.OnScrollChangedListener}.
     *
     * @param notifyingscrollview     Scroll view whose scrolling drives the mini player.
     * @param onScrollChangedListener Custom {@link NotifyingScrollView.OnScrollChangedListener} for the ScrollView.
     */
    public void attachScrollViewQuickReturnWithListener(NotifyingScrollView notifyingscrollview,
                                                         NotifyingScrollView.OnScrollChangedListener onScrollChangedListener){
        int miniPlayHeight = this.getResources().getDimensionPixelSize(R.dimen.height_of_mini_play);
        QuickReturnScrollViewOnScrollChangedListener quickReturnOnScrollChangedListener = (new QuickReturnScrollViewOnScrollChangedListener.Builder(QuickReturnViewType.FOOTER))
                .footer(miniPlayLayout)
                .minFooterTranslation(miniPlayHeight)
                .build();
        // Chained so the caller's listener still gets scroll changes after the next line replaces
        // the scroll view's listener.
        quickReturnOnScrollChangedListener.registerExtraOnScrollChangedListener(onScrollChangedListener);
        notifyingscrollview.setOnScrollChangedListener(quickReturnOnScrollChangedListener);
        notifyingscrollview.setOverScrollEnabled(false);
    }

    /**
     * Lets the mini player hide and return as a footer while the {@link NotifyingScrollView} scrolls; disables
     * over-scrolling.
     *
     * @param notifyingscrollview Scroll view whose scrolling drives the mini player.
     */
    public void attachScrollViewQuickReturn(NotifyingScrollView notifyingscrollview) {
        int miniPlayHeight = this.getResources().getDimensionPixelSize(R.dimen.height_of_mini_play);
        notifyingscrollview.setOnScrollChangedListener((new QuickReturnScrollViewOnScrollChangedListener.Builder(QuickReturnViewType.FOOTER))
                .footer(miniPlayLayout)
                .minFooterTranslation(miniPlayHeight)
                .build());
        notifyingscrollview.setOverScrollEnabled(false);
    }
    protected void showDeleteCount(int selectCount) {
        // Fills the selection count into the delete label's format string.
        deleteView.setText(getString(R.string.delete, selectCount));
    }

    /**
     * Does nothing when the list, its current audio or the service is null. Otherwise it goes
     * through confirmAndPlay with no statistics.
     */
    public void playListIfIdle(PlayList playList, boolean showPlayer, boolean isRestart, RecordV recordV) {
        if(playList != null) {
            Audio audio = playList.getPlayAudio();
            if(audio != null) {
                if(playService != null) {
                    confirmAndPlay(audio.getId(), playList, showPlayer, isRestart, recordV);
                }
            }
        }
    }

    /**
     * Like {@link #playListIfIdle}, but after handling playback also passes statimateID and statimateDC on to
     * the navigator when both are set.
     */
    public void playListWithStatistics(PlayList playList, boolean iFromStart, boolean isRestart, RecordV recordV, int statimateID, String statimateDC) {
        if(playList != null) {
            Audio audio = playList.getPlayAudio();
            if(audio != null) {
                if(playService != null) {
                    // The caller's iFromStart fills confirmAndPlayWithStatistics' showPlayer slot,
                    // and that method's own iFromStart is always true. The navigator step
                    // therefore runs whenever statimateID is non-zero and statimateDC is
                    // non-empty.
                    confirmAndPlayWithStatistics(audio.getId(), playList, iFromStart, isRestart, recordV, true, statimateID, statimateDC);
                }
            }
        }
    }

    /**
     * When shouldShowMobileTip approves a prompt for this audio, a dialog asks first, and the
     * positive button's listener carries the play arguments. Otherwise playback starts at once
     * with no statistics (false, 0, "").
     */
    private void confirmAndPlay(int audioId, final PlayList playList, final boolean showPlayer, boolean isRestart, final RecordV recordV) {
        if(shouldShowMobileTip(audioId)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.toast_title)
                    .setMessage(R.string.play_open_sure_message)
                    .setNegativeButton(R.string.cancel, new DismissOnlyDialogListener(this))
                    .setPositiveButton("继续播放", new PlayConfirmListener(this, playList, showPlayer, isRestart, recordV))
                    .create().show();
        } else {
            playAudioList(playList, showPlayer, isRestart, recordV, false, 0, "");
        }
    }

    /**
     * Same prompt as confirmAndPlay, but the confirm listener and the direct path both pass the
     * statistics values on to playAudioList.
     */
    private void confirmAndPlayWithStatistics(int audioId, final PlayList playList, final boolean showPlayer, boolean isRestart, final RecordV recordV, boolean iFromStart, int statimateID, String statimateDC) {
        if(shouldShowMobileTip(audioId)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.toast_title)
                    .setMessage(R.string.play_open_sure_message)
                    .setNegativeButton(R.string.cancel, new DismissDialogListener3(this))
                    .setPositiveButton("继续播放", new PlayWithOptionsListener(this, playList, showPlayer, isRestart, recordV, iFromStart, statimateID, statimateDC))
                    .create().show();
        } else {
            playAudioList(playList, showPlayer, isRestart, recordV, iFromStart, statimateID, statimateDC);
        }
    }

    /**
     * Chooses what to do from the service's current state. It starts the new list when nothing is
     * playing, when there is no player or current list, or when both the list and its current
     * audio differ. Otherwise it acts on the player status. After the player acts, each branch may
     * open the player screen and then hand the statistics values to the navigator.
     */
    final void playAudioList(final PlayList playList, boolean showPlayer, boolean isRestart, RecordV recordV, boolean iFromStart, int statimateID, String statimateDC) {
        Audio audio = PlayerCommands.getPlayingAudio(playService);
        if(audio == null) {
            // Nothing playing yet, start the new list from start
            PlayerCommands.startPlayList(playList, recordV);

            if(showPlayer) {
                startPlayActivity(playList);
            }

            if(iFromStart) {
                if(statimateID != 0 && !TextUtils.isEmpty(statimateDC))
                    Navigator.startProgramDetailActivityByType((Context) this, String.valueOf(statimateID), statimateDC, recordV);
            }
        } else {
            FMMediaPlayer mediaPlayer = playService.getMediaPlayer();
            if(mediaPlayer == null) {
                // No player, start the new list from start
                PlayerCommands.startPlayList(playList, recordV);

                if(showPlayer) {
                    startPlayActivity(playList);
                }

                if(iFromStart) {
                    if(statimateID != 0 && !TextUtils.isEmpty(statimateDC))
                        Navigator.startProgramDetailActivityByType((Context) this, String.valueOf(statimateID), statimateDC, recordV);
                }
            } else {
                PlayList currentPlayList = mediaPlayer.getPlayList();
                if(currentPlayList == null) {
                    // No play list, start the new list from start
                    PlayerCommands.startPlayList(playList, recordV);

                    if(showPlayer) {
                        startPlayActivity(playList);
                    }

                    if(iFromStart) {
                        if(statimateID != 0 && !TextUtils.isEmpty(statimateDC))
                            Navigator.startProgramDetailActivityByType((Context) this, String.valueOf(statimateID), statimateDC, recordV);
                    }
                } else if(!playList.equals(currentPlayList) && !(playList.getPlayAudio()).equals(currentPlayList.getPlayAudio())){
                    // both the play list and its audio differ,
                    // start the new list from start
                    PlayerCommands.startPlayList(playList, recordV);

                    if(showPlayer) {
                        startPlayActivity(playList);
                    }

                    if(iFromStart) {
                        if(statimateID != 0 && !TextUtils.isEmpty(statimateDC))
                            Navigator.startProgramDetailActivityByType((Context) this, String.valueOf(statimateID), statimateDC, recordV);
                    }

                } else {
                    // Status 3 sends command 103 and then opens the screen. Status 0 starts the
                    // list again. Status 2 with isRestart sends command 102 only, skipping the
                    // screen and the navigator; without isRestart it only opens the screen. Any
                    // other status does nothing.
                    switch (mediaPlayer.getPlayStatus()) {
                        case 3:
                            PlayerCommands.sendCommand103();
                            if(showPlayer) {
                                startPlayActivity(playList);
                            }

                            if(iFromStart) {
                                if(statimateID != 0 && !TextUtils.isEmpty(statimateDC))
                                    Navigator.startProgramDetailActivityByType((Context) this, String.valueOf(statimateID), statimateDC, recordV);
                            }
                            break;
                        case 0:
                            PlayerCommands.startPlayList(playList, recordV);

                            if(showPlayer) {
                                startPlayActivity(playList);
                            }

                            if(iFromStart) {
                                if(statimateID != 0 && !TextUtils.isEmpty(statimateDC))
                                    Navigator.startProgramDetailActivityByType((Context) this, String.valueOf(statimateID), statimateDC, recordV);
                            }
                            break;
                        case 2:
                            if(isRestart) {
                                PlayerCommands.sendCommand102();
                            } else {
                                if(showPlayer) {
                                    startPlayActivity(playList);
                                }

                                if(iFromStart) {
                                    if(statimateID != 0 && !TextUtils.isEmpty(statimateDC))
                                        Navigator.startProgramDetailActivityByType((Context) this, String.valueOf(statimateID), statimateDC, recordV);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * With a null list, the current list decides the target, and nothing is started when there is
     * none. Play type 2 opens LiveAudioPlayActivity with the live audio id as a string extra under
     * "key_tvid". Any other type opens AudioPlayActivity with no extras.
     */
    void startPlayActivity(PlayList playList) {
        Intent intent = new Intent(MiniPlayBaseActivity.this, LiveAudioPlayActivity.class);

        if (playList == null) {
            PlayList currentPlayList = getCurrentPlayList();
            if(currentPlayList != null) {
                if (currentPlayList.getPlayType() == 2) {
                    LiveAudio liveAudio = (LiveAudio) currentPlayList.getPlayAudio();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_tvid", String.valueOf((liveAudio).getId()));
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(MiniPlayBaseActivity.this, AudioPlayActivity.class));
                }
            }
        } else {
            if (playList.getPlayType() == 2) {
                LiveAudio liveAudio = (LiveAudio) playList.getPlayAudio();
                Bundle bundle = new Bundle();
                bundle.putString("key_tvid", String.valueOf((liveAudio).getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                startActivity(new Intent(MiniPlayBaseActivity.this, AudioPlayActivity.class));
            }
        }
        // Runs on every path, including the one where no activity was started.
        overridePendingTransition(R.anim.audio_play_activity_anim_in, R.anim.anim_stay);
    }

    /**
     * The arguments come in as (id, type) but are passed on as (type, id). Pause is returned only
     * for the current audio while it is actively playing; every other case gets the play icon.
     */
    public int getPlayIconRes(int id, int type) {
        if (isPlayingAudio(type, id)) {
            if (isAudioActivelyPlaying(type, id)) {
                return R.drawable.pause;
            } else {
                return R.drawable.play;
            }
        } else {
            return R.drawable.play;
        }
    }

    /**
     * return play status of a certain audio
     */
    public int getPlayStatusOf(int audioId, int playType) {
        // Returns the player status only when both the play type and the audio id match the
        // current audio. Every other case returns 0, which callers cannot tell apart from a real
        // status of 0.
        if(playService != null) {
            FMMediaPlayer mediaPlayer = playService.getMediaPlayer();
            if(mediaPlayer != null) {
                PlayList playList = mediaPlayer.getPlayList();
                if(playList != null && playList.getPlayType() == playType) {
                    Audio audio = playList.getPlayAudio();
                    if(audio != null && audio.getId() == audioId) {
                        return mediaPlayer.getPlayStatus();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Judge play status
     * @return 1 if player is playing or paused on a live stream,
     * 2 if player is playing or paused on an on-demand audio,
     * 0 otherwise
     */
    public int getPlayingType() {
        // Only player status 2 or 3 counts. A current list with play type 2 maps to 1, and any
        // other play type maps to 2. For example, status 3 on a type 1 list gives 2, while status
        // 0 gives 0 whatever the list holds.
        int type = 0;
        if(playService != null) {
            FMMediaPlayer player = playService.getMediaPlayer();
            if(player != null) {
                int status = player.getPlayStatus();
                if(status == 2 ||
                        status == 3) {
                    PlayList playList = player.getPlayList();
                    if(playList != null) {
                        if(playList.getPlayType() == 2) {
                            type = 1;
                        } else {
                            type = 2;
                        }
                    }
                }
            }
        }
        return type;
    }

}
