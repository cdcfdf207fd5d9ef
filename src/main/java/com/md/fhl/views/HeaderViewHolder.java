/*
 * A minimal RecyclerView view holder that wraps one given view; HeaderRecyclerView keeps each
 * header and footer in one.
 */
package com.md.fhl.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder{
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
