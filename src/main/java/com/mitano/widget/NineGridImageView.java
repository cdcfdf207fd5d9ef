/*
 * Lays out up to a grid of image views whose row and column counts come from the item count and a
 * show style. A setter for either adapter works out the rows and columns and then adds or removes
 * children until their number matches the count. Views are created and cached by position through
 * getImageView. onMeasure derives a square cell size, mGridSize, from the inner width, gap and
 * column count; a lone image is instead sized from its source aspect ratio. onLayout then places
 * each child in its cell, attaches the click callback and asks the adapter to display the image.
 * The show style must be set before the adapter, because the adapter setters compute the grid
 * shape from it.
 */
package com.mitano.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现一个九宫格控件
 */
public class NineGridImageView extends ViewGroup {

    /** 1~2张单行，3~4张2X2，其余三列 */
    public static final int STYLE_FILL = 1;
    /** 固定三列 */
    public static final int STYLE_GRID = 0;
    /** 2张或4张两列，其余三列 */
    public static final int STYLE_DETAIL = 2;
    /** 单张图片宽度 */
    public int mSingleImgWidth = 600;
    /** 单张图片高度 */
    public int mSingleImgHeight = 600;
    /** 底部内容高度 */
    public int mBottomHeight;
    /** 图片间的间隙 */
    public int mGap = 10;
    /** 最小单图显示比例 */
    public float minRatio = 0.2f;
    public float showRatio = 1f;
    /** 九宫格显示的大小，默认计算得到 */
    public int mGridSize;
	public boolean isDisplay;

    /**
     * 显示等类型
     */
    public int mShowStyle;

    /**
     * Creates views through generateImageView, sizes them in setLayoutParam after each setAdapter,
     * and binds images in onDisplayImage on every layout pass.
     */
    public NineGridAdapter mAdapter;
    /** 在GridView或ListView中使用，优先级高于 NineGridAdapter mAdapter */
    public BaseAdapter mBaseAdapter;

    /**
     * Called with a null parent view, and with the child index passed as both the position and the
     * id.
     */
    public AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * 自定义数据监听
     */
    public boolean mDataChange;
    public boolean mIsIniting;
    /**
     * Set only by the adapter setters. onMeasure divides by this value, so it must be nonzero
     * before children are measured.
     */
    public int mColumnCount;
    public int mRowCount;
    /** 是否充满父控件，默认不充满 */
    public boolean isMatchParent;

    /**
     * 上次的值
     */
    public int mWidth;
    /**
     * Together with mWidth and mCount, this records the previous layout pass; onLayout compares
     * against them to detect a change.
     */
    public int mHeight;
    public int mCount;
    public boolean isLayout;
    /**
     * True only during the layoutChildrenView call that follows a change of size, count or data,
     * and cleared right after it.
     */
    public boolean isImgSizeChanged;

    /**
     * Indexed by position and kept across removeViews, so shrinking and then growing the count
     * reuses the same view objects.
     */
    public List<View> mImageViewList = new ArrayList<View>();

    public NineGridImageView(Context context) {
        this(context,null);

    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 获取第position个子View，必要时由适配器创建
     *
     * @param position
     * @return
     */
    private View getImageView(int position) {
        // Cached views are reused, refreshed by mBaseAdapter when it is set. Otherwise mBaseAdapter
        // takes priority over mAdapter, and null means neither adapter is set.
        if (position < mImageViewList.size()) {
            View cached = mImageViewList.get(position);
            if (mBaseAdapter != null) {
                cached = mBaseAdapter.getView(position, cached, this);
                // getView may return a different view from the one passed in, so the cache is
                // updated to whatever it returns.
                mImageViewList.set(position, cached);
            }
            return cached;
        }
        if (mBaseAdapter != null) {
            View view = mBaseAdapter.getView(position, null, this);
            mImageViewList.add(view);
            return view;
        }
        if (mAdapter != null) {
            View view = mAdapter.generateImageView(getContext(), position);
            mImageViewList.add(view);
            return view;
        }
        // Callers stop adding children when they get null.
        return null;
    }

    /**
     * 根据图片个数确定行列数量
     */
    public static int[] calculateGridParam(int count, int type) {
        //存放最终的行数和列数的数组
        int[] gridParam = new int[2];
        // Index 0 is rows and index 1 is columns, and rows are the count divided by columns,
        // rounded up. For count 4, GRID gives 2x3 while FILL and DETAIL give 2x2. For count 7,
        // every style gives 3x3.
        switch (type) {
            case STYLE_GRID:
                gridParam[0] = count / 3 + (count % 3 == 0 ? 0 : 1);
                gridParam[1] = 3;
                break;
            case STYLE_FILL:
                // Counts below three share one row, so a count of 1 yields a single column.
                if (count < 3) {
                    gridParam[0] = 1;
                    gridParam[1] = count;
                } else {
                    if (count > 4) {
                        gridParam[0] = count / 3 + (count % 3 == 0 ? 0 : 1);
                        gridParam[1] = 3;
                    } else {
                        gridParam[0] = 2;
                        gridParam[1] = 2;
                    }
                }
                break;
            case STYLE_DETAIL:
                if (count == 2 || count == 4) {
                    gridParam[0] = count / 2;
                    gridParam[1] = 2;
                } else {
                    gridParam[0] = count / 3 + (count % 3 == 0 ? 0 : 1);
                    gridParam[1] = 3;
                }
                break;
            // Unknown styles fall back to three columns, the same as STYLE_GRID.
            default:
                gridParam[0] = count / 3 + (count % 3 == 0 ? 0 : 1);
                gridParam[1] = 3;
        }
        return gridParam;
    }



    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell size from onMeasure serves as the width key. A change of cell size, measured
        // height or child count, or a pending mDataChange, flags this pass.
        int width = mGridSize;
        int height = getMeasuredHeight();
        int count = getChildCount();

        if ((mWidth != width) || mHeight != height || mCount != count
                || mDataChange){
            isImgSizeChanged = true;
        }
        layoutChildrenView();
        // Record the values just used and clear the flags, so the next pass compares against this
        // one.
        mWidth = mGridSize;
        mHeight = getMeasuredHeight();
        mCount = count;
        mDataChange = false;
        isImgSizeChanged = false;
    }

    /**
     * 布局子控件显示位置
     * <p>
     * 只有一张图片时铺在左上角；四张图片时按2X2排列；其余按行列依次排列。
     */
    private void layoutChildrenView() {
        int childrenCount = this.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            final View childrenView = this.getChildAt(i);
            if (childrenView == null) {
                return;
            }

            // A single child sits at the top-left corner at its measured size, without padding
            // offsets.
            if (childrenCount == 1) {
                childrenView.layout(0, 0, childrenView.getMeasuredWidth(), childrenView.getMeasuredHeight());
            } else {
                int row = i / mColumnCount;
                int column = i % mColumnCount;
                // Four children always go 2x2. With three columns, index 2 would otherwise land at
                // row 0, column 2, so indices 2 and 3 are moved down to row 1.
                if (childrenCount == 4) {
                    if (i == 2) {
                        row = 1;
                        column = 0;
                    } else if (i == 3) {
                        row = 1;
                        column = 1;
                    }
                }
                /**
                 * 计算childrenView的Top和Left位置信息
                 * i/mColumnCount 行数， i%mColumnCount 列数
                 */
                final int viewL = (mGridSize + mGap) * column + this.getPaddingLeft();
                // Each row advances by the cell, the bottom strip and the gap. With cell 206, gap
                // 10, bottom 40 and no padding, row 1 starts at 256.
                final int viewT = (mGridSize + mBottomHeight + mGap) * row + this.getPaddingTop();
                final int viewW = mGridSize;
                final int viewH = mGridSize;
                childrenView.layout(viewL, viewT, viewL + viewW, viewT + viewH + mBottomHeight);
            }

            final int index = i;
            // A new listener is set on every layout pass, replacing any click listener already on
            // the child.
            childrenView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(null, childrenView, index, index);
                    }
                }
            });
            // Images are bound on each layout rather than when data is set. With mBaseAdapter,
            // binding happens in getView instead.
            if (mAdapter != null) {
                mAdapter.onDisplayImage(getContext(), childrenView, i);
            }
        }
    }

    /**
     * Only sets flags and requests layout. Rows, columns and children are not recomputed, so a
     * change in count still needs an adapter setter.
     */
    public void notifyDataChange() {
		isLayout = true;
		isDisplay = true;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size from the width spec is used; its mode is ignored, and the height always
        // comes from the content.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthWithoutPadding = width - this.getPaddingLeft() - this.getPaddingRight();
        int childrenCount = this.getChildCount();
        int singleWidth;
        int singleHeight;

        //原图宽高
        if (mSingleImgWidth <= 0 || mSingleImgHeight <= 0) {
            // Falls back to a 4:3 source ratio, so the single-image ratio math never divides by
            // zero.
            mSingleImgWidth = 4; // 默认值 宽
            mSingleImgHeight = 3; // 高
        }

        if (childrenCount > 0) {
            /**
             * 初始化GridView宽高
             */
            int height = 0;
            if (childrenCount == 1 && mSingleImgWidth != -1) {//单张图片显示比例 ，由宽高比较决定
                //1.单张图片 按测量的宽度显示 宽 高 根据原图宽高比例 设置显示高度
                if (isMatchParent) {
                    // The image spans the inner width and its height follows the source ratio: a
                    // 1200x900 source at inner width 600 gives a height of 450.
                    singleWidth = widthWithoutPadding;
                    singleHeight = singleWidth * mSingleImgHeight / mSingleImgWidth;
                    mGridSize = singleWidth;
                } else {
                    // The box is two cells plus a gap tall, at most the available width: width 640,
                    // gap 10 and three columns give cells of 206 and a 422 box.
                    singleWidth = (widthWithoutPadding - mGap * (mColumnCount - 1)) / mColumnCount;
                    singleHeight = Math.min(singleWidth * 2 + mGap, widthWithoutPadding);
                    // A landscape source keeps the full box width and shortens the height by the
                    // inverse ratio; a portrait source keeps the box height and narrows the width.
                    // Both are floored at minRatio of the box. With a box of 422, 800x400 gives
                    // 422x211, 400x800 gives 211x422, and 100x1000 gives a width of 84.
                    float ratio = ((float) mSingleImgWidth / mSingleImgHeight);
                    if (mSingleImgWidth > 0 && mSingleImgHeight > 0) {
                        if (mSingleImgWidth > mSingleImgHeight) {
                            mGridSize = singleHeight;
                            singleHeight = (int) (singleHeight * Math.max(minRatio, 1 / ratio));

                        } else {
                            mGridSize = (int) (singleHeight * Math.max(minRatio, ratio));
                        }
                    } else {
                        singleHeight = 0;
                    }
                }
                // The single-image height is the picture plus the bottom strip, without padding.
                height = singleHeight + mBottomHeight;
            } else {
                //2.多张 宽 高 均分屏幕
                mGridSize = (widthWithoutPadding - mGap * (mColumnCount - 1)) / mColumnCount;
                singleHeight = mGridSize;
                //高度数据
                int totalHeight = singleHeight * mRowCount + mGap * (mRowCount - 1);
                totalHeight += this.getPaddingTop() + this.getPaddingBottom();
                // Each row adds its own bottom strip. Two rows with cell 206, gap 10, bottom 40
                // and no padding give 412 + 10 + 80 = 502.
                height = totalHeight + mBottomHeight * mRowCount;
            }
            //保存并设置显示高度
            setMeasuredDimension(width, height);

            //3.依次测量子View宽高
            if (childrenCount == 1) {
                // The lone child gets exactly the grid width and the full measured height, bottom
                // strip included.
                int childWidthSpec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                getChildAt(0).measure(childWidthSpec, childHeightSpec);
            } else {
                for (int i = 0; i < childrenCount; i++) {
                    // Every child is measured as an exact square cell plus the bottom strip,
                    // matching the bounds that layoutChildrenView gives it.
                    int childWidthSpec = MeasureSpec.makeMeasureSpec(mGridSize, MeasureSpec.EXACTLY);
                    int childHeightSpec = MeasureSpec.makeMeasureSpec(mGridSize + mBottomHeight, MeasureSpec.EXACTLY);
                    getChildAt(i).measure(childWidthSpec, childHeightSpec);
                }
            }


        } else {
            //没有图片
            setMeasuredDimension(width, width);
        }
    }



    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * 适配器的设置
     *
     * @param adapter
     */
    public void setAdapter(NineGridAdapter adapter) {
        // A null or empty adapter is ignored and the existing children stay; setBaseAdapter
        // instead clears them.
        if (adapter == null || adapter.getCount() < 1) {
            return;
        }
        mDataChange = true;
        mIsIniting = true;
        this.mAdapter = adapter;
        //行列计算重置
        int[] gridParam = calculateGridParam(adapter.getCount(), this.mShowStyle);
        mRowCount = gridParam[0];
        mColumnCount = gridParam[1];
        int oldViewCount = this.getChildCount();
        int newViewCount = adapter.getCount();
        // Children are reconciled with the count. A first load creates them all, a smaller count
        // trims from the end, and a larger count appends.
        if (oldViewCount == 0) {
            //刚开始加载数据
            for (int i = 0; i < adapter.getCount(); i++) {
                final View view = this.getImageView(i);
                if (view == null) {
                    // Returning here skips the layout-param pass and requestLayout and leaves
                    // mIsIniting true.
                    return;
                }
                this.addView(view, this.generateDefaultLayoutParams());
            }
        } else if (oldViewCount > newViewCount) {
            int removeViewCount = oldViewCount - newViewCount;
            //adapter数据减少
            try {
                // Removed views stay in mImageViewList, and getImageView hands them back if the
                // count grows again.
                this.removeViews(newViewCount, removeViewCount);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (oldViewCount < newViewCount) {
            //adapter数据增加
            for (int i = oldViewCount; i < newViewCount; i++) {
                final View view = this.getImageView(i);
                if (view == null) {
                    return;
                }
                this.addView(view, this.generateDefaultLayoutParams());
            }
        }

        mIsIniting = false;
        // Layout params are applied again to every child after reconciliation, including reused
        // ones.
        for (int i = 0; i < getChildCount(); i++) {
            if (mAdapter != null) {
                View childView = getChildAt(i);
                mAdapter.setLayoutParam(getContext(), childView, i);
            }
        }
        //父容器重新布局
        requestLayout();
    }

    /**
     * 适配器的设置
     * <p>
     * 主要在GridView或者ListView中使用，复用已有的子View
     * </p>
     *
     * @param baseAdapter BaseAdapter
     */
    public void setBaseAdapter(BaseAdapter baseAdapter) {
        // Stored before the count check so that getImageView uses it. A null or empty adapter
        // removes all children but keeps the cached views.
        this.mBaseAdapter = baseAdapter;
        if (mBaseAdapter != null && mBaseAdapter.getCount() >= 1) {
            mDataChange = true;
            mIsIniting = true;
            //行列计算重置
            int[] gridParam = calculateGridParam(mBaseAdapter.getCount(), this.mShowStyle);
            mRowCount = gridParam[0];
            mColumnCount = gridParam[1];
            int oldViewCount = this.getChildCount();
            int newViewCount = mBaseAdapter.getCount();
            if (oldViewCount == 0) {
                //刚开始加载数据
                for (int i = 0; i < mBaseAdapter.getCount(); i++) {
                    final View view = this.getImageView(i);
                    if (view == null) {
                        return;
                    }
                    this.addView(view, this.generateDefaultLayoutParams());
                }
            } else {
                int count = Math.min(oldViewCount, newViewCount);
                //复用已有的子View，交给BaseAdapter getView刷新
                for (int i = 0; i < count; i++) {
                    // The return value is discarded, so only the view passed in stays in the grid;
                    // the adapter must update that view in place.
                    mBaseAdapter.getView(i, getChildAt(i), this);
                }
                if (oldViewCount > newViewCount) {
                    int removeViewCount = oldViewCount - newViewCount;
                    //adapter数据减少
                    try {
                        this.removeViews(newViewCount, removeViewCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (oldViewCount < newViewCount) {
                    //adapter数据增加
                    for (int i = oldViewCount; i < newViewCount; i++) {
                        // Cached positions come back rebound through mBaseAdapter, and new
                        // positions are created by it.
                        final View view = this.getImageView(i);
                        if (view == null) {
                            return;
                        }
                        this.addView(view, this.generateDefaultLayoutParams());
                    }
                }
            }

            mIsIniting = false;
            //父容器重新布局
            requestLayout();
        } else {
            removeAllViews();
        }
    }

    public void setBottomHeight(int bottomHeight) {
        // Takes effect at the next measure, because nothing here requests layout; setGap behaves
        // the same way.
        this.mBottomHeight = bottomHeight;
    }

    public void setGap(int gap) {
        this.mGap = gap;
    }

    /**
     * 图片Item的点击操作
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }



    public void setShowStyle(int showStyle) {
        // Read only by the adapter setters, so call this before setting an adapter.
        this.mShowStyle = showStyle;
    }

    public void setShowStyle(float showRatio) {
        this.showRatio = showRatio;
    }

    /**
     * 设置单张图高度
     *
     * @param singleImgHeight
     */
    public void setSingleImgHeight(int singleImgHeight) {
        // Used only when there is a single child, at the next measure; a non-positive value falls
        // back to 4:3.
        this.mSingleImgHeight = singleImgHeight;
    }

    /**
     * 设置单张图宽度
     *
     * @param singleImgWidth
     */
    public void setSingleImgWidth(int singleImgWidth) {
        this.mSingleImgWidth = singleImgWidth;
    }

    /**
     * 是否充满父控件，默认不充满
     *
     * @param isMatchParent
     */
    public void setMatchParent(boolean isMatchParent) {
        // When set, a single image spans the full inner width instead of fitting the two-cell box.
        this.isMatchParent = isMatchParent;
    }
}
