// Stand-in for the GDT ad SDK's RewardVideoAD: no network; a plain video that, when shown, reports shown, video
// complete, reward, then closed.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean valid;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = AdError.forLoad(posId);
        handler.post(() -> {
            if (error != null) {
                listener.onError(error);
                return;
            }
            valid = true;
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * The activity is ignored and no video plays, unlike the real SDK, which plays it full screen.
     */
    public void showAD(Activity activity) {
        if (!valid) return;
        valid = false;
        handler.post(() -> {
            listener.onADShow();
            listener.onVideoComplete();
            listener.onReward();
            listener.onADClose();
        });
    }
}
