// Stand-in for the Kuaishou ad SDK's KsScene: the position id, ad count and view size of a request.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    final int adNum;

    KsScene(long posId, int adNum) {
        this.posId = posId;
        this.adNum = adNum;
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public KsScene build() {
            return new KsScene(posId, adNum);
        }
    }
}
