/*
 * Positions run headers, then inner items, then footers. Header and footer view types are offsets
 * from two fixed negative bases, and onCreateViewHolder maps such a type straight back to the
 * stored holder, so each header or footer view is its own single ViewHolder. An observer on the
 * wrapped adapter shifts the positions of its changes by the header count.
 */
package com.md.fhl.views;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows the header views, then the wrapped adapter's items, then the footer views. The two lists
 * are the caller's own, so views added to them later show after the next notifyDataSetChanged.
 */
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Header types count up from Integer.MIN_VALUE and footer types from 10000 above it, so up to
     * 10000 headers keep distinct types.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 10000;

    public final ArrayList<HeaderViewHolder> mHeaders;
    public final ArrayList<HeaderViewHolder> mFooters;
    public final RecyclerView.Adapter mAdapter;

    public HeaderViewRecyclerAdapter(ArrayList<HeaderViewHolder> headers, ArrayList<HeaderViewHolder> footers,
                                     RecyclerView.Adapter adapter) {
        mHeaders = headers;
        mFooters = footers;
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    // Inner positions move by the header count: with 3 headers, an insert at inner
                    // position 2 is reported at 5.
                    notifyItemRangeChanged(start + mHeaders.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + mHeaders.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + mHeaders.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    // A move is not shifted; it is reported as a full change.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public int getInnerCount() {
        return mAdapter == null ? 0 : mAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + getInnerCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaders.size()) {
            // Example with 2 headers, 5 items and 1 footer: positions 0 and 1 give TYPE_HEADER and
            // TYPE_HEADER + 1, positions 2 to 6 take the inner types of items 0 to 4, and position
            // 7 gives TYPE_FOOTER.
            return TYPE_HEADER + position;
        }
        int inner = position - mHeaders.size();
        if (inner < getInnerCount()) {
            return mAdapter.getItemViewType(inner);
        }
        return TYPE_FOOTER + inner - getInnerCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaders.size()) {
            return mHeaders.get(viewType - TYPE_HEADER);
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooters.size()) {
            return mFooters.get(viewType - TYPE_FOOTER);
        }
        // Any other type belongs to the wrapped adapter, which must be non-null for such a type to
        // arise.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int inner = position - mHeaders.size();
        if (inner >= 0 && inner < getInnerCount()) {
            // The header count is handed to that adapter through its mPositionOffset field before
            // it binds.
            if (mAdapter instanceof unnamed.BaseRecyclerAdapter) ((unnamed.BaseRecyclerAdapter) mAdapter).mPositionOffset = mHeaders.size();
            mAdapter.onBindViewHolder(holder, inner);
        } else {
            // Header and footer holders are the stored instances, so marking them unrecyclable
            // keeps them out of the shared pool.
            holder.setIsRecyclable(false);
        }
    }

    /** Headers and footers take a whole row of a grid. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Reads the layout manager present when the adapter is attached; a grid set afterwards
        // gets no full-row headers.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) lm;
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int inner = position - mHeaders.size();
                    if (inner < 0 || inner >= getInnerCount()) {
                        return grid.getSpanCount();
                    }
                    // Inner positions go to the grid's earlier lookup with the header count taken
                    // off.
                    return lookup.getSpanSize(inner);
                }
            });
        }
    }
}
