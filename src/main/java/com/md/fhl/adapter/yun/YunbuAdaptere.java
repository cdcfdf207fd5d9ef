/*
 * Binds YunBu rows into a list view, reusing inflated rows through a ViewHolder kept in each row's
 * tag. getView fills four text fields from the item at the given position and underlines three of
 * them through HTML. It also installs touch listeners: lifting a finger on either yb text opens
 * YbZiActivity, and lifting it on the zi text opens HzDetailActivity. The isOld flag chooses which
 * number is passed to YbZiActivity, and row backgrounds alternate between two colors by position
 * parity.
 */
package com.md.fhl.adapter.yun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.shici.HzDetailActivity;
import com.md.fhl.activity.yun.YbZiActivity;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.scgl.YunBu;

import java.util.List;

public class YunbuAdaptere extends BaseAdapterEx<YunBu> {

    /**
     * Read inside the touch listeners when a finger lifts, not when the row is bound, so changing
     * it later also changes where rows already on screen navigate.
     */
    public boolean isOld;

    public YunbuAdaptere(Context mContext, List<YunBu> mList, boolean isOld) {
        super(mContext, mList);
        this.isOld = isOld;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row without a tag is inflated afresh, so the cast of the tag below never sees
        // a null tag.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_yunbu, parent, false);
            ViewHolder.setRowView(holder, convertView.findViewById(R.id.item_root_view));
            ViewHolder.setZiText(holder, convertView.findViewById(R.id.item_zi_tv));
            ViewHolder.setYbText(holder, convertView.findViewById(R.id.item_yb_tv));
            ViewHolder.setYb2Text(holder, convertView.findViewById(R.id.item_yb2_tv));
            ViewHolder.setPzText(holder, convertView.findViewById(R.id.item_pz_tv));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When the list is null or empty, or the position is past its end, the texts and listeners
        // from the row's previous use stay as they were, and only the background is reset below.
        if (mList != null && mList.size() > 0 && position < mList.size()) {
            YunBu yunBu = mList.get(position);
            ViewHolder.getPzText(holder).setText(yunBu.pz);
            // The value is concatenated into markup, so any HTML inside it is interpreted, and a
            // null value shows as the text null.
            ViewHolder.getYbText(holder).setText(Html.fromHtml("<u>" + yunBu.yb + "</u>"));
            ViewHolder.getYb2Text(holder).setText(Html.fromHtml("<u>" + yunBu.yb2 + "</u>"));
            // Example: zi X with pinyin ab renders as X(ab), underlined; a null or empty pinyin
            // renders X alone.
            if (yunBu.pinyin == null || yunBu.pinyin.equals("")) {
                ViewHolder.getZiText(holder).setText(Html.fromHtml("<u>" + yunBu.zi + "</u>"));
            } else {
                ViewHolder.getZiText(holder).setText(Html.fromHtml("<u>" + yunBu.zi + "(" + yunBu.pinyin + ")" + "</u>"));
            }
            // Listeners are replaced on every bind and capture this position's yunBu, so a
            // recycled row never opens the item it showed before. Returning false leaves the event
            // unconsumed.
            ViewHolder.getYbText(holder).setOnTouchListener((v1, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // When isOld is false the yb text passes 3, otherwise 1; the yb2 listener
                        // below passes 4 and 2 in the same way.
                        if (!isOld) {
                            YbZiActivity.start(mContext, yunBu.yb, 3);
                        } else {
                            YbZiActivity.start(mContext, yunBu.yb, 1);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            });
            ViewHolder.getYb2Text(holder).setOnTouchListener((v1, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isOld) {
                            YbZiActivity.start(mContext, yunBu.yb2, 4);
                        } else {
                            YbZiActivity.start(mContext, yunBu.yb2, 2);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            });
            ViewHolder.getZiText(holder).setOnTouchListener((v1, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Passes the bare zi value, without the pinyin suffix shown in the text.
                        HzDetailActivity.start(mContext, yunBu.zi);
                        break;
                    default:
                        break;
                }
                return false;
            });
        }
        // Even positions such as 0 get the even color and odd ones such as 3 get the odd color;
        // this runs even when the item guard above failed.
        if (position % 2 == 0) {
            ViewHolder.getRowView(holder).setBackgroundColor(mContext.getResources().getColor(R.color.yunbu_row_even_bg));
        } else {
            ViewHolder.getRowView(holder).setBackgroundColor(mContext.getResources().getColor(R.color.yunbu_row_odd_bg));
        }
        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation. The static getters and setters only read or
     * write the matching field, and each setter returns the view it stored.
     */
    public static class ViewHolder {
        public View rowView;
        public TextView ziText;
        public TextView ybText;
        public TextView yb2Text;
        public TextView pzText;

        public ViewHolder() {
        }

        public static View getRowView(ViewHolder holder) {
            return holder.rowView;
        }

        public static TextView getZiText(ViewHolder holder) {
            return holder.ziText;
        }

        public static TextView getYbText(ViewHolder holder) {
            return holder.ybText;
        }

        public static TextView getYb2Text(ViewHolder holder) {
            return holder.yb2Text;
        }

        public static TextView getPzText(ViewHolder holder) {
            return holder.pzText;
        }

        public static View setRowView(ViewHolder holder, View rowView) {
            holder.rowView = rowView;
            return rowView;
        }

        public static TextView setYbText(ViewHolder holder, TextView ybText) {
            holder.ybText = ybText;
            return ybText;
        }

        public static TextView setYb2Text(ViewHolder holder, TextView yb2Text) {
            holder.yb2Text = yb2Text;
            return yb2Text;
        }

        public static TextView setPzText(ViewHolder holder, TextView pzText) {
            holder.pzText = pzText;
            return pzText;
        }

        public static TextView setZiText(ViewHolder holder, TextView ziText) {
            holder.ziText = ziText;
            return ziText;
        }
    }
}
