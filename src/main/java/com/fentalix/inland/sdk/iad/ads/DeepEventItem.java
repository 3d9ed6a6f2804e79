package com.fentalix.inland.sdk.iad.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One deep-event rule: it fires once, as event ruleId, when any group of capRules has all its
 * conditions met.
 */
public class DeepEventItem {

    @SerializedName("rule_id")
    public int ruleId;

    @SerializedName("cap_rules")
    public List<List<CapRule>> capRules;

    public int getRuleId() {
        return ruleId;
    }

    public List<List<CapRule>> getCapRules() {
        return capRules;
    }
}
