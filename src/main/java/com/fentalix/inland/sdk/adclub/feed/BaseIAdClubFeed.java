/*
 * Abstract LinearLayout base for feed ad views. Each constructor inflates the layout that a
 * subclass picks through getLayoutId(adType) directly into this view, looks up its child views by
 * id and keeps the dislike ImageView for callers. When adType is 1 and that view exists, it also
 * posts a task that gives the view a 48 dp right margin.
 */
package com.fentalix.inland.sdk.adclub.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fentalix.inland.sdk.adclub.R;

public abstract class BaseIAdClubFeed extends LinearLayout {

    /**
     * Set by initView; because inflate attaches to this view, the returned root is this layout
     * itself, not the inflated child.
     */
    public View rootView;
    /**
     * Null when the chosen layout has no view with this id, which is why the adType 1 branch
     * checks it before posting.
     */
    @Nullable
    public ImageView ivClubDislike;

    public BaseIAdClubFeed(Context context, int adType) {
        this(context, null, adType);
    }

    /**
     * The 0 means no default style attribute. initView runs inside this constructor, so
     * getLayoutId is called before subclass fields are initialised and must depend only on its
     * adType argument.
     */
    public BaseIAdClubFeed(Context context, @Nullable AttributeSet attrs, int adType) {
        super(context, attrs, 0);
        initView(context, adType);
    }

    public void initView(Context context, int adType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayoutId(adType), this, true);


        LinearLayout llCustomAdClickView = rootView.findViewById(R.id.o);
        ImageView ivClubIcon = rootView.findViewById(R.id.c);
        TextView tvClubTitle = rootView.findViewById(R.id.h);
        ImageView ivClubPoster1 = rootView.findViewById(R.id.d);
        ImageView ivClubPoster2 = rootView.findViewById(R.id.e);
        ImageView ivClubPoster3 = rootView.findViewById(R.id.f);
        TextView tvClubDesc = rootView.findViewById(R.id.i);
        Button btClubButton = rootView.findViewById(R.id.b);
        TextView tvClubFrom = rootView.findViewById(R.id.j);
        FrameLayout flVideo = rootView.findViewById(R.id.g);
        ivClubDislike = rootView.findViewById(R.id.k);
        ImageView cjcLabelF = rootView.findViewById(R.id.a);

        // 类型 1 时，为不感兴趣按钮在右侧留出边距
        if (1 == adType) {
            if (ivClubDislike != null) {
                // Posting runs the margin change later from the view's message queue, after
                // inflation has finished.
                ivClubDislike.post(() -> adjustDislikeMargin(context));
            }
        }
    }

    /**
     * Only LinearLayout.LayoutParams are changed; any other type is left as it is. setLayoutParams
     * is called so the new margin triggers a fresh layout pass.
     */
    private void adjustDislikeMargin(Context context) {
        ViewGroup.LayoutParams layoutParams = ivClubDislike.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) layoutParams;
            marginParams.rightMargin = dpToPx(context, 48);
            ivClubDislike.setLayoutParams(marginParams);
        }
    }

    /**
     * Rounds to the nearest pixel: 48 dp at density 2.75 gives 48 * 2.75 + 0.5 = 132.5, truncated
     * to 132.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Called from the constructor to choose which layout resource to inflate for the given adType.
     */
    public abstract int getLayoutId(int adType);

    @Nullable
    public ImageView getIvClubDislike() {
        return ivClubDislike;
    }
}
