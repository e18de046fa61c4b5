/*
 * Toggles whether the current program is subscribed for the current user. Both branches change the
 * subscription first and then play the same animation. The button slides right by its own width
 * over 300 ms, SubscribeIconListener receives the new icon on that outgoing animation, and then
 * the button slides back over another 300 ms. Only the icon resource differs between the branches,
 * and only subscribing reports an analytics event.
 */
package com.tortemex.fhdt.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tortemex.fhdt.user.UserInfo;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.mitaofm.android.R;

class PanelToggleClickListener implements View.OnClickListener {
	final ProgramDetailActivity activity;

	PanelToggleClickListener(ProgramDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (SubscribeManager.isSubscribed(UserInfo.getUserId(), Integer.valueOf(activity.programId))) {
			// Unsubscribing needs only the program id, while subscribing stores the whole program
			// object.
			SubscribeManager.unsubscribe(Integer.valueOf(activity.programId));

			// Read at click time; a width of 0 leaves the slide with no visible movement.
			int width = activity.subscribeButton.getWidth();
			ObjectAnimator outAnim = ObjectAnimator.ofFloat(activity.subscribeButton, "translationX", 0, width);
			outAnim.setDuration(300);
			// Attached to the outgoing animation so the icon change is tied to that animation's
			// events rather than to the return slide.
			outAnim.addListener(new SubscribeIconListener(activity.subscribeButton, R.drawable.ic_player_subscribe_no, true));

			ObjectAnimator inAnim = ObjectAnimator.ofFloat(activity.subscribeButton, "translationX", width, 0);
			inAnim.setDuration(300);

			AnimatorSet set = new AnimatorSet();
			set.play(outAnim);
			// after() chains the two animations, so the whole toggle takes 600 ms and the button
			// ends where it started.
			set.play(inAnim).after(outAnim);
			set.start();

		} else {
			// Add subscribe
			UmengEvents.reportSubscribeAlbum("\u8282\u76ee\u8be6\u60c5");
			// The analytics event above is sent before the subscription is stored.
			SubscribeManager.subscribe(activity.program);

			int width = activity.subscribeButton.getWidth();
			ObjectAnimator outAnim = ObjectAnimator.ofFloat(activity.subscribeButton, "translationX", 0, width);
			outAnim.setDuration(300);
			outAnim.addListener(new SubscribeIconListener(activity.subscribeButton, R.drawable.ic_player_subscribe_yes, true));

			ObjectAnimator inAnim = ObjectAnimator.ofFloat(activity.subscribeButton, "translationX", width, 0);
			inAnim.setDuration(300);

			AnimatorSet set = new AnimatorSet();
			set.play(outAnim);
			set.play(inAnim).after(outAnim);
			set.start();
		}
	}
}
