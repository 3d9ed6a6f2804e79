/*
 * Builds a RecyclerView row for a feed ad from the holder_feed_ad layout. The static newInstance
 * factory inflates the row against its parent without attaching it, then wraps it in this holder.
 */
package com.fentalix.inland.sdk.adcontent.function.universal.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalix.inland.sdk.adcontent.R;

public class FeedAdViewHolder extends RecyclerView.ViewHolder {

    public FeedAdViewHolder(@NonNull View itemView) {
        super(itemView);

        FrameLayout mContainer = itemView.findViewById(R.id.fl_ad_container);
        View mAdSign = itemView.findViewById(R.id.ad_sign);
    }

    @Keep
    public static FeedAdViewHolder newInstance(Context context, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_feed_ad, parent, false);
        return new FeedAdViewHolder(itemView);
    }
}
