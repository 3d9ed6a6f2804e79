package com.fentalix.inland.sdk.adclub.ads;

/**
 * Entry of AdCache; nothing reads or writes its content yet.
 */
public final class AdItem {
}
