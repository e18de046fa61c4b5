/*
 * Runs the list animations for SpecialDetailActivity on the UI thread through a WeakHandler,
 * dropping messages once the owner is gone. Expand messages carry the footer to toggle and rely on
 * ExpandClickListener having already set sActiveIndex. Playing messages carry the ImageView whose
 * frame animation should start.
 */
package com.tortemex.fhdt.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.tortemex.fhdt.anim.ExpandAnimation;
import com.tortemex.fhdt.toolbox.WeakHandler;
import com.tortemex.mitaofm.android.R;

class SpecialDetailHandler extends WeakHandler<SpecialDetailActivity> {
	public SpecialDetailHandler(SpecialDetailActivity owner) {
		super(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		SpecialDetailActivity owner = getOwner();
	    if (owner == null) {
	    	return;
	    }
	    switch (msg.what){
        // Expand: animate every visible footer among the attached rows and reset its hint,
        // then toggle the clicked footer passed as obj.
        case ProgramDetailHandler.WHAT_START_EXPAND_ANIM:
            //first close other expanded item
            for (int i = 0; i < owner.listView.getChildCount(); i++) {
                View view = owner.listView.getChildAt(i);
                View otherItemExpand = view.findViewById(R.id.footer);
                ImageView hint = (ImageView) view.findViewById(R.id.expandhint);
                if (otherItemExpand != null && otherItemExpand.getVisibility() == View.VISIBLE) {
                    otherItemExpand.startAnimation(new ExpandAnimation(otherItemExpand));
                    hint.setImageResource(R.drawable.expand);
                }
            }

            View expand = (View) msg.obj;

            // A visible footer means this tap closes the active row, so no row stays marked as
            // expanded.
            if (expand.getVisibility() == View.VISIBLE) {
            	SpecialDetailActivity.sActiveIndex = -1;
            } else {
                // Otherwise the newly active row's hint turns red; its child index is sActiveIndex
                // - p + 1, so a first visible position of 3 and an active index of 5 give p 2 and
                // child 4.
                int p = owner.listView.getFirstVisiblePosition() - 1;
                View exListItem = owner.listView.getChildAt(SpecialDetailActivity.sActiveIndex - p + 1);

                ImageView hint = (ImageView) exListItem.findViewById(R.id.expandhint);
                hint.setImageResource(R.drawable.expand_red);
            }
            // The clicked footer gets its own ExpandAnimation whether it was open or closed.
            expand.startAnimation(new ExpandAnimation(expand));
            break;
        // Playing: starts the frame animation of the ImageView in obj. Its background must be
        // an AnimationDrawable.
        case ProgramDetailHandler.WHAT_START_PLAYING_ANIM:
            ImageView img = (ImageView) msg.obj;
            AnimationDrawable frameAnim = (AnimationDrawable) img.getBackground();
            frameAnim.start();
            break;
        }
	}
}
