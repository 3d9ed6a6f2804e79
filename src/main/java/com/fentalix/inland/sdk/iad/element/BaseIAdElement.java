/*
 * Hosts ad views in a FrameLayout and rotates them with fade animations. A start or reload passes
 * an init check and a one-second throttle, clears the old views and asks AdElementAdapter for new
 * ones; the adapter answers through onAdLoaded or onAdError. Showing fades out the current child,
 * then fades in childViews[currentIndex], and each finished fade-in advances the index; a roll
 * Runnable on the main-thread Handler repeats this every rollInterval. While an animation runs,
 * start and reLoad only set a pending flag, which the animation's end handler then acts on.
 * Subclasses supply the two animations.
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
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.fentalix.inland.sdk.iad.R;
import com.fentalix.inland.sdk.iad.ads.AdElementAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIAdElement extends LinearLayout {
    public static final String TAG = BaseIAdElement.class.getSimpleName();


    public String adUnitId;
    public float width;
    public float height;

    public Activity activity;

    /**
     * Wall-clock millis of the last call that isRequestTooFrequent let through; it starts at 0, so
     * the first call always passes.
     */
    public long lastRequestTime;

    /**
     * Bound to the main Looper, so the roll Runnable and each of its reposts run on the UI thread.
     */
    public Handler handler;
    public Runnable rollRunnable;
    public List<ViewGroup> childViews;
    public List<Object> pendingViews;
    /**
     * Index into childViews of the view the next showCurrentView adds; it is incremented after
     * each completed fade-in and wrapped to 0 by the roll Runnable.
     */
    public int currentIndex;
    public int childCount;

    /**
     * startPending and reloadPending record a start or reLoad that arrived mid-animation; the
     * animation end handler replays that call, and start wins if both are set.
     */
    public boolean startPending;
    public boolean reloadPending;
    /**
     * True from an animation's start to its end; while true, start and reLoad defer instead of
     * clearing views.
     */
    public boolean animating;

    //是否正在加载广告
    public boolean loading;

    public FrameLayout container;

    public AdElementAdapter adapter;

    public ADListener adListener;

    /**
     * Milliseconds between rolls; it stays 0, which disables rolling, until setRollTime accepts a
     * value.
     */
    public long rollInterval;

    protected BaseIAdElement(Context context) {
        super(context);
        // Inflates getViewId into this layout and takes the first child as the container, so that
        // child must be a FrameLayout or the cast throws ClassCastException.
        LayoutInflater.from(context).inflate(getViewId(), this, true);
        this.container = (FrameLayout) getChildAt(0);
        this.handler = new Handler(Looper.getMainLooper());
        this.childViews = new ArrayList<>();
        this.pendingViews = new ArrayList<>();
        this.adapter = new AdElementAdapter(this);
    }

    /**
     * The adapter's answer: the first view is shown at once, and the views roll every rollInterval
     * once setRollTime has accepted one.
     */
    public void onAdLoaded(List<ViewGroup> views) {
        this.loading = false;
        // Appends to childViews, which start or reLoad emptied through clearViews before the
        // request, then caches the count the roll Runnable wraps on.
        this.childViews.addAll(views);
        this.childCount = this.childViews.size();
        // show fades out any current child and then fades in childViews[0], since clearViews reset
        // the index; with an empty list the container just turns visible.
        show();
        // The first roll is posted one interval after the load, and each run then reposts itself.
        if (this.rollInterval > 0) {
            this.handler.postDelayed(getRollRunnable(), this.rollInterval);
        }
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
     * Stops animations on every held view, empties and hides the container, resets the index and
     * count, cancels the pending roll and drops the Runnable so the next load builds a fresh one.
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
        this.currentIndex = 0;
        this.childCount = 0;
        this.handler.removeCallbacks(this.rollRunnable);
        this.rollRunnable = null;
        this.childViews.clear();
        this.pendingViews.clear();
    }

    /**
     * When a child is showing, the end of its fade-out decides what comes next; with nothing
     * showing, control goes straight to the fade-in of the current index.
     */
    private void fadeOutCurrent() {
        View childView = this.container.getChildAt(0);
        if (childView != null) {
            fateOutAnim(childView, new Animation.AnimationListener() {

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation animation) {
                    BaseIAdElement.this.animating = true;
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation) {
                    BaseIAdElement.this.animating = false;
                    childView.clearAnimation();
                    // The deferred start runs before its flag is cleared, so inside that call
                    // startPending is still true and lets it past the throttle.
                    if (BaseIAdElement.this.startPending) {
                        BaseIAdElement.this.start();
                        BaseIAdElement.this.startPending = false;
                    } else if (BaseIAdElement.this.reloadPending) {
                        BaseIAdElement.this.reLoad();
                        BaseIAdElement.this.reloadPending = false;
                    } else {
                        BaseIAdElement.this.showCurrentView();
                    }
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            this.container.removeAllViews();
            showCurrentView();
        }
    }

    /**
     * start passes action 1 and reLoad passes 2; loading stays true until the adapter calls
     * onAdLoaded or onAdError.
     */
    public void requestAd(int action) {
        this.loading = true;
        this.adapter.loadAd(this.activity, this.adUnitId, action, this.width, this.height);
    }

    private Runnable getRollRunnable() {
        if (this.rollRunnable == null) {
            this.rollRunnable = new Runnable() {

                @Override // java.lang.Runnable
                public void run() {
                    // Wraps after the last view: with 3 views, the fade-ins leave currentIndex at
                    // 1, 2, then 3, and the run that sees 3 resets it to 0 before showing.
                    if (BaseIAdElement.this.currentIndex >= BaseIAdElement.this.childCount) {
                        BaseIAdElement.this.currentIndex = 0;
                    }
                    BaseIAdElement.this.show();
                    if (BaseIAdElement.this.handler != null) {
                        BaseIAdElement.this.handler.postDelayed(this, BaseIAdElement.this.rollInterval);
                    }
                }
            };
        }
        return this.rollRunnable;
    }

    /**
     * Does nothing on an empty list or an index past the end; otherwise it replaces the
     * container's content with the indexed view and fades it in.
     */
    public void showCurrentView() {
        if (!this.childViews.isEmpty() && this.currentIndex < this.childViews.size()) {
            this.container.removeAllViews();
            final View current = this.childViews.get(this.currentIndex);
            if (current != null) {
                this.container.addView(current);
                fateInAnim(current, new Animation.AnimationListener() {

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationStart(Animation animation) {
                        BaseIAdElement.this.animating = true;
                    }

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationEnd(Animation animation) {
                        BaseIAdElement.this.animating = false;
                        current.clearAnimation();
                        if (BaseIAdElement.this.startPending) {
                            BaseIAdElement.this.start();
                            BaseIAdElement.this.startPending = false;
                            return;
                        }
                        if (BaseIAdElement.this.reloadPending) {
                            BaseIAdElement.this.reLoad();
                            BaseIAdElement.this.reloadPending = false;
                        } else {
                            // The index advances only when no deferred start or reload ran; those
                            // calls go through clearViews, which resets it anyway.
                            BaseIAdElement.this.currentIndex++;
                        }
                    }

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        }
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers.
     */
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

    @Keep
    public void setRollTime(long rollInterval) {
        // Values up to 10000 ms are ignored and leave the previous interval, so 15000 is stored
        // and 10000 is not. A running roll picks up the new value at its next repost; if the
        // interval was 0 at load time, rolling begins only with the next load.
        if (rollInterval > 10000) {
            this.rollInterval = rollInterval;
        }
    }

    /**
     * Allows a call when at least 1000 ms have passed or the gap is zero or negative, and only
     * then moves lastRequestTime. For example, with last 5000, a call at 5400 gives 400 and is
     * rejected, while a call at 6100 gives 1100, passes and records 6100.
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
        // The throttle check runs first and records the time even when the call is then deferred
        // or dropped; a replayed start with startPending set goes on despite the throttle result.
        if (!isRequestTooFrequent() || this.startPending) {
            if (this.activity == null || TextUtils.isEmpty(this.adUnitId)) {
                Log.e(TAG, "please init first");
            } else if (!this.loading) {
                if (this.animating) {
                    this.startPending = true;
                    return;
                }
                clearViews();
                requestAd(1);
            }
        }
    }

    @Keep
    public void reLoad() {
        // Same gate as start, replayed through reloadPending; it differs only in the action code
        // passed to the adapter.
        if (!isRequestTooFrequent() || this.reloadPending) {
            if (this.activity == null || TextUtils.isEmpty(this.adUnitId)) {
                Log.e(TAG, "please init first");
            } else if (!this.loading) {
                if (this.animating) {
                    this.reloadPending = true;
                    return;
                }
                clearViews();
                requestAd(2);
            }
        }
    }

    @Keep
    public boolean isLoading() {
        return this.loading;
    }

    public void show() {
        this.container.setVisibility(View.VISIBLE);
        fadeOutCurrent();
    }

    /**
     * Host callbacks; this class calls onLoaded after a successful load and onError with the
     * adapter's code and message.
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
     * Clears the views and the roll before handing the activity to the adapter's own teardown.
     */
    @Keep
    public void destroy(Activity activity) {
        clearViews();
        AdElementAdapter adElementAdapter = this.adapter;
        if (adElementAdapter != null) {
            adElementAdapter.destroy(activity);
        }
    }

    /**
     * Implementations must fire the listener's start and end callbacks, because animating, the
     * index advance and deferred calls all depend on them.
     */
    @Keep
    public abstract void fateInAnim(View view, Animation.AnimationListener animationListener);

    @Keep
    public abstract void fateOutAnim(View view, Animation.AnimationListener animationListener);
}
