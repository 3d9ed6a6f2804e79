package com.fentalix.inland.sdk.adclub.ads;

/**
 * Pending entry of AdCache; nothing reads or writes its content yet.
 */
public final class PendingAd {
}
