/*
 * Drives a side menu of filter tabs that share one ListView, and reports the chosen filter through
 * a callback. Tapping a tab highlights it and shows that tab's option list, which ShiCiFilter
 * builds on first use and reuses after that. Tapping a row reads the value from ShiCiFilter's
 * static list for the active tab, marks the row as selected, and passes a numeric filter type and
 * the value to OnFilterChanged. initLeftMenu must run before any tap or updateBg, because it finds
 * the views and opens the author tab first.
 */
package com.md.fhl.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.utils.ShiCiFilter;

public class LeftMenuHelper {
    public static String TAG = "LeftMenuHelper";
    public Context mContext;
    public OnFilterChanged mOnFilterChanged = null;
    public ImageView left_menu_bg_img;
    public TextView left_chaodai_tv;
    public TextView left_zuozhe_tv;
    public TextView left_leixing_tv;
    public TextView left_shiji_tv;
    public TextView left_jiaocai_tv;
    /**
     * The tab currently highlighted; setButonsState needs it to be non-null, and initLeftMenu sets
     * it.
     */
    public TextView lastTextView = null;
    /**
     * Id of the tab whose list last had a row picked; a tab whose id differs gets its row
     * highlight cleared when it is shown.
     */
    public int lastTvid = 0;
    public ListView listView;
    public ShiCiFilter mShiCiFilter = null;

    public LeftMenuHelper(Context context, OnFilterChanged onFilterChanged) {
        this.mContext = context;
        this.mOnFilterChanged = onFilterChanged;
        this.mShiCiFilter = new ShiCiFilter();
    }

    /**
     * Switches the highlight icon from the previous tab to the given one. Passing the tab that is
     * already current leaves it highlighted.
     */
    private void setButonsState(TextView textView) {
        lastTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.down, 0, 0, 0);
        lastTextView = textView;
        lastTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.down_on, 0, 0, 0);

    }

    /**
     * filterType codes used here: 1 for the shiji list, 3 for authors, 4 for chaodai, 5 for
     * leixing.
     */
    public interface OnFilterChanged {
        public void updateList(int filterType, String val);
    }

    public void initLeftMenu(View view, Bitmap bitmap) {
        listView = (ListView) view.findViewById(R.id.left_setting_listview);
        // The background image view is looked up only when a bitmap is given, so updateBg works
        // only after an initLeftMenu call with a non-null bitmap.
        if (bitmap != null) {
            left_menu_bg_img = (ImageView) view.findViewById(R.id.left_menu_bg_img);
            left_menu_bg_img.setImageBitmap(bitmap);
        }

        left_chaodai_tv = (TextView) view.findViewById(R.id.left_chaodai_tv);
        left_zuozhe_tv = (TextView) view.findViewById(R.id.left_zuozhe_tv);
        left_leixing_tv = (TextView) view.findViewById(R.id.left_leixing_tv);
        left_shiji_tv = (TextView) view.findViewById(R.id.left_shiji_tv);
        left_jiaocai_tv = (TextView) view.findViewById(R.id.left_jiaocai_tv);
        left_chaodai_tv.setOnClickListener(mOnClickListener);
        left_zuozhe_tv.setOnClickListener(mOnClickListener);
        left_leixing_tv.setOnClickListener(mOnClickListener);
        left_shiji_tv.setOnClickListener(mOnClickListener);
        left_jiaocai_tv.setOnClickListener(mOnClickListener);

        // Starts on the author tab. lastTvid matches it, so performClick shows the author list
        // without clearing its selection.
        lastTextView = left_zuozhe_tv;
        lastTvid = lastTextView.getId();
        left_zuozhe_tv.performClick();

        listView.setOnItemClickListener(mOnItemClickListener);

    }

    public void updateBg(Bitmap bitmap) {
        left_menu_bg_img.setImageBitmap(bitmap);
    }


    public AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Records the active tab as the owner of the current selection, so switching away and
            // back keeps this row highlighted.
            lastTvid = lastTextView.getId();
            String filterValue;
            switch (lastTextView.getId()) {
                case R.id.left_chaodai_tv:
                    // position indexes the same static list that backs the shown adapter. For
                    // example, picking row 2 on the chaodai tab sends updateList(4, the text of
                    // mChaodaiList row 2).
                    filterValue = ShiCiFilter.mChaodaiList.get(position).text;
                    mOnFilterChanged.updateList(4, filterValue);
                    mShiCiFilter.mChaodaiAdapter.setSelectPos(position);
                    break;
                case R.id.left_leixing_tv:
                    filterValue = ShiCiFilter.mLeixingList.get(position).text;
                    mOnFilterChanged.updateList(5, filterValue);
                    mShiCiFilter.mLeixingAdapter.setSelectPos(position);
                    break;
                case R.id.left_shiji_tv:
                    filterValue = ShiCiFilter.mCongshuList.get(position).text;
                    mOnFilterChanged.updateList(1, filterValue);
                    mShiCiFilter.mCongshuAdapter.setSelectPos(position);
                    break;
                case R.id.left_zuozhe_tv:
                    // Author rows report their name field, while the other tabs report their text
                    // field.
                    filterValue = ShiCiFilter.mZuozheList.get(position).name;
                    mOnFilterChanged.updateList(3, filterValue);
                    mShiCiFilter.mZuozheAdapter.setSelectPos(position);
                    break;
                default:
                    break;
            }
        }
    };

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_chaodai_tv:
                    setButonsState(left_chaodai_tv);
                    // Builds the list through ShiCiFilter when either the shared static data or
                    // this instance's adapter is missing; otherwise it reuses the adapter already
                    // built.
                    if (ShiCiFilter.mChaodaiList.isEmpty() || mShiCiFilter.mChaodaiAdapter == null) {
                        mShiCiFilter.initChaoDai(listView);
                    } else {
                        listView.setAdapter(mShiCiFilter.mChaodaiAdapter);
                    }

                    // Drops the row highlight when the last pick came from another tab, so only
                    // one tab at a time shows a selected row.
                    if (lastTvid != R.id.left_chaodai_tv) {
                        if (mShiCiFilter.mChaodaiAdapter != null) {
                            mShiCiFilter.mChaodaiAdapter.setSelectPos(-1);
                        }
                    }

                    break;
                case R.id.left_leixing_tv:
                    setButonsState(left_leixing_tv);

                    if (ShiCiFilter.mLeixingList.isEmpty() || mShiCiFilter.mLeixingAdapter == null) {
                        mShiCiFilter.initFenLei(listView);
                    } else {
                        listView.setAdapter(mShiCiFilter.mLeixingAdapter);
                    }

                    if (lastTvid != R.id.left_leixing_tv) {
                        if (mShiCiFilter.mLeixingAdapter != null) {
                            mShiCiFilter.mLeixingAdapter.setSelectPos(-1);
                        }
                    }

                    break;
                // This tab has no action: its icon does not change and the list keeps its current
                // contents.
                case R.id.left_jiaocai_tv:

                    break;
                case R.id.left_shiji_tv:
                    setButonsState(left_shiji_tv);
                    if (ShiCiFilter.mCongshuList.isEmpty() || mShiCiFilter.mCongshuAdapter == null) {
                        mShiCiFilter.initCongShu(listView);
                    } else {
                        listView.setAdapter(mShiCiFilter.mCongshuAdapter);
                    }

                    if (lastTvid != R.id.left_shiji_tv) {
                        if (mShiCiFilter.mCongshuAdapter != null) {
                            mShiCiFilter.mCongshuAdapter.setSelectPos(-1);
                        }
                    }


                    break;
                case R.id.left_zuozhe_tv:
                    setButonsState(left_zuozhe_tv);

                    if (ShiCiFilter.mZuozheList.isEmpty() || mShiCiFilter.mZuozheAdapter == null) {
                        mShiCiFilter.initAuthor(listView);

                    } else {
                        listView.setAdapter(mShiCiFilter.mZuozheAdapter);
                    }


                    if (lastTvid != R.id.left_zuozhe_tv) {
                        if (mShiCiFilter.mZuozheAdapter != null) {
                            mShiCiFilter.mZuozheAdapter.setSelectPos(-1);
                        }
                    }


                    break;
                default:
                    break;
            }
        }
    };


}
