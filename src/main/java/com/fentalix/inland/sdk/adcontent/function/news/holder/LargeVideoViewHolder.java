/*
 * RecyclerView holder for the large video news item. newInstance inflates item_news_large_video
 * against the parent without attaching it. The constructor looks up the title, a RelativeLayout
 * image container holding the play image, and the source, date and dislike views by id.
 */
package com.fentalix.inland.sdk.adcontent.function.news.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalix.inland.sdk.adcontent.R;

/**
 * 大视频样式(视频类型)
 */
public class LargeVideoViewHolder extends RecyclerView.ViewHolder {

    public LargeVideoViewHolder(@NonNull View itemView) {
        super(itemView);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        RelativeLayout rlVideoImg = itemView.findViewById(R.id.img_container);
        ImageView ivVideoPlay = itemView.findViewById(R.id.iv_img);
        TextView tvSource = itemView.findViewById(R.id.tv_source);
        TextView tvDataTime = itemView.findViewById(R.id.tv_date_time);
        ImageView ivDislike = itemView.findViewById(R.id.iv_dislike);
    }

    @Keep
    public static LargeVideoViewHolder newInstance(Context context, ViewGroup parent) {
        // With attachToRoot false, the item takes the parent's layout params and leaves attachment
        // to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_large_video, parent, false);
        return new LargeVideoViewHolder(view);
    }
}
