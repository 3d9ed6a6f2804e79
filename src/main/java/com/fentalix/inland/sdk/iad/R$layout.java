package com.fentalix.inland.sdk.iad;

/**
 * Layout resource id holder; the private constructor blocks instances.
 */
public final class R$layout {
    public static final int adLayout = 2131427391;

    private R$layout() {
    }
}
