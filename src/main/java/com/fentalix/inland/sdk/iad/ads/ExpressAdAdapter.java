/*
 * Declares an AdItem subtype that adds no members of its own.
 */
package com.fentalix.inland.sdk.iad.ads;

public class ExpressAdAdapter extends AdItem {
}
