/*
 * Runs list animations for the program detail screen on the activity's handler. It drops every
 * message once getOwner returns null. One message collapses every visible row footer, updates
 * sPlayingIndex and the expand hints, and animates the tapped footer. The other message starts a
 * row's playing frame animation. The message codes are shared with ItemOpenClickListener and
 * ProgramDetailAdapter, which build the messages.
 */
package com.tortemex.fhdt.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.tortemex.fhdt.anim.ExpandAnimation;
import com.tortemex.fhdt.toolbox.WeakHandler;
import com.tortemex.mitaofm.android.R;

class ProgramDetailHandler extends WeakHandler<ProgramDetailActivity> {

	static final int WHAT_START_EXPAND_ANIM = 99;
	static final int WHAT_START_PLAYING_ANIM = 100;

	public ProgramDetailHandler(ProgramDetailActivity owner) {
		super(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		ProgramDetailActivity activity = getOwner();
		if (activity != null) {
			switch (msg.what) {
			case WHAT_START_EXPAND_ANIM: {

				// Walks only the rows currently attached to the list view, and collapses each
				// footer that is showing.
				for (int i = 0; i < activity.listView.getChildCount(); i++) {
					View v = activity.listView.getChildAt(i);
					View footer = v.findViewById(R.id.footer);
					ImageView expandHint = (ImageView) v.findViewById(R.id.expandhint);
					if (footer != null && footer.getVisibility() == View.VISIBLE) {
						footer.startAnimation(new ExpandAnimation(footer));
						expandHint.setImageResource(R.drawable.expand);
					}
				}

				// Carries the tapped row's footer, taken from the tag that the adapter set.
				View expandView = (View) msg.obj;
				if (expandView.getVisibility() == View.VISIBLE) {
					// Tapping an open row clears the expanded position, so the next getView binds
					// every row collapsed.
					ProgramDetailActivity.sPlayingIndex = -1;
				} else {
					int firstItem = activity.listView.getFirstVisiblePosition();
					// Converts the stored adapter position into an index among the attached child
					// views.
					int lastItem = ProgramDetailActivity.sPlayingIndex - firstItem;
					ImageView expandHint2 = (ImageView) activity.listView.getChildAt(lastItem + 2)
							.findViewById(R.id.expandhint);
					expandHint2.setImageResource(R.drawable.expand_red);
				}

				// The same animation class is used for the collapsing footers above and for the
				// tapped footer, whatever its current state.
				expandView.startAnimation(new ExpandAnimation(expandView));

				break;
			}
			case WHAT_START_PLAYING_ANIM: {
				// msg.obj holds the row's playing indicator, which the adapter sends.
				ImageView playingView = (ImageView) msg.obj;
				AnimationDrawable anim = (AnimationDrawable) playingView.getBackground();
				anim.start();
				break;
			}
			default:
				break;
			}
		}
	}

}
