package com.tortemex.fhdt.toolbox;

/**
 * Told whether a token refresh succeeded, so the caller can retry its request.
 */
public interface CompletionCallback {
    void onComplete(boolean success);
}
