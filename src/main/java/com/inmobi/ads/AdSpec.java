package com.inmobi.ads;

import java.util.List;

/** The creative sizes an ad comes in. */
public class AdSpec {
    private final List<AdSize> sizes;

    public AdSpec(List<AdSize> sizes) {
        this.sizes = sizes;
    }

    public List<AdSize> getSizes() {
        return sizes;
    }
}
