/*
 * Live-radio version of AudioPlayActivity that overrides the base hooks. It hides the views passed
 * to showView, showBackward15 and showImage, as well as the rate view and the progress display,
 * and shows current and next EPG text. Favorites are handled through FavoriteManager's
 * live-favorite calls. tvid comes from the "key_tvid" extra, survives recreation through the
 * instance state, and is used to build a LiveEpgFragment when playback stops. epgShown records
 * whether that fragment is on the back stack; while it is, the back key and exitActivity only pop
 * it instead of leaving the activity.
 */
package com.tortemex.fhdt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.application.FMApplication;
import com.tortemex.fhdt.db.FavoriteManager;
import com.tortemex.fhdt.fragment.LiveEpgFragment;
import com.tortemex.fhdt.model.Audio;
import com.tortemex.fhdt.model.LiveAudio;
import com.tortemex.fhdt.toolbox.FmApi;
import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.mitaofm.android.R;
import com.squareup.picasso.Picasso;

public class LiveAudioPlayActivity extends AudioPlayActivity {

    private String tvid;
    private boolean epgShown;
    private LiveEpgFragment epgFragment;

    @Override
    protected void handleIntent(Intent intent) {
        Bundle data = intent.getExtras();
        if (data != null) {
            tvid = data.getString("key_tvid");
        }
    }

    /**
     * Every view passed to this hook is hidden.
     */
    @Override
    protected void showView(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_tvid", tvid);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        tvid = savedInstanceState.getString("key_tvid");
    }

    @Override
    public void onPlaybackStopped() {
        // When playback stops, the EPG fragment is shown.
        initViews();
    }

    /**
     * Keeps one fragment instance and adds it only if it is not already added, so repeated stops
     * do not stack copies. addToBackStack lets popBackStack in registerReceivers remove it, and
     * commitAllowingStateLoss avoids the exception a plain commit throws after the state has been
     * saved.
     */
    private void initViews() {
        if (epgFragment == null) {
            epgFragment = LiveEpgFragment.newInstance(tvid);
        }
        if (!epgFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.audio_play_activity_anim_in, R.anim.audio_play_activity_anim_out,
                    R.anim.audio_play_activity_anim_in, R.anim.audio_play_activity_anim_out);
            transaction.add(R.id.fragment_epg_container, epgFragment, "liveEpgFragment");
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
            epgShown = true;
        }
    }

    @Override
    protected void exitActivity() {
        // While the EPG is shown, exiting only closes the EPG panel.
        if (epgShown) {
            registerReceivers();
        } else {
            super.exitActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back press is consumed when the EPG is shown; other keys and states go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && epgShown) {
            registerReceivers();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Pops the top back-stack entry, which is the EPG fragment added by initViews, and clears
     * epgShown; it registers nothing.
     */
    private void registerReceivers() {
        getSupportFragmentManager().popBackStack();
        epgShown = false;
    }

    @Override
    protected void addFavorite(Audio audio) {
        // Removes the live favorite by id, while addDemandFavorite below adds it. setFavoriteState
        // decides which listener is attached to the favorite view.
        FavoriteManager.removeLiveFavorite(audio.getId());
    }

    @Override
    protected void addDemandFavorite(Audio audio) {
        FavoriteManager.addLiveFavorite((LiveAudio) audio);
    };

    @Override
    protected void setFavoriteState(Audio audio, ImageView favoriteView) {
        if (favoriteView != null) {
            // A favorited station gets the "yes" icon and LiveAudioPlayClickListener; otherwise it
            // gets the "no" icon and LiveAudioActionClickListener. The event is logged on every
            // call with a non-null view, not only on taps.
            if (FavoriteManager.isLiveFavorited(UserInfo.getUserId(), audio.getId())) {
                favoriteView.setImageDrawable(favoriteView.getResources().getDrawable(R.drawable.ic_player_favorite_yes));
                favoriteView.setOnClickListener(new LiveAudioPlayClickListener(this, audio));
            } else {
                favoriteView.setImageDrawable(favoriteView.getResources().getDrawable(R.drawable.ic_player_favorite_no));
                favoriteView.setOnClickListener(new LiveAudioActionClickListener(this, audio));
            }
            UmengEvents.onEvent("broadcast_like");
        }
    }

    @Override
    protected void setNextIcon(ImageView nextView) {
        nextView.setImageResource(R.drawable.ic_live_next_selector);
    }

    @Override
    protected void setPreviousIcon(ImageView previousView) {
        previousView.setImageResource(R.drawable.ic_live_previous_selector);
    }

    @Override
    public void toggleViews(boolean isLoading, View rateView, View speedView) {
        // Whatever isLoading is, the rate view ends up hidden and the speed view shown; visibility
        // is set only when it differs.
        if (rateView.getVisibility() != View.GONE) {
            rateView.setVisibility(View.GONE);
        }
        if (speedView.getVisibility() != View.VISIBLE) {
            speedView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updatePlayerMode(boolean isCounting, boolean isLoading) {
        // Always passes isCounting as true to the base class.
        super.updatePlayerMode(true, isLoading);
    }

    @Override
    protected void onCoverChanged(ImageView cover, TextView placeholder) {
        placeholder.setVisibility(View.GONE);
        cover.setVisibility(View.VISIBLE);
        refreshPlayingAnimation();
    }

    @Override
    protected void loadBackgroundImages(Audio audio, ImageView cover, ImageView background) {
        // Images load only for a LiveAudio with a non-empty logo URL; otherwise the cover and
        // background are left unchanged. The same URL fills the cover directly and the background
        // through picassoCallback.
        if (audio != null && audio instanceof LiveAudio) {
            String imageUrl = ((LiveAudio) audio).getTvlogo();
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(FMApplication.getInstance()).load(imageUrl).error(R.drawable.player_default).into(cover);
                Picasso.with(FMApplication.getInstance()).load(imageUrl).placeholder(R.drawable.audio_player_bg)
                        .error(R.drawable.audio_player_bg).transform(picassoCallback).into(background);
            }
        }
    }

    @Override
    protected void showBackward15(ImageView backward15) {
        backward15.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void showImage(ImageView history) {
        history.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setDemandAudioInfo(Audio audio, View viewSelector, TextView txtDemandAudioName, TextView txtDemandAudioTitle,
            ImageView imageDemandAudioMiddle2Player, ImageView imageDemandAudioAddFavorite, TextView epgNow, TextView epgNext) {
        viewSelector.setBackgroundColor(Color.parseColor("#00ffffff"));// 透明
        txtDemandAudioName.setVisibility(View.GONE);
        txtDemandAudioTitle.setVisibility(View.GONE);
        imageDemandAudioMiddle2Player.setVisibility(View.GONE);
        imageDemandAudioAddFavorite.setVisibility(View.GONE);
        epgNext.setVisibility(View.VISIBLE);
        epgNow.setVisibility(View.VISIBLE);
        viewSelector.setVisibility(View.VISIBLE);
        // Null EPG names become "" so the labels never show "null". If either name is empty,
        // loadEpg asks FmApi for the station details through EpgUpdateListener.
        if (audio != null && audio instanceof LiveAudio) {
            LiveAudio live = (LiveAudio) audio;
            String epgNowName = live.getNowEpg();
            epgNowName = epgNowName != null ? epgNowName : "";
            epgNow.setText(FMApplication.getInstance().getString(R.string.live_current_epg, epgNowName));
            String epgNextName = live.getNextEpg();
            epgNextName = epgNextName != null ? epgNextName : "";
            epgNext.setText(FMApplication.getInstance().getString(R.string.live_next_epg, epgNextName));
            if (TextUtils.isEmpty(epgNowName) || TextUtils.isEmpty(epgNextName)) {
                loadEpg(live, epgNow, epgNext);
            }
            View parent = (View) viewSelector.getParent();
            if (parent != null) {
                // A tap on the row's parent view goes to LiveAudioCloseListener.
                parent.setOnClickListener(new LiveAudioCloseListener(this));
            }
        }
    }

    void loadEpg(LiveAudio live, TextView epgNow, TextView epgNext) {
        // Passes no error listener, so a failed request leaves the labels as they are.
        FmApi.getTvDetails(new EpgUpdateListener(this, live, epgNow, epgNext), null, "AudioPlayer", String.valueOf(live.getId()));
    }

    /**
     * Left empty, so no progress is drawn for live streams.
     */
    @Override
    public void showProgress(int progress, int bufferProgress) {
    }
}
