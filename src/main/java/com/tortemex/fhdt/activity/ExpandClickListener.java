/*
 * Turns a tap on a row's expand area into a message for the activity handler, which animates that
 * row's footer open or closed.
 */
package com.tortemex.fhdt.activity;

import android.os.Message;
import android.view.View;

import com.tortemex.fhdt.anim.ExpandAnimation;

class ExpandClickListener implements View.OnClickListener {
    final SpecialDetailAdapter adapter;

    ExpandClickListener(SpecialDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View pv) {
        // While an ExpandAnimation is running, taps are dropped so a new expand does not start
        // mid-animation.
        if (!ExpandAnimation.animating) {
            Message msg = new Message();
            msg.what = ProgramDetailHandler.WHAT_START_EXPAND_ANIM;
            msg.obj = pv.getTag();
            // The adapter sets the expand area's id to the row position and its tag to the footer,
            // so this records the tapped position and hands the footer to the handler.
            SpecialDetailActivity.sActiveIndex = pv.getId();
            adapter.activity.handler.sendMessage(msg);
        }
    }
}
