/*
 * Fixes the generic ad load result to NativeParams, adding nothing else.
 */
package com.fentalix.inland.sdk.iad.ads;

import com.fentalix.inland.sdk.adclub.ads.NativeParams;

public class TemplateAdHolder extends AdLoadResult<NativeParams> {
}
