/*
 * Lists ZuoPin entries by their group name and highlights the selected one with the
 * list_item_title colour. setSelectPos stores the selected position and redraws the list, and
 * getView compares each row against it.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.ZuoPin;

import java.util.List;

public class MyZuopinAdapter extends BaseAdapterEx<ZuoPin> {
    public MyZuopinAdapter(Context context, List<ZuoPin> data){
        super(context, data);
    }
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    public int currentPos = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View converView2;
        // A recycled view with no tag gets a new row inflated in its place.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            converView2 = mInflater.inflate(R.layout.item_fhl_drawer_list, parent, false);
            holder.setTextView((TextView)(converView2.findViewById(R.id.title)));
            converView2.setTag(holder);
        } else {
            converView2 = convertView;
            holder = (MyZuopinAdapter.ViewHolder) convertView.getTag();
        }
        if(mList != null && mList.size() > 0 && position < mList.size()){
            ZuoPin item = mList.get(position);
            // item.group must not be null: getView catches nothing, so a missing group makes the
            // bind throw.
            holder.getTextView().setText(item.group.name);
            // Both branches set a colour, so a recycled row never keeps an old highlight.
            if(currentPos == position) {
                holder.getTextView().setTextColor(mContext.getResources().getColor(R.color.list_item_title));
            }else {
                holder.getTextView().setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
            }
        }
        return converView2;
    }

    public void setSelectPos(int position){
        this.currentPos = position;
        this.notifyDataSetChanged();
    }
    public static class ViewHolder {
        private TextView textView;
        public TextView getTextView() {
            return textView;
        }
        public TextView setTextView(TextView textView) {
            this.textView = textView;
            return textView;
        }
    }
}
