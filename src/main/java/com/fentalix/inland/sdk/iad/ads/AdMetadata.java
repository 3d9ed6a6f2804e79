package com.fentalix.inland.sdk.iad.ads;

public class AdMetadata {

    public String getTitle() {
        throw null;
    }

    public String getDescription() {
        throw null;
    }
}
