/*
 * Sends ad lifecycle events to the EventStat library. Before each one it checks a stored list of
 * deep-event rules, and each rule can fire one extra event. Each public report method builds a
 * parameter map through AdEventParams and passes it to uploadEvent or recordEvent, which both run
 * checkFrequencyCaps first with the same id and map. The rule check reads and updates per-key
 * counters and per-rule sent flags in AdStorage's cache, so the order of report calls decides
 * which counters grow and when a rule fires. One instance is created lazily under double-checked
 * locking.
 */
package com.fentalix.inland.sdk.iad.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import tools.stat.core.base.EventStat;

public class AdReporter {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    public static volatile AdReporter instance;

    public static AdReporter getInstance() {
        if (instance == null) {
            synchronized (AdReporter.class) {
                if (instance == null) {
                    instance = new AdReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 检测是否触发上报时机
     */
    public void checkFrequencyCaps(Context context, int eventId, HashMap<String, String> params) {
        //1、获取上报规则数据
        List<DeepEventItem> ruleList = AdStorage.getInstance(context).getIadCache().getDeepEventGroup();
        //2、上报规则数据为空-无需上报-所有规则判断结束
        if (System.currentTimeMillis() - AdStorage.getInstance(context).getIadCache().getRulesUpdateTime() > 24 * 60 * 60 * 1000L) {
            // 24 * 60 * 60 * 1000L is 86,400,000 ms. Rules stored 25 hours ago (90,000,000 ms)
            // exceed it and end the check before any counter changes.
            return; //刷新时间超过了24小时无需再判断
        }
        if (ruleList == null || ruleList.size() <= 0) return;
        //3、对应字段
        String adPrice = params == null ? "" : params.get("price");
        String unitId = params == null ? "" : params.get("unit_id");
        String platformId = params == null ? "" : params.get("platform");
        String adId = params == null ? "" : params.get("ad_id");
        String typeId = params == null ? "" : params.get("ad_type");
        //4、解析数值字段
        float localPrice = 0F;
        if (!TextUtils.isEmpty(adPrice)) {
            // A non-numeric price or id makes parseFloat or parseInt throw NumberFormatException.
            // The exception leaves this method, so recordEvent or uploadEvent never reach
            // EventStat for that event.
            localPrice = Float.parseFloat(adPrice);
        }
        int localUnit = 0;
        if (!TextUtils.isEmpty(unitId)) {
            localUnit = Integer.parseInt(unitId);
        }
        int localPlatform = 0;
        if (!TextUtils.isEmpty(platformId)) {
            localPlatform = Integer.parseInt(platformId);
        }
        int localTypeId = 0;
        if (!TextUtils.isEmpty(typeId)) {
            localTypeId = Integer.parseInt(typeId);
        }
        //5、循环列表依次判断
        for (DeepEventItem ruleItem : ruleList) {
            int ruleId = ruleItem.getRuleId();
            boolean isSent = AdStorage.getInstance(context).getIadCache().isDeepEventSent(ruleId); //已上报过的规则不再生效
            List<List<CapRule>> capRules = ruleItem.getCapRules();
            if (!isSent && capRules != null) {
                boolean isListMatch = false; //list是否满足,多个条件中只要命中一个就能满足
                // The loop does not stop at the first matching group. Every later group's
                // conditions still run and still increment their counters.
                for (int j = 0; j < capRules.size(); j++) {
                    List<CapRule> relativeList = capRules.get(j);
                    //7、关联规则子list赋值判断
                    boolean isMatch = true; //其中一组子List都满足才算满足
                    // A null inner list leaves isMatch true, so that group counts as matched.
                    if (relativeList != null) {
                        for (int k = 0; k < relativeList.size(); k++) {
                            CapRule capRule = relativeList.get(k);
                            //8、依次满足：场景-阈值-次数
                            int matchType = capRule.getMatchType();
                            String codeKey = capRule.getKey();
                            // The count and the counting flag are read before isFrequencyAllowed
                            // updates them, so this gate sees the state left by the previous
                            // event.
                            int countInTime = AdStorage.getInstance(context).getIadCache().getAdDeepEventNumber(codeKey);
                            boolean isCounting = AdStorage.getInstance(context).getIadCache().isCounting(codeKey);
                            int maxCount = capRule.getMaxCount();
                            //9、已达到次数的条件视为满足，其余条件即使不满足也继续累计次数
                            if (countInTime < maxCount || !isCounting) {
                                boolean isSceneMatch = false; //是否匹配函数场景
                                // Match type 1 filters on ad attributes. Any other type only
                                // checks eventId against the function list.
                                if (matchType == 1) {
                                    List<Integer> typeIds = capRule.getAdTypes();
                                    List<Integer> platforms = capRule.getPlatforms();
                                    List<Integer> units = capRule.getUnitIds();
                                    List<String> adIds = capRule.getAdIds();
                                    int scene = capRule.getScene();
                                    // When both the ad-type list and the unit list are null or
                                    // empty, type 1 never matches, even if the other filters would
                                    // pass.
                                    if ((typeIds != null && typeIds.size() > 0) || ((units != null && units.size() > 0))) {
                                        // Each filter passes when the event lacks that field or
                                        // the rule's list is null or empty. The scene must always
                                        // equal eventId.
                                        if ((TextUtils.isEmpty(typeId) || typeIds == null || typeIds.size() == 0 || typeIds.contains(localTypeId))
                                                && (TextUtils.isEmpty(platformId) || platforms == null || platforms.size() == 0 || platforms.contains(localPlatform))
                                                && (TextUtils.isEmpty(unitId) || units == null || units.size() == 0 || units.contains(localUnit))
                                                && (TextUtils.isEmpty(adId) || adIds == null || adIds.size() == 0 || adIds.contains(adId))
                                                && scene == eventId) {
                                            isSceneMatch = true;
                                        }
                                    }
                                } else {
                                    // A null function list never matches.
                                    List<Integer> functions = capRule.getFunctions();
                                    if (functions != null && functions.contains(eventId)) {
                                        isSceneMatch = true;
                                    }
                                }
                                //10、满足场景再判断价格阈值与次数
                                if (isSceneMatch) {
                                    boolean isRateMatch = true;
                                    float ruleRate = capRule.getRate();
                                    // Without a price the rate test passes. With a price, it must
                                    // be at least the rule's rate; for example, price 1.5 against
                                    // rate 2.0 fails.
                                    if (!TextUtils.isEmpty(adPrice)) {
                                        isRateMatch = localPrice >= ruleRate;
                                    }

                                    if (!isFrequencyAllowed(context, codeKey, isRateMatch, maxCount)) {
                                        isMatch = false;
                                    }
                                } else {
                                    // A scene mismatch fails the group without touching any
                                    // counter.
                                    isMatch = false;
                                }
                            }
                        }
                    }
                    //12、判断拿到的值
                    if (!(!isMatch && !isListMatch)) {
                        isListMatch = true;
                    }
                }
                //13、列表是否满足判断
                if (isListMatch) {
                    // The sent flag is set first, so later events skip this rule. The rule id is
                    // used as the event id with an empty map. Calling EventStat directly, not
                    // through recordEvent, keeps this report from running the rule check again.
                    AdStorage.getInstance(context).getIadCache().setDeepEventSent(ruleId);
                    EventStat.record(context, ruleId, System.currentTimeMillis(), new HashMap<String, String>());
                }
            }
        }
    }

    /**
     * 价格满足时开始计数，累加次数后返回是否达到次数
     */
    private boolean isFrequencyAllowed(Context context, String key, boolean isRateMatch, int maxCount) {
        boolean isCounting = AdStorage.getInstance(context).getIadCache().isCounting(key);
        if (!isCounting && isRateMatch) {
            AdStorage.getInstance(context).getIadCache().startCounting(key);
            isCounting = true;
        }

        // The count rises on every call, whether or not counting has started. With maxCount 2, a
        // first call with a low price gives count 1 and returns false. A second call with a
        // matching price starts counting, reaches count 2 and returns true.
        AdStorage.getInstance(context).getIadCache().incrementAdDeepEventNumber(key);
        int countInTime = AdStorage.getInstance(context).getIadCache().getAdDeepEventNumber(key);
        return isCounting && countInTime >= maxCount;
    }

    /**
     * Both recordEvent and uploadEvent run the rule check with the same eventId and params before
     * passing the event to EventStat.
     */
    private void recordEvent(Context context, int eventId, HashMap<String, String> params) {
        checkFrequencyCaps(context, eventId, params);
        // reportInit, reportErrorEvent and reportCloseEvent go through this record path; every
        // other report method uses the upload path.
        EventStat.record(context, eventId, System.currentTimeMillis(), params);
    }

    private void uploadEvent(Context context, int eventId, HashMap<String, String> params) {
        checkFrequencyCaps(context, eventId, params);
        EventStat.upload(context, eventId, System.currentTimeMillis(), params);
    }

    public void reportFillEvent(Context context, int round, String unitId, int platform, int adType, String adId,
                                int code, String msg) {
        HashMap<String, String> params = AdEventParams.buildFillParams(round, unitId, platform, adType, adId, code, msg);
        uploadEvent(context, 40202, params);
    }

    public void reportPriceEvent(Context context, int round, String unitId, int platform, int adType, String adId,
                                 Float ecpm) {
        HashMap<String, String> params = AdEventParams.buildPriceParams(round, unitId, platform, adType, adId, ecpm);
        uploadEvent(context, 40401, params);
    }

    public void reportCallbackEvent(Context context, int round, String unitId, int platform, int adType, String adId,
                                    Float ecpm, boolean isOpenPersonal) {
        HashMap<String, String> params = AdEventParams.buildCallbackParams(round, unitId, platform, adType, adId, ecpm, isOpenPersonal);
        uploadEvent(context, 40201, params);
    }

    public void reportRequestEvent(Context context, int round, String unitId, int platform, int adType, String adId,
                                   String msg) {
        HashMap<String, String> params = AdEventParams.buildRequestParams(round, unitId, platform, adType, adId, msg);
        uploadEvent(context, 40204, params);
    }

    public void reportStatusEvent(Context context, int round, String unitId, int platform, int adType, String adId,
                                  boolean isOpenPersonal) {
        HashMap<String, String> params = AdEventParams.buildStatusParams(round, unitId, platform, adType, adId, isOpenPersonal);
        uploadEvent(context, 40101, params);
    }

    public void reportStringEvent(Context context, String unitId) {
        HashMap<String, String> params = AdEventParams.buildStringParams(unitId);
        // Event 40205 is also sent by reportSizeTagEvent, so both methods feed the same rule
        // scene.
        uploadEvent(context, 40205, params);
    }

    public void reportPromoEvent(Context context, String unitId, int platform, int adType) {
        HashMap<String, String> params = AdEventParams.buildPromoParams(unitId, platform, adType);
        uploadEvent(context, 40505, params);
    }

    public void reportErrorEvent(Context context, String unitId, int code, String msg) {
        HashMap<String, String> params = AdEventParams.buildErrorParams(unitId, code, msg);
        recordEvent(context, 41001, params);
    }

    public void reportPairEvent(Context context, String unitId, String msg) {
        HashMap<String, String> params = AdEventParams.buildPairParams(unitId, msg);
        uploadEvent(context, 41005, params);
    }

    /**
     * The caller's map is used unchanged, so the rule check reads its price, unit_id, platform,
     * ad_id and ad_type keys directly.
     */
    public void reportMapEvent(Context context, HashMap<String, String> params) {
        uploadEvent(context, 41006, params);
    }

    public void reportBoolEvent(Context context, boolean isInmobi, String unitId, int platform, int adType, String adId) {
        HashMap<String, String> params = AdEventParams.buildBoolParams(isInmobi, unitId, platform, adType, adId);
        uploadEvent(context, 40402, params);
    }

    public void reportInit(Context context) {
        // With a null map every field is empty in the rule check, so only the scene or function
        // match decides.
        recordEvent(context, 10000, null);
    }

    public void reportDrawEvent(Context context, int round, String unitId, int platform, int adType, String adId,
                                Float ecpm, boolean isOpenPersonal) {
        HashMap<String, String> params = AdEventParams.buildDrawParams(round, unitId, platform, adType, adId, ecpm, isOpenPersonal);
        uploadEvent(context, 40301, params);
    }

    public void reportCloseEvent(Context context, String unitId) {
        HashMap<String, String> params = AdEventParams.buildExEventParams(unitId);
        recordEvent(context, 41000, params);
    }

    public void reportTextPair(Context context, String unitId, String msg) {
        HashMap<String, String> params = AdEventParams.buildPairParams(unitId, msg);
        uploadEvent(context, 41004, params);
    }

    public void reportCodeEvent(Context context, String unitId) {
        HashMap<String, String> params = AdEventParams.buildExEventParams(unitId);
        uploadEvent(context, 41008, params);
    }

    public void reportNameEvent(Context context, String unitId) {
        HashMap<String, String> params = AdEventParams.buildNameParams(unitId);
        uploadEvent(context, 40001, params);
    }

    public void reportSizeTagEvent(Context context, String unitId, int platform, int adType, String adId) {
        HashMap<String, String> params = AdEventParams.buildSizeTagParams(unitId, platform, adType, adId);
        uploadEvent(context, 40205, params);
    }
}
