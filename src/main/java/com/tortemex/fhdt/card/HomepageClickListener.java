package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.toolbox.Navigator;

/**
 * Overwrites fields of the shared owner.record before opening the live screen, so later users of
 * that record see these values.
 */
class HomepageClickListener implements View.OnClickListener {

    final MainAdapter owner;

    HomepageClickListener(MainAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.record.setPtype("la");
        owner.record.setType("other");
        owner.record.setVid1("other");
        owner.record.setVid2("hpage");
        Navigator.startLiveActivity(owner.context, owner.record);
    }

}
