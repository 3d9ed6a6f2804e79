// Stand-in for the Baidu ad SDK's RequestParameters: request options, which the stand-in does not read.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    RequestParameters() {
    }

    public static class Builder {
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
