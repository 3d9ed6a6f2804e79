/*
 * Plain holder for an ad list, a pending list and two lookup maps, one keyed by placement and one
 * by key; all fields start null.
 */
package com.fentalix.inland.sdk.adclub.ads;

import java.util.HashMap;
import java.util.List;

public final class AdCache {
    public List<AdItem> ads;
    public List<PendingAd> pendingAds;
    public HashMap<String, AdItem> adsByPlacement;
    public HashMap<String, AdItem> adsByKey;
}
