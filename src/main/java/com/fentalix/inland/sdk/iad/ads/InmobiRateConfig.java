package com.fentalix.inland.sdk.iad.ads;

/**
 * Element of LockConfig's "inmobi_rate" list; nothing reads its fields.
 */
public class InmobiRateConfig {
}
