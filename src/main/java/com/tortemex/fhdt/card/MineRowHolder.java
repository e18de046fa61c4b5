/*
 * Caches the four clickable rows and the message badge text of MineListAdapter's second row.
 */
package com.tortemex.fhdt.card;

import android.widget.RelativeLayout;
import android.widget.TextView;

class MineRowHolder {
    RelativeLayout uploadRow;
    RelativeLayout shutdownRow;
    RelativeLayout messageRow;
    RelativeLayout responseRow;
    TextView messageCountText;
}
