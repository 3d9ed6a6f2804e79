/*
 * Builds an empty RecyclerView row from the holder_empty layout; the holder keeps no view
 * references and binds no data.
 */
package com.fentalix.inland.sdk.adcontent.function.universal.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentalix.inland.sdk.adcontent.R;

public class EmptyHolder extends RecyclerView.ViewHolder {

    public EmptyHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Keep
    public static EmptyHolder newInstance(Context context, ViewGroup parent) {
        // Inflating against parent with attachToRoot false gives the row parent's layout params
        // without adding it; RecyclerView attaches the row later.
        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_empty, parent, false);
        return new EmptyHolder(itemView);
    }
}
