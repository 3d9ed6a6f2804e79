// Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig: play options, which the stand-in does not read.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    KsVideoPlayConfig() {
    }

    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
