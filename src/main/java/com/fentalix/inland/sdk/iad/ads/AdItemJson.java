/*
 * Another AdItem subtype adding no fields or methods.
 */
package com.fentalix.inland.sdk.iad.ads;

public class AdItemJson extends AdItem {
}
