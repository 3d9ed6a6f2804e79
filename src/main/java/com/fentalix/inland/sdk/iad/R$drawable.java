package com.fentalix.inland.sdk.iad;

/**
 * Drawable resource id holder with no entries; the private constructor blocks instances.
 */
public final class R$drawable {
    private R$drawable() {
    }
}
