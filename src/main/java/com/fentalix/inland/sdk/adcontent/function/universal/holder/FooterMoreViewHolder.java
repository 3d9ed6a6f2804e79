/*
 * Builds the list footer row from the holder_footer_more layout. The static newInstance factory
 * inflates it against the parent without attaching it and wraps it in this holder, which keeps no
 * view fields.
 */
package com.fentalix.inland.sdk.adcontent.function.universal.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalix.inland.sdk.adcontent.R;

public class FooterMoreViewHolder extends RecyclerView.ViewHolder {

    public FooterMoreViewHolder(View itemView) {
        super(itemView);

        ProgressBar mProgressBar = itemView.findViewById(R.id.progress_bar);
        TextView mTitle = itemView.findViewById(R.id.tv_title);
    }

    @Keep
    public static FooterMoreViewHolder newInstance(Context context, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row; parent only supplies layout
        // params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_footer_more, parent, false);
        return new FooterMoreViewHolder(itemView);
    }
}
