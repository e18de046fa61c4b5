/*
 * Toggles the current user's album subscription from the subscribe button. When the album is
 * already subscribed it unsubscribes; otherwise it reports an analytics event and subscribes the
 * program. Both branches then play the same two-step animation: the button slides right by its
 * width and back, and the icon changes to the matching not-subscribed or subscribed drawable.
 */
package com.tortemex.fhdt.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.mitaofm.android.R;

/**
 * 点击专辑订阅 unsubscribe or subscribe
 * 
 * 
 * 
 */
class BookSubscribeClickListener implements View.OnClickListener {

    final ProgramDetailBookActivity activity;

    BookSubscribeClickListener(ProgramDetailBookActivity some) {
        activity = some;
    }

    @Override
    public void onClick(View v) {
        // programId is parsed to an int on each click, so a non-numeric id throws
        // NumberFormatException before anything changes.
        if (SubscribeManager.isSubscribed(UserInfo.getUserId(),
                Integer.valueOf(activity.programId).intValue())) {
            // 取消当前节目专辑
            SubscribeManager.unsubscribe(Integer.valueOf(activity.programId).intValue());
            // 展示返回动画
            int distance = activity.subscribeButton.getWidth();
            // 添加平移动画
            ObjectAnimator outAnimator = ObjectAnimator.ofFloat(activity.subscribeButton,
                    "translationX", 0.0f, distance);
            // The button slides right by its own width over 300 ms. The icon listener is attached
            // only to this outward slide.
            outAnimator.setDuration(300);
            outAnimator.addListener(new SubscribeIconListener(activity.subscribeButton, R.drawable.ic_player_subscribe_no, true));

            // The return slide starts where the outward one ended, at translationX equal to the
            // width, and ends at 0 so the button rests in place.
            ObjectAnimator translateAnimator2 = ObjectAnimator.ofFloat(activity.subscribeButton,
                    "translationX", distance, 0);
            translateAnimator2.setDuration(300);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(outAnimator);
            // after chains the return slide to start when the outward slide ends, so the whole
            // move takes 600 ms.
            animatorSet.play(translateAnimator2).after(outAnimator);
            animatorSet.start();

        } else {
            UmengEvents.reportSubscribeAlbum("节目详情");
            // Subscribing takes the whole program object, while unsubscribing above takes only the
            // parsed id.
            SubscribeManager.subscribe(activity.program);

            // Width is read at click time; a button not yet laid out has width 0, and the slides
            // then move nothing.
            int distance = activity.subscribeButton.getWidth();
            // 添加平移动画
            ObjectAnimator outAnimator = ObjectAnimator.ofFloat(activity.subscribeButton,
                    "translationX", 0.0f, distance);
            outAnimator.setDuration(300);
            // The icon listener is likewise attached only to the outward slide.
            outAnimator.addListener(new SubscribeIconListener(activity.subscribeButton, R.drawable.ic_player_subscribe_yes, true));

            ObjectAnimator translateAnimator2 = ObjectAnimator.ofFloat(activity.subscribeButton,
                    "translationX", distance, 0);
            translateAnimator2.setDuration(300);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(outAnimator);
            animatorSet.play(translateAnimator2).after(outAnimator);
            animatorSet.start();
        }
    }
}
