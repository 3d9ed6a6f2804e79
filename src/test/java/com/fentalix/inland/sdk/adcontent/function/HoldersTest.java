/*
 * Checks that each holder factory inflates its row into a new view with the expected ids and
 * widget types, and returns that view without attaching it to the parent it was given. The four
 * news rows share assertNewsRow, where they differ only in the class of the image container.
 */
package com.fentalix.inland.sdk.adcontent.function;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.inland.sdk.adcontent.R;
import com.fentalix.inland.sdk.adcontent.function.news.holder.GroupImgViewHolder;
import com.fentalix.inland.sdk.adcontent.function.news.holder.LargeImgViewHolder;
import com.fentalix.inland.sdk.adcontent.function.news.holder.LargeVideoViewHolder;
import com.fentalix.inland.sdk.adcontent.function.news.holder.SmallImgViewHolder;
import com.fentalix.inland.sdk.adcontent.function.universal.holder.EmptyHolder;
import com.fentalix.inland.sdk.adcontent.function.universal.holder.FeedAdViewHolder;
import com.fentalix.inland.sdk.adcontent.function.universal.holder.FooterMoreViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HoldersTest {

    /**
     * container is the class expected for img_container: LinearLayout for the image rows and
     * RelativeLayout for the video row.
     */
    private static void assertNewsRow(View row, Class<?> container) {
        assertTrue(row.findViewById(R.id.tv_title) instanceof TextView);
        assertTrue(container.isInstance(row.findViewById(R.id.img_container)));
        assertTrue(row.findViewById(R.id.iv_img) instanceof ImageView);
        assertTrue(row.findViewById(R.id.tv_source) instanceof TextView);
        assertTrue(row.findViewById(R.id.tv_date_time) instanceof TextView);
        assertTrue(row.findViewById(R.id.iv_dislike) instanceof ImageView);
        // A null parent shows the holder did not add its view to the passed parent; a view that
        // already has a parent cannot be added to another ViewGroup.
        assertTrue(row.getParent() == null);
    }

    @Test
    public void eachNewInstanceInflatesItsRow() {
        Context context = RuntimeEnvironment.getApplication();
        // This FrameLayout only serves as the parent argument and is never shown.
        FrameLayout parent = new FrameLayout(context);

        View group = GroupImgViewHolder.newInstance(context, parent).itemView;
        assertNewsRow(group, LinearLayout.class);
        // Besides iv_img, the group row holds two more images.
        assertTrue(group.findViewById(R.id.iv_img_2) instanceof ImageView);
        assertTrue(group.findViewById(R.id.iv_img_3) instanceof ImageView);
        assertNewsRow(LargeImgViewHolder.newInstance(context, parent).itemView, LinearLayout.class);
        assertNewsRow(SmallImgViewHolder.newInstance(context, parent).itemView, LinearLayout.class);
        assertNewsRow(LargeVideoViewHolder.newInstance(context, parent).itemView, RelativeLayout.class);

        // The empty holder has no ids to check, so only its detached state is asserted.
        assertTrue(EmptyHolder.newInstance(context, parent).itemView.getParent() == null);
        View ad = FeedAdViewHolder.newInstance(context, parent).itemView;
        assertTrue(ad.findViewById(R.id.fl_ad_container) instanceof FrameLayout);
        // Only the presence of ad_sign is checked, not its widget type.
        assertTrue(ad.findViewById(R.id.ad_sign) != null);
        View footer = FooterMoreViewHolder.newInstance(context, parent).itemView;
        // The footer row reuses the tv_title id next to its progress bar.
        assertTrue(footer.findViewById(R.id.progress_bar) instanceof ProgressBar);
        assertTrue(footer.findViewById(R.id.tv_title) instanceof TextView);
    }
}
