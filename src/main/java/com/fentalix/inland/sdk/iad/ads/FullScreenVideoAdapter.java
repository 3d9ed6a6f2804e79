/*
 * Marks parameters as full-screen video parameters; the loader below accepts only this AdParams
 * subtype.
 */
package com.fentalix.inland.sdk.iad.ads;

public class FullScreenVideoAdapter extends AdParams {
}
