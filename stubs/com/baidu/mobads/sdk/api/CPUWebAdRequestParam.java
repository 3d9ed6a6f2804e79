// Stand-in for the Baidu ad SDK's CPUWebAdRequestParam: content-page request options, which the stand-in does
// not read.
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {
    CPUWebAdRequestParam() {
    }

    public static class Builder {
        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam();
        }
    }
}
