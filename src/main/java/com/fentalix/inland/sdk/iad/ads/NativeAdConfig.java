/*
 * Gives AdItem configuration its own type, adding no fields or behaviour.
 */
package com.fentalix.inland.sdk.iad.ads;

public class NativeAdConfig extends AdItem {
}
