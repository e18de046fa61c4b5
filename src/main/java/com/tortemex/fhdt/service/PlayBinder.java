package com.tortemex.fhdt.service;

import android.os.Binder;

/**
 * Provides the service as a {@link Binder} for local requests.
 */
public class PlayBinder extends Binder {

    final AudioPlayService service;

    public PlayBinder(final AudioPlayService service) {
        this.service = service;

    }

    /**
     * A locally bound client gets the service object itself and can call it directly.
     */
    public AudioPlayService getService() {
        return service;
    }
}
