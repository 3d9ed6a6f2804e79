/*
 * Fragment that hosts a Baidu CpuAdView filling its container. initView, called from
 * LazyLoadFragment.onCreateView, reads the app id and a custom user id from the ConfigManager
 * cache store. If no user id is stored, it generates a 16-character id and saves it. It then
 * builds the request parameters, adds the view and requests data straight away. The pause, resume
 * and destroy overrides forward to the ad view, each guarded for the case where the view was never
 * created.
 */
package com.fentalix.inland.sdk.adcontent.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.fentalix.inland.sdk.adcontent.R;
import com.fentalix.inland.sdk.adcontent.core.ConfigManager;

import java.util.UUID;

public class CpuAdFragment extends LazyLoadFragment {

    public RelativeLayout container;
    public CpuAdView cpuAdView;

    public static CpuAdFragment newInstance() {
        final CpuAdFragment fragment = new CpuAdFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c;
    }

    @Override
    public void initView(View rootView) {
        container = rootView.findViewById(R.id.q);

        String appId = ConfigManager.getInstance(getContext()).getCacheStore().getAppId();
        String customUserId = ConfigManager.getInstance(getContext()).getCacheStore().getCustomUserId();
        // A UUID without dashes has 32 hex characters, and substring keeps the first 16. Saving
        // the id puts it in the cache store, where the next getCustomUserId call reads it.
        if (TextUtils.isEmpty(customUserId)) {
            customUserId = UUID.randomUUID().toString()
                    .replace("-", "").substring(0, 16);
            ConfigManager.getInstance(getContext()).getCacheStore().setCustomUserId(customUserId);
        }

        CPUWebAdRequestParam requestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuLpFontSize.REGULAR)
                .setLpDarkMode(false)
                .setCustomUserId(customUserId)
                .build();

        // The ad view is created only in initView, so it is null before onCreateView runs.
        cpuAdView = new CpuAdView(getContext(), appId, 1094, requestParam);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        container.addView(cpuAdView, params);

        // Data is requested as soon as the view is built, not deferred to onFirstVisible.
        cpuAdView.requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super runs first, then the ad view releases its own resources; the null check covers a
        // view that was never created.
        if (cpuAdView != null) {
            cpuAdView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded so the ad view follows the fragment's lifecycle, after
        // the base class has updated its visibility state.
        if (null != cpuAdView) {
            cpuAdView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != cpuAdView) {
            cpuAdView.onResume();
        }
    }
}
