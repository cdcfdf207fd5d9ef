/*
 * Arranges one child view per adapter item in a grid whose cell size comes from the available
 * width. A caller sets style, gap and single-image size, then calls setAdapter or setBaseAdapter.
 * Each computes rows and columns with calculateGridParam, adds or removes children to match the
 * item count, reuses views cached in mImageViewList, and requests layout. onMeasure turns the grid
 * into a square cell size mGridSize, or a ratio-based size for a single child, plus mBottomHeight
 * per row. onLayout then places each child, attaches a click handler and, with a
 * NineGridImageViewAdapter, has it display the item.
 */
package com.md.fhl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageView extends ViewGroup {

    /**
     * Values for mShowStyle, read by calculateGridParam; any other value falls back to the
     * STYLE_GRID rule.
     */
    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;
    public static final int STYLE_DETAIL = 2;

    public int mRowCount;//行数
    public int mColumnCount;//列数
    public int mGap = 10;//矩阵之间的间隙

    /**
     * Side of a square cell in pixels, set in onMeasure and used by layoutChildrenView; with one
     * child it holds that child's width instead.
     */
    public int mGridSize;
    public AdapterView.OnItemClickListener mOnItemClickListener;

    public int mShowStyle = STYLE_GRID;
    public int mSingleImgWidth = 600;
    public int mSingleImgHeight = 600;
    public float minRatio = 0.2f;//最小比例
    public float showRatio = 1.0f;//显示比例
    /**
     * Views created by getImageView, indexed by position; removeViews does not drop them from this
     * list, so a later larger count reuses them instead of creating new ones.
     */
    public List<View> mImageViewList = new ArrayList<>();
    public NineGridImageViewAdapter mAdapter;
    public BaseAdapter mBaseAdapter;

    public boolean isDisplay;//是否加载图片
    public boolean isLayout;//是否执行onLayout

    /**
     * Cell size, measured height and child count seen at the last onLayout, compared on the next
     * pass to decide isImgSizeChanged.
     */
    public int mWidth, mHeight, mCount;
    public boolean isImgSizeChanged;//每个ImageView尺寸大小是否发生变化

    public boolean mDataChange;//数据发生变化
    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean mIsIniting;

    /**
     * Returns {rows, columns} for count items. STYLE_GRID and unknown styles always use three
     * columns with rows rounded up, so 7 items give 7 / 3 = 2 plus 1 for the remainder, 3 rows.
     * STYLE_FILL uses one row of count columns below 3, 2x2 for 3 or 4, and three columns beyond
     * that. STYLE_DETAIL uses two columns for exactly 2 or 4 items (1x2 or 2x2), otherwise three.
     */
    public static int[] calculateGridParam(int count, int style) {
        int[] gridParam = new int[2];//gridParam[0]:行数 gridParam[1]:列数
        switch (style) {
            case STYLE_FILL:
                if (count < 3) {
                    gridParam[0] = 1;
                    gridParam[1] = count;
                } else if (count <= 4) {
                    gridParam[0] = 2;
                    gridParam[1] = 2;
                } else {
                    gridParam[0] = (count / 3) + ((count % 3 == 0) ? 0 : 1);
                    gridParam[1] = 3;
                }
                break;
            case STYLE_GRID:
            default:
                gridParam[0] = (count / 3) + ((count % 3 == 0) ? 0 : 1);
                gridParam[1] = 3;
                break;
            case STYLE_DETAIL:
                if (count == 2 || count == 4) {
                    gridParam[0] = count / 2;
                    gridParam[1] = 2;

                } else {
                    gridParam[0] = (count / 3) + ((count % 3 == 0) ? 0 : 1);
                    gridParam[1] = 3;
                }
                break;
        }
        return gridParam;
    }

    /**
     * Binds a NineGridImageViewAdapter; a null or empty adapter is ignored and the current
     * children stay. Existing children are kept and only the difference is added or removed, so
     * going from 5 to 3 items removes children 3 and 4. Kept children are not rebound here;
     * layoutChildrenView calls onDisplayImage for them on the next pass. setLayoutParam runs for
     * every child before requestLayout, so the adapter can set per-item parameters first.
     */
    public void setAdapter(NineGridImageViewAdapter adapter) {
        if (adapter == null || adapter.getCount() < 1) {
            return;
        }
        mDataChange = true;
        mIsIniting = true;
        mAdapter = adapter;

        int[] gridParam = calculateGridParam(mAdapter.getCount(), mShowStyle);
        mRowCount = gridParam[0];
        mColumnCount = gridParam[1];

        int oldCount = getChildCount();
        int newCount = adapter.getCount();
        if (oldCount == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View iv = getImageView(i);
                if (iv == null) return;
                addView(iv, generateDefaultLayoutParams());//provide a default layout parameters for child of this ViewGroup
            }
        } else if (oldCount > newCount) {//view 会被复用，如果新数量小于旧数量，移除多余旧view
            int marginCount = oldCount - newCount;
            try {
                // removeViews(start, count) drops the trailing children; an exception is only
                // printed and the remaining steps still run.
                removeViews(newCount, marginCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (oldCount < newCount) {
            for (int i = oldCount; i < newCount; i++) {
                View iv = getImageView(i);
                if (iv == null) return;
                addView(iv, generateDefaultLayoutParams());
            }
        }
        mIsIniting = false;
        for (int j = 0; j < getChildCount(); j++) {
            if (mAdapter != null) {
                View view = getChildAt(j);
                mAdapter.setLayoutParam(getContext(),view, j);//设置自定义参数
            }
        }
        requestLayout();
    }

    /**
     * Works like setAdapter, except that a null or empty adapter clears all children. Children
     * kept from before are rebound through getView(i, child, this), whose return value is ignored,
     * so only changes the adapter makes to the passed view take effect.
     */
    public void setBaseAdapter(BaseAdapter adapter) {
        mBaseAdapter = adapter;
        if (mBaseAdapter == null || mBaseAdapter.getCount() < 1) {
            removeAllViews();
            return;
        }
        mDataChange = true;
        mIsIniting = true;

        int[] gridParam = calculateGridParam(mBaseAdapter.getCount(), mShowStyle);
        mRowCount = gridParam[0];
        mColumnCount = gridParam[1];

        int oldCount = getChildCount();
        int newCount = mBaseAdapter.getCount();
        if (oldCount == 0) {
            for (int i = 0; i < mBaseAdapter.getCount(); i++) {
                View iv = getImageView(i);
                if (iv == null) return;
                addView(iv, generateDefaultLayoutParams());
            }
        } else {
            int min = Math.min(oldCount, newCount);
            //前面的复用原来的view
            for (int i = 0; i < min; i++) {
                mBaseAdapter.getView(i, getChildAt(i), this);
            }
            if(oldCount > newCount){
                int marginCount = oldCount - newCount;
                try {
                    removeViews(newCount, marginCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(oldCount < newCount){
                //新增的位置补充新的view
                for (int i = oldCount; i < newCount; i++) {
                    View iv = getImageView(i);
                    if (iv == null) return;
                    addView(iv, generateDefaultLayoutParams());
                }
            }
        }
        mIsIniting = false;
        requestLayout();
    }

    /**
     * Returns the cached view for position, otherwise creates one and appends it to the cache.
     * mBaseAdapter is checked before mAdapter, so it wins when both are set. Null comes back only
     * when neither adapter is set. Appending at the end matches the callers, which ask for
     * positions in increasing order starting at or below the cache size.
     */
    private View getImageView(int position) {
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        } else if (mBaseAdapter != null) {
            View imageview = mBaseAdapter.getView(position, null, this);
            mImageViewList.add(imageview);
            return imageview;
        } else if (mAdapter != null) {
            View imageview = mAdapter.generateImageView(getContext(), position);
            mImageViewList.add(imageview);
            return imageview;
        }
        return null;
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // A change in cell size, measured height or child count since the last pass, or pending
        // data, sets isImgSizeChanged for the duration of layoutChildrenView; the new values are
        // then saved and both flags cleared.
        int oldWidth = mGridSize;
        int oldHeight = getMeasuredHeight();
        int oldCount = getChildCount();
        if (mWidth != oldWidth || mHeight != oldHeight || mCount != oldCount || mDataChange) {
            isImgSizeChanged = true;
        }

        layoutChildrenView();//布局一个个的小格子

        mWidth = mGridSize;
        mHeight = getMeasuredHeight();
        mCount = oldCount;
        mDataChange = false;
        isImgSizeChanged = false;
    }

    public int mBottomHeight;
    public boolean isMatchParent;//单张图片是否撑满整个宽度，默认false：由图片比例决定单张图片大小

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured width is always the spec size, whatever the mode; the content width used
        // for cells excludes horizontal padding.
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int finalWidth = specWidth - getPaddingLeft() - getPaddingRight();//减去左右padding

        int width = 0;
        int height = 0;

        int count = getChildCount();

        // Non-positive single-image sizes fall back to a 4:3 ratio, which also keeps the later
        // divisions by these sizes away from zero.
        if (mSingleImgWidth <= 0 || mSingleImgHeight <= 0) {
            mSingleImgWidth = 4;
            mSingleImgHeight = 3;
        }

        if (count > 0) {
            if (count == 1 && mSingleImgWidth != -1) {
                if (isMatchParent) {//单张图片是否撑满整个宽度，默认false：由图片比例决定单张图片大小
                    mGridSize = finalWidth;
                    width = finalWidth;
                    height = width * mSingleImgHeight / mSingleImgWidth;
                } else {//Math.max(minRatio, singleRatio)返回最大值:singleRatio为图片比例
                    // Example with STYLE_GRID (3 columns), content width 900 and gap 10: a cell is
                    // (900 - 20) / 3 = 293 and the box is min(293 * 2 + 10, 900) = 596. An 800x400
                    // image gives ratio 2.0, so mGridSize = 596 and height = 596 * max(0.2, 0.5) =
                    // 298. A 400x800 image gives mGridSize = 298 and height 596. In STYLE_FILL a
                    // single item has one column, so the box is the full content width.
                    int singleSpecSize = (finalWidth - mGap * (mColumnCount - 1)) / mColumnCount;//算出单个的大小
                    float singleRatio = mSingleImgWidth * 1.0f / mSingleImgHeight;
                    width = Math.min(singleSpecSize * 2 + mGap, finalWidth);//两个格子加一个间隙的大小
                    if (mSingleImgWidth > 0 && mSingleImgHeight > 0) {
                        if (mSingleImgWidth > mSingleImgHeight) {
                            mGridSize = width;
                            height = (int) (width * Math.max(minRatio, 1 / singleRatio));
                        } else {
                            mGridSize = (int) (width * Math.max(minRatio, singleRatio));
                            height = width;
                        }
                    } else {
                        height = 0;
                    }
                }
                // In this branch the height includes mBottomHeight but no vertical padding, and
                // the single child is later measured with this same height.
                height += mBottomHeight;
                setMeasuredDimension(specWidth, height);
            } else {//此处按行数计算出高度
                // Cells are square. Example: content width 900, gap 10 and 3 columns give (900 -
                // 20) / 3 = 293 each. Five items in 2 rows then need 293 * 2 + 10 plus vertical
                // padding, plus mBottomHeight for each row.
                int singleSpecSize = (finalWidth - mGap * (mColumnCount - 1)) / mColumnCount;//算出单个的大小
                mGridSize = singleSpecSize;//单个大小
                height = singleSpecSize * mRowCount + mGap * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
                height += mBottomHeight * mRowCount;//扩充底部高度
                setMeasuredDimension(specWidth, height);
            }
        } else {
            // With no children the view is measured square at the spec width.
            setMeasuredDimension(specWidth, specWidth);
        }

        //为ImageView指定宽高
        if (count == 1) {
            int singleWidth = mGridSize;
            int singleHeight = height;
            int childWidthSpec = MeasureSpec.makeMeasureSpec(singleWidth, MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(singleHeight, MeasureSpec.EXACTLY);
            getChildAt(0).measure(childWidthSpec, childHeightSpec);
        } else {
            for (int i = 0; i < count; i++) {
                int childSize = mGridSize;
                int singleWidth = childSize;
                int singleHeight = childSize + mBottomHeight;
                int childWidthSpec = MeasureSpec.makeMeasureSpec(singleWidth, MeasureSpec.EXACTLY);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(singleHeight, MeasureSpec.EXACTLY);
                getChildAt(i).measure(childWidthSpec, childHeightSpec);
            }
        }

    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * Requests a new pass whose layoutChildrenView calls onDisplayImage again for each child; the
     * child count is not changed here.
     */
    public void notifyDataChange() {
        isLayout = true;
        isDisplay = true;
        requestLayout();
    }

    /**
     * Read at the next measure and layout; no layout is requested here.
     */
    public void setGap(int gap) {
        this.mGap = gap;
    }

    /**
     * Read only by setAdapter and setBaseAdapter, so it applies from the next of those calls.
     */
    public void setShowStyle(int style) {
        this.mShowStyle = style;
    }

    public void setShowStyle(float showRatio) {
        this.showRatio = showRatio;
    }

    public void setSingleImgWidth(int width) {
        this.mSingleImgWidth = width;
    }


    public void setSingleImgHeight(int height) {
        this.mSingleImgHeight = height;
    }

    public void setMatchParent(boolean matchParent) {
        this.isMatchParent = matchParent;
    }

    public void setBottomHeight(int height) {
        this.mBottomHeight = height;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Each child sits at row i / columns and column i % columns. With 3 columns, child 4 is at row
     * 1, column 1, left = (mGridSize + mGap) * 1 + paddingLeft. With exactly four children,
     * children 2 and 3 are moved to the second row's first two columns, giving a 2x2 block even
     * with three columns. A single child is placed at 0,0 with its measured size.
     */
    private void layoutChildrenView() {
        int childrenCount = getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            View childrenView = getChildAt(i);
            if (childrenView == null) {
                return;
            }
            //布局子View
            if (childrenCount == 1) {
                int width = childrenView.getMeasuredWidth();
                int height = childrenView.getMeasuredHeight();
                childrenView.layout(0, 0, width, height);
            } else {
                int x = i / mColumnCount;//行
                int y = i % mColumnCount;//列
                if (childrenCount == 4) {//特殊处理4个图片的排序
                    if (i == 2) {
                        x = 1;
                        y = 0;
                    } else if (i == 3) {
                        x = 1;
                        y = 1;
                    }
                }
                int left = (mGridSize + mGap) * y + getPaddingLeft();
                int top = (mGridSize + mBottomHeight + mGap) * x + getPaddingTop();

                int right = left + mGridSize;
                int bottom = top + mGridSize + mBottomHeight;

                childrenView.layout(left, top, right, bottom);
            }
            // Click handlers are set again on every layout pass. The captured index is passed as
            // both position and id, with a null AdapterView.
            final int position = i;
            childrenView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(null, childrenView, position, position);
                    }
                }
            });

            // Only a NineGridImageViewAdapter displays items here; with setBaseAdapter the views
            // are filled by getView instead.
            if (mAdapter != null) {
                mAdapter.onDisplayImage(getContext(), childrenView, i);
            }
        }
    }
}
