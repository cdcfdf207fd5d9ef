/*
 * Grid of GxjdContent characters with optional pinyin, styled by the group number passed in.
 * groupBh decides whether in-group separators are drawn and whether the standard character size is
 * applied. isZw, changed through setFlag, hides or shows the pinyin part on each bind. Rows are
 * recycled through GxjdZwViewHolder.
 */
package com.md.fhl.adapter.gxjd;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.gxjd.GxjdContent;
import com.md.fhl.tools.GxjdTools;

import java.util.List;

public class GxjdZwAdapter extends BaseAdapterEx<GxjdContent> {

    public boolean isZw = true;
    /**
     * A pixel value from getDimension, so getView applies it with COMPLEX_UNIT_PX.
     */
    public float normal_text_size;
    public int groupBh;// 根据不同的bh显示是否在通韵中的所有字添加分割线
    /**
     * Period of the separator pattern in getView; with 3, separators fall after positions 2, 8 and
     * 14.
     */
    public int ziCount = 3;// 通韵中一行放3个字

    public GxjdZwAdapter(Context context, List<GxjdContent> list, int groupBh) {
        super(context, list);
        this.groupBh = groupBh;
        normal_text_size = mContext.getResources().getDimension(R.dimen.gxjd_zi_size);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GxjdZwViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new GxjdZwViewHolder();
            LayoutInflater inflater = mInflater;
            convertView = inflater.inflate(R.layout.item_zw_panel, parent, false);
            viewHolder.pinyinText = (TextView) convertView.findViewById(R.id.pinyinTextView);
            viewHolder.ziText = (TextView) convertView.findViewById(R.id.ziTextView);
            // The holder fields are crossed relative to the ids: topPanel holds the bottom_panel
            // view and bottomPanel holds the top_panel view. The code below goes by the fields.
            viewHolder.topPanel = convertView.findViewById(R.id.bottom_panel);
            viewHolder.bottomPanel = convertView.findViewById(R.id.top_panel);
            convertView.findViewById(R.id.separatorline_right);
            viewHolder.separatorView = convertView.findViewById(R.id.separatorline_bottom);
            convertView.findViewById(R.id.gxjd_item_left_line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GxjdZwViewHolder) convertView.getTag();
        }

        // 填充数据
        if (mList != null && mList.size() > position) {
            GxjdContent item = mList.get(position);

            // Plain mode hides bottomPanel (the top_panel view) and the pinyin; the other mode
            // shows both panels and the pinyin.
            if (isZw) {// 直文，隐藏拼音的部分
                viewHolder.bottomPanel.setVisibility(View.GONE);
                viewHolder.pinyinText.setVisibility(View.GONE);
            } else {
                viewHolder.bottomPanel.setVisibility(View.VISIBLE);
                viewHolder.pinyinText.setVisibility(View.VISIBLE);
                viewHolder.topPanel.setVisibility(View.VISIBLE);
            }

            // Only group 610000 draws separators; every other group hides them on each bind.
            if (groupBh == 610000) {
                // 分割线
                if ((position + 1) % ziCount == 0 && (position + 1) % (ziCount * 2) != 0) {
                    viewHolder.separatorView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.separatorView.setVisibility(View.INVISIBLE);
                }
            } else {
                // 分割线
                viewHolder.separatorView.setVisibility(View.INVISIBLE);
            }
            // 不是 isSxqm 的分组时使用普通字体大小
            if (!GxjdTools.isSxqm(groupBh)) {
                // Pixel units keep the dimension from being scaled again, as the plain
                // setTextSize(float) would treat it as sp. For isSxqm groups the size is not set
                // here.
                viewHolder.ziText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normal_text_size);
            }

            viewHolder.pinyinText.setText(item.pinyin);
            viewHolder.ziText.setText(item.zi);
        }
        return convertView;
    }

    /**
     * Switches mode, then notifyDataSetChanged rebinds the visible cells so they pick it up.
     */
    public void setFlag(boolean isZw) {
        this.isZw = isZw;
        notifyDataSetChanged();
    }

    /**
     * Holds the cell's views once per inflated row and is stored as its tag.
     */
    public static class GxjdZwViewHolder {

        public TextView ziText; // 每个具体字形
        public TextView pinyinText; // 拼音
        public View separatorView; // 分隔线
        public View topPanel;
        public View bottomPanel;
    }
}
