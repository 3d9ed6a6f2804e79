package com.fentalix.inland.sdk.iad.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One condition of a deep-event rule. matchType 1 filters on the event's ad attributes and scene;
 * any other type matches the event ids in functions. key counts the matches, maxCount is the
 * threshold and rate the minimum price.
 */
public class CapRule {

    @SerializedName("match_type")
    public int matchType;

    @SerializedName("key")
    public String key;

    @SerializedName("max_count")
    public int maxCount;

    @SerializedName("ad_types")
    public List<Integer> adTypes;

    @SerializedName("platforms")
    public List<Integer> platforms;

    @SerializedName("unit_ids")
    public List<Integer> unitIds;

    @SerializedName("ad_ids")
    public List<String> adIds;

    @SerializedName("scene")
    public int scene;

    @SerializedName("functions")
    public List<Integer> functions;

    @SerializedName("rate")
    public float rate;

    public int getMatchType() {
        return matchType;
    }

    public String getKey() {
        return key;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public List<Integer> getAdTypes() {
        return adTypes;
    }

    public List<Integer> getPlatforms() {
        return platforms;
    }

    public List<Integer> getUnitIds() {
        return unitIds;
    }

    public List<String> getAdIds() {
        return adIds;
    }

    public int getScene() {
        return scene;
    }

    public List<Integer> getFunctions() {
        return functions;
    }

    public float getRate() {
        return rate;
    }
}
