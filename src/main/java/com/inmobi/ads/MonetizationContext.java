package com.inmobi.ads;

/**
 * The Enum {@link com.inmobi.ads.MonetizationContext} defines the monetization context
 * of InMobi ad request.
 */
@SuppressWarnings("unused")
public enum MonetizationContext {
    /**
     * The InMobi ad request is associated with an {@link android.app.Activity}.
     */
    MONETIZATION_CONTEXT_ACTIVITY("activity"),
    /**
     * The InMobi ad request is not associated with an {@link android.app.Activity}.
     */
    MONETIZATION_CONTEXT_OTHER("others");

    public final String value;

    MonetizationContext(String value) {
        this.value = value;
    }

    public static MonetizationContext fromValue(String value) {
        for (MonetizationContext mc : MonetizationContext.values()) {
            if (mc.value.equalsIgnoreCase(value)) {
                return mc;
            }
        }
        return null;
    }

    @Override public final String toString() {
        return value;
    }
}
