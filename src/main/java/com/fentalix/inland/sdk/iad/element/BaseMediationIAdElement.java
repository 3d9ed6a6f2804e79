/*
 * Holds one ad view in a FrameLayout, loaded through MediationAdElementAdapter. start and reLoad
 * pass an init check and a one-second throttle, clear the old views and request again; the adapter
 * answers through onAdLoaded, which shows the first returned view, or through onAdError. There is
 * no animation or rolling here, and while requested is set the two calls only record a pending
 * flag.
 */
package com.fentalix.inland.sdk.iad.element;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.fentalix.inland.sdk.iad.R;
import com.fentalix.inland.sdk.iad.ads.MediationAdElementAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMediationIAdElement extends LinearLayout {
    public static final String TAG = BaseMediationIAdElement.class.getSimpleName();


    public String adUnitId;
    public float width;
    public float height;

    public Activity activity;

    public long lastRequestTime;

    public Handler handler;
    public Runnable rollRunnable;
    public List<ViewGroup> childViews;
    public List<Object> pendingViews;

    /**
     * While true, start and reLoad set their pending flag and return without requesting.
     */
    public boolean requested;
    public boolean startPending;
    public boolean reloadPending;

    //是否正在加载广告
    public boolean loading;

    public FrameLayout container;

    public MediationAdElementAdapter adapter;

    public ADListener adListener;


    protected BaseMediationIAdElement(Context context) {
        super(context);
        // getViewId runs during construction, and the first inflated child is cast to FrameLayout.
        LayoutInflater.from(context).inflate(getViewId(), this, true);
        this.container = (FrameLayout) getChildAt(0);
        this.handler = new Handler(Looper.getMainLooper());
        this.childViews = new ArrayList<>();
        this.pendingViews = new ArrayList<>();
        this.adapter = new MediationAdElementAdapter(this);
    }

    /**
     * The adapter's answer: the first view is shown in the container.
     */
    public void onAdLoaded(List<ViewGroup> views) {
        this.loading = false;
        this.childViews.addAll(views);
        // views must hold at least one element, because get(0) throws IndexOutOfBoundsException on
        // an empty list; only that first view is added to the container.
        this.container.addView(this.childViews.get(0));
        this.container.setVisibility(View.VISIBLE);
        if (this.adListener != null) {
            this.adListener.onLoaded();
        }
    }

    public void onAdError(int code, String message) {
        this.loading = false;
        if (this.adListener != null) {
            this.adListener.onError(code, message);
        }
    }

    /**
     * Stops animations on held views, empties and hides the container, cancels any posted
     * rollRunnable and drops both view lists.
     */
    private void clearViews() {
        int childCount = this.childViews.size();
        for (int i = 0; i < childCount; i++) {
            View adView = this.childViews.get(i);
            if (adView != null) {
                adView.clearAnimation();
            }
        }
        this.container.removeAllViews();
        this.container.setVisibility(View.GONE);
        this.handler.removeCallbacks(this.rollRunnable);
        this.rollRunnable = null;
        this.childViews.clear();
        this.pendingViews.clear();
    }


    /**
     * Marks loading until the adapter answers; no action code is passed, unlike the rolling
     * element.
     */
    public void requestAd() {
        this.loading = true;
        this.adapter.loadAd(this.activity, this.adUnitId, this.width, this.height);
    }

    public int getViewId() {
        return R.layout.adLayout;
    }


    @Keep
    public void init(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Keep
    public void setListener(ADListener adListener) {
        this.adListener = adListener;
    }


    /**
     * A gap of 1000 ms or more, or of zero or less, passes and is recorded; a call 300 ms after
     * the last pass is rejected and leaves lastRequestTime unchanged.
     */
    public boolean isRequestTooFrequent() {
        long now = System.currentTimeMillis();
        long gap = now - this.lastRequestTime;
        if (0 >= gap || gap >= 1000) {
            this.lastRequestTime = now;
            return false;
        }
        return true;
    }

    @Keep
    public void start() {
        // The throttle runs first and records its time even when the call is then dropped because
        // loading is set, or deferred because requested is set.
        if (!isRequestTooFrequent() || this.startPending) {
            if (this.activity == null || TextUtils.isEmpty(this.adUnitId)) {
                Log.e(TAG, "please init first");
            } else if (!this.loading) {
                if (this.requested) {
                    this.startPending = true;
                    return;
                }
                clearViews();
                requestAd();
            }
        }
    }

    @Keep
    public void reLoad() {
        // Mirrors start, using reloadPending instead of startPending; both send the same request.
        if (!isRequestTooFrequent() || this.reloadPending) {
            if (this.activity == null || TextUtils.isEmpty(this.adUnitId)) {
                Log.e(TAG, "please init first");
            } else if (!this.loading) {
                if (this.requested) {
                    this.reloadPending = true;
                    return;
                }
                clearViews();
                requestAd();
            }
        }
    }

    @Keep
    public boolean isLoading() {
        return this.loading;
    }


    /**
     * This class calls onLoaded and onError; the other callbacks are left to other code.
     */
    @Keep
    public interface ADListener {
        @Keep
        void onAdShow();
        @Keep
        void onClick();
        void onClose();
        @Keep
        void onError(int code, String message);
        @Keep
        void onLoaded();
    }

    /**
     * Clears the views before the adapter tears down with the given activity.
     */
    @Keep
    public void destroy(Activity activity) {
        clearViews();
        MediationAdElementAdapter adElementAdapter = this.adapter;
        if (adElementAdapter != null) {
            adElementAdapter.destroy(activity);
        }
    }
}
