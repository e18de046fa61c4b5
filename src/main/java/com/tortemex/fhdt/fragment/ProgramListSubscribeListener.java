/*
 * Toggles one program's subscription when its row button is clicked. It first reports the event to
 * analytics. If SubscribeManager says the current user already follows the program it
 * unsubscribes, otherwise it subscribes. It then calls notifyDataSetChanged so every row's button
 * is relabelled from the new state.
 */
package com.tortemex.fhdt.fragment;

import android.view.View;

import com.tortemex.fhdt.analytics.UmengEvents;
import com.tortemex.fhdt.db.SubscribeManager;
import com.tortemex.fhdt.model.Program;
import com.tortemex.fhdt.user.UserInfo;

class ProgramListSubscribeListener implements View.OnClickListener {

    final ProgramListAdapter adapter;
    final Program program;

    ProgramListSubscribeListener(ProgramListAdapter adapter, Program program) {
        this.adapter = adapter;
        this.program = program;
    }

    @Override
    public void onClick(View v) {
        UmengEvents.reportSubscribeAlbum("\u8282\u76ee\u5217\u8868");
        if (SubscribeManager.isSubscribed(UserInfo.getUserId(), program.getId())) {
            SubscribeManager.unsubscribe(program.getId());
        } else {
            SubscribeManager.subscribe(program);
        }
        adapter.notifyDataSetChanged();
    }

}
