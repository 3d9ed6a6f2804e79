package com.fentalix.inland.sdk.adclub.ads;

/**
 * 模板banner广告回调，事件与banner相同
 */
public interface ExpressBannerAdListener extends BannerAdListener {
}
