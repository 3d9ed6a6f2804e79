/*
 * Offers empty message and code handlers that subclasses can override one at a time.
 */
package com.fentalix.inland.sdk.iad.ads;

public class CallbackStub {
    public void onMessage(String text) {

    }

    public void onCode(Integer code) {

    }
}
