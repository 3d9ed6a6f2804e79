/*
 * RecyclerView holder for the single large-image news item. newInstance inflates
 * item_news_large_img against the parent without attaching it, and the constructor looks up the
 * title, image container, image, source, date and dislike views by id.
 */
package com.fentalix.inland.sdk.adcontent.function.news.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalix.inland.sdk.adcontent.R;

/**
 * 大图样式(图文类型)
 */
public class LargeImgViewHolder extends RecyclerView.ViewHolder {

    public LargeImgViewHolder(@NonNull View itemView) {
        super(itemView);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        LinearLayout llMoreImg = itemView.findViewById(R.id.img_container);
        ImageView ivImg = itemView.findViewById(R.id.iv_img);
        TextView tvSource = itemView.findViewById(R.id.tv_source);
        TextView tvDataTime = itemView.findViewById(R.id.tv_date_time);
        ImageView ivDislike = itemView.findViewById(R.id.iv_dislike);
    }

    @Keep
    public static LargeImgViewHolder newInstance(Context context, ViewGroup parent) {
        // With attachToRoot false, the item gets the parent's layout params and RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_news_large_img, parent, false);
        return new LargeImgViewHolder(view);
    }
}
