/*
 * Handler that keeps its owner only through a weak reference, so getOwner returns null once the
 * owner is garbage collected.
 */
package com.tortemex.fhdt.toolbox;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {

    private WeakReference<T> owner;

    public WeakHandler(T owner) {
        this.owner = new WeakReference<T>(owner);
    }

    public T getOwner() {
        return owner.get();
    }

}
