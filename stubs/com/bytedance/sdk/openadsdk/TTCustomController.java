// Stand-in for the Toutiao (CSJ) ad SDK's TTCustomController: device data the host may supply.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public String getDevOaid() {
        return null;
    }
}
