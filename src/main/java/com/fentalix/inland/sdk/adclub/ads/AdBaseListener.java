/*
 * Base listener with one start event; AdCallback extends it.
 */
package com.fentalix.inland.sdk.adclub.ads;

public interface AdBaseListener {

    void onAdStart();
}
