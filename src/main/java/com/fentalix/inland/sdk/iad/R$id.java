package com.fentalix.inland.sdk.iad;

/**
 * Id resource holder with no entries; the private constructor blocks instances.
 */
public final class R$id {
    private R$id() {
    }
}
