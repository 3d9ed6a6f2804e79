/*
 * Declares an AdItem subtype with no members of its own.
 */
package com.fentalix.inland.sdk.iad.ads;

public class AdItemConfig extends AdItem {
}
