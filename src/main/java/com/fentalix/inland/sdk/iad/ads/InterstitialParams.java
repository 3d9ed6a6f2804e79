/*
 * Interstitial params with no fields beyond those of AdParams.
 */
package com.fentalix.inland.sdk.iad.ads;

public class InterstitialParams extends AdParams {
}
