package com.tortemex.fhdt.card;

/**
 * Implemented by the listen-dynamic screen. A wheel click on a row asks it to switch the list to
 * that row's view status (1 single audios, 2 downloads).
 */
public interface ListenDynamicCallback {
    void onViewStatusChanged(int status);
}
