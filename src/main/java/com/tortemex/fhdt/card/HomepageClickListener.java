package com.tortemex.fhdt.card;

import android.view.View;

import com.tortemex.fhdt.toolbox.Navigator;

/**
 * Overwrites fields of the shared owner.recordV before opening the live screen, so later users of
 * that record see these values.
 */
class HomepageClickListener implements View.OnClickListener {

    final MainAdapter owner;

    HomepageClickListener(MainAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.recordV.setPtype("la");
        owner.recordV.setType("other");
        owner.recordV.setVid1("other");
        owner.recordV.setVid2("hpage");
        Navigator.startLiveActivity(owner.context, owner.recordV);
    }

}
