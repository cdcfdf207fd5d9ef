/*
 * When the adapter is a StickyGridHeadersSimpleAdapter, HeadersAdapter wraps it and lays out a
 * flat list of cells: each section begins on a fresh row with a header cell and fillers for the
 * rest of that row, then the section's items. HeaderCell measures its content at the full row
 * width, so a header spans the row from its first column. dispatchDraw paints the current
 * section's header over the children, and the click wrapper maps a cell position back to an inner
 * position. The column count goes into the wrapper at setAdapter and again whenever measuring
 * finds it has changed.
 */
package com.md.fhl.views.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView that, given a StickyGridHeadersSimpleAdapter, starts each section on a new row under
 * a header as wide as the grid. With sticky headers on, the header of the section at the top stays
 * drawn at the top while its items scroll under it. Item clicks report the adapter's own position.
 */
public class StickyGridHeadersGridView extends GridView {
    /**
     * Cell kinds, stored in the first slot of each cell array.
     */
    public static final int CELL_ITEM = 0;
    public static final int CELL_HEADER = 1;
    public static final int CELL_FILLER = 2;

    public boolean areHeadersSticky = true;
    public HeadersAdapter mHeadersAdapter;
    /**
     * Reused between draws as the convertView for the inner adapter's header.
     */
    public View mStickyHeader;

    public StickyGridHeadersGridView(Context context) {
        super(context);
        setClipChildren(false);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public void setAreHeadersSticky(boolean sticky) {
        areHeadersSticky = sticky;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mHeadersAdapter != null) {
            // Unregistering from the old inner adapter stops its changes from rebuilding a wrapper
            // that is no longer shown.
            mHeadersAdapter.inner.unregisterDataSetObserver(mHeadersAdapter.observer);
        }
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            mHeadersAdapter = new HeadersAdapter((StickyGridHeadersSimpleAdapter) adapter);
            int n = getNumColumns();
            // Before the first layout getNumColumns can be 0 or less, so 1 column is used until
            // onMeasure learns the real count.
            mHeadersAdapter.setNumColumns(n > 0 ? n : 1);
            super.setAdapter(mHeadersAdapter);
        } else {
            mHeadersAdapter = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and filler cells map to -1 and their clicks are dropped; the id passed on
                // is the wrapper's, which for item cells is the inner adapter's id.
                int real = mHeadersAdapter == null ? position : mHeadersAdapter.realPosition(position);
                if (real >= 0) {
                    listener.onItemClick(parent, view, real, id);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int n = getNumColumns();
        // A new column count changes where the fillers go, so the cells are rebuilt and the grid
        // is measured again with the new list.
        if (mHeadersAdapter != null && n > 0 && n != mHeadersAdapter.numColumns) {
            mHeadersAdapter.setNumColumns(n);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public int rowWidth() {
        // Row width inside the padding; header cells and the sticky header are measured to this.
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!areHeadersSticky || mHeadersAdapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        View firstChild = getChildAt(0);
        // While the first row is fully in view nothing is drawn, because the real header is
        // already at the top.
        if (first == 0 && firstChild.getTop() >= getPaddingTop()) {
            return;
        }
        // The section comes from the first visible cell of any kind, since every cell records a
        // section.
        int section = mHeadersAdapter.sectionOf(first);
        if (section < 0) {
            return;
        }
        // The inner adapter is asked for a section's header with that section's first inner
        // position.
        mStickyHeader = mHeadersAdapter.inner.getHeaderView(mHeadersAdapter.sectionStarts.get(section), mStickyHeader, this);
        mStickyHeader.measure(MeasureSpec.makeMeasureSpec(rowWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Laid out at the origin; its place on screen comes from the canvas translation below.
        mStickyHeader.layout(0, 0, mStickyHeader.getMeasuredWidth(), mStickyHeader.getMeasuredHeight());
        int top = getPaddingTop();
        // The next section's header pushes the sticky one up.
        for (int i = 0; i < getChildCount(); i++) {
            // With i = 0 the second test fails, so only a header below the first visible cell can
            // push.
            if (mHeadersAdapter.cellType(first + i) == CELL_HEADER && first + i > first) {
                int nextTop = getChildAt(i).getTop();
                if (nextTop < top + mStickyHeader.getMeasuredHeight()) {
                    // Example: a 50 px sticky header, padding 0 and the next header at top 30 give
                    // top = -20, so the old header slides up as the new one arrives; with the next
                    // header at 80 it stays at 0.
                    top = nextTop - mStickyHeader.getMeasuredHeight();
                }
                break;
            }
        }
        // Drawing inside a saved canvas keeps the translation from affecting later drawing.
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), top);
        mStickyHeader.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** A header cell: as wide as the row, drawn over the empty cells beside it. */
    public class HeaderCell extends FrameLayout {
        public HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View child = getChildAt(0);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (child == null) {
                setMeasuredDimension(width, 0);
                return;
            }
            // The grid gives a header cell one column's width; its child is measured at the full
            // row width instead, or at that column width before the grid has a width.
            int full = rowWidth() > 0 ? rowWidth() : width;
            child.measure(MeasureSpec.makeMeasureSpec(full, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The cell keeps the column width it was given but takes the child's height, so the
            // row is as tall as the header.
            setMeasuredDimension(width, child.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            View child = getChildAt(0);
            if (child != null) {
                // The child keeps its full measured width even though the cell is narrower.
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    /** The cells the grid shows: headers, fillers that end a row, and the inner adapter's items. */
    public class HeadersAdapter extends BaseAdapter {
        public final StickyGridHeadersSimpleAdapter inner;
        public int numColumns = 1;
        /** For each cell: its type and, for items, the inner position; for headers, the section. */
        public final List<int[]> cells = new ArrayList<>();
        /**
         * Inner position of each section's first item, indexed by section number.
         */
        public final List<Integer> sectionStarts = new ArrayList<>();
        /**
         * Kept so the grid's setAdapter can unregister it from the inner adapter.
         */
        private DataSetObserver observer;

        public HeadersAdapter(StickyGridHeadersSimpleAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                    // Rebuilding before notifying means the grid reads the new cell list when it
                    // refreshes.
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    rebuild();
                    notifyDataSetInvalidated();
                }
            });
            rebuild();
        }

        public void setNumColumns(int n) {
            numColumns = n;
            rebuild();
            notifyDataSetChanged();
        }

        /**
         * Example with 3 columns and header ids A, A, B: header, filler, filler, A0, A1, filler,
         * header, filler, filler, B2, which is 10 cells with sectionStarts [0, 2].
         */
        public void rebuild() {
            cells.clear();
            sectionStarts.clear();
            int count = inner.getCount();
            int inRow = 0;
            for (int p = 0; p < count; p++) {
                // A section starts at the first item and wherever the header id differs from the
                // previous item's, so equal ids that are not next to each other form separate
                // sections.
                if (p == 0 || inner.getHeaderId(p) != inner.getHeaderId(p - 1)) {
                    // Pads the unfinished last row of the previous section with fillers tagged
                    // with that section.
                    while (inRow % numColumns != 0) {
                        cells.add(new int[]{CELL_FILLER, -1, sectionStarts.size() - 1});
                        inRow++;
                    }
                    sectionStarts.add(p);
                    int section = sectionStarts.size() - 1;
                    cells.add(new int[]{CELL_HEADER, p, section});
                    // The header takes the first column and fillers take the rest, so its row is
                    // complete.
                    for (int i = 1; i < numColumns; i++) {
                        cells.add(new int[]{CELL_FILLER, -1, section});
                    }
                    inRow = 0;
                }
                cells.add(new int[]{CELL_ITEM, p, sectionStarts.size() - 1});
                inRow++;
            }
        }

        public int cellType(int position) {
            // -1 for positions outside the cell list.
            return position >= 0 && position < cells.size() ? cells.get(position)[0] : -1;
        }

        public int realPosition(int position) {
            return cellType(position) == CELL_ITEM ? cells.get(position)[1] : -1;
        }

        public int sectionOf(int position) {
            return position >= 0 && position < cells.size() ? cells.get(position)[2] : -1;
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int real = realPosition(position);
            return real >= 0 ? inner.getItem(real) : null;
        }

        @Override
        public long getItemId(int position) {
            int real = realPosition(position);
            return real >= 0 ? inner.getItemId(real) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Headers and fillers are disabled, so not every cell is enabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int real = realPosition(position);
            // Only item cells can be enabled, which keeps headers and fillers from taking clicks
            // or selection.
            return real >= 0 && inner.isEnabled(real);
        }

        @Override
        public int getViewTypeCount() {
            // Two view types follow the inner ones, the inner count for headers and the inner
            // count + 1 for fillers, so recycled views are never mixed between kinds.
            return inner.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int type = cellType(position);
            if (type == CELL_HEADER) {
                return inner.getViewTypeCount();
            }
            if (type == CELL_FILLER) {
                return inner.getViewTypeCount() + 1;
            }
            return inner.getItemViewType(realPosition(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int[] cell = cells.get(position);
            if (cell[0] == CELL_HEADER) {
                // A recycled view that is not a HeaderCell is replaced; the header already inside
                // a reused cell is offered back to the inner adapter.
                HeaderCell holder = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(getContext());
                View old = holder.getChildCount() > 0 ? holder.getChildAt(0) : null;
                View header = inner.getHeaderView(cell[1], old, holder);
                if (header != old) {
                    holder.removeAllViews();
                    holder.addView(header);
                }
                return holder;
            }
            if (cell[0] == CELL_FILLER) {
                // Fillers are empty views; a recycled view of the filler type is reused as it is.
                return convertView != null ? convertView : new View(getContext());
            }
            return inner.getView(cell[1], convertView, parent);
        }
    }
}
