/*
 * Pairs a slot with one AdSpec, fixed at construction.
 */
package com.inmobi.ads;

public class AdSlot {
    private final AdSpec adSpec;

    public AdSlot(AdSpec adSpec) {
        this.adSpec = adSpec;
    }

    public AdSpec getAdSpec() {
        return adSpec;
    }
}
