/*
 * Checks that the six feed view classes each build their layout through newInstance for adType 0,
 * 1 and 7. For each adType, all six views go into one LinearLayout set as the activity content,
 * and the main looper is drained so posted work runs. Each view is then checked for its exact
 * class, a single inflated child containing R.id.o, a dislike view, and that view's right margin.
 */
package com.fentalix.inland.sdk.adclub.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.fentalix.inland.sdk.adclub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The six feed views inflate their own layout for adType 0, 1 and 7. */
@RunWith(RobolectricTestRunner.class)
public class FeedViewsTest {

    @Test
    public void eachFeedViewInflatesItsLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int adType : new int[]{0, 1, 7}) {
            BaseIAdClubFeed[] views = {
                    IAdClubFeedGroupImg.newInstance(activity, adType),
                    IAdClubFeedLargeImg.newInstance(activity, adType),
                    IAdClubFeedLargeVideo.newInstance(activity, adType),
                    IAdClubFeedSmallImg.newInstance(activity, adType),
                    IAdClubFeedUnknown.newInstance(activity, adType),
                    IAdClubFeedVerticalImg.newInstance(activity, adType)};
            // This array runs parallel to views by index, so each newInstance must return exactly
            // the named class.
            Class<?>[] classes = {IAdClubFeedGroupImg.class, IAdClubFeedLargeImg.class, IAdClubFeedLargeVideo.class,
                    IAdClubFeedSmallImg.class, IAdClubFeedUnknown.class, IAdClubFeedVerticalImg.class};
            // The adType 1 margin is posted, so it lands once the views are attached.
            LinearLayout parent = new LinearLayout(activity);
            for (BaseIAdClubFeed view : views) parent.addView(view);
            // Each pass replaces the previous content view, so every adType is attached from a
            // fresh parent.
            activity.setContentView(parent);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < views.length; i++) {
                BaseIAdClubFeed view = views[i];
                assertSame(classes[i], view.getClass());
                // The single child is the root of the layout each view inflates.
                assertEquals(1, view.getChildCount());
                assertNotNull(view.findViewById(R.id.o));
                assertNotNull(view.getIvClubDislike());
                // adType 1 leaves room for the dislike button on the right.
                int margin = ((LinearLayout.LayoutParams) view.getIvClubDislike().getLayoutParams()).rightMargin;
                // The 48 dp expectation goes through the view's own dpToPx, so it tracks the
                // screen density. adType 0 and 7 keep a zero margin.
                assertEquals(adType == 1 ? view.dpToPx(activity, 48) : 0, margin);
            }
        }
    }
}
