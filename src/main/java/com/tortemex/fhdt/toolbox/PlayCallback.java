/*
 * Receives a play list to start, with two display flags and the requested record. onPlayWithCode
 * carries the same data plus a numeric code and a message.
 */
package com.tortemex.fhdt.toolbox;

import com.tortemex.fhdt.model.PlayList;
import com.tortemex.fhdt.model.RecordV;

public interface PlayCallback {
    void onPlay(final PlayList playList, final boolean showNetworkDialog,
                final boolean showUserManualWatchingToast, final RecordV requestedRecord);

    void onPlayWithCode(final PlayList playList, final boolean showNetworkDialog,
                        final boolean showUserManualWatchingToast, final RecordV requestedRecord,
                        final int code, final String msg);
}
