/*
 * Adds nothing to BaseAdConfig beyond a factory returning a new instance.
 */
package com.fentalix.inland.sdk.adclub.ads;

public class AdHolder extends BaseAdConfig {

    public static AdHolder create() {
        return new AdHolder();
    }


}
