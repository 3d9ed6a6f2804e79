/*
 * Callback that reports a failure as an integer code and a message.
 */
package com.fentalix.inland.sdk.iad.ads;

public interface ErrorListener {
    void onError(int errorCode, String errorMessage);
}
