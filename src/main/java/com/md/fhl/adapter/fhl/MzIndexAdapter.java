/*
 * Shows each string of the list in a single letter cell, reusing recycled cells through the
 * ViewHolder kept in their tag.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;

import java.util.List;

public class MzIndexAdapter extends BaseAdapterEx<String>{
    public MzIndexAdapter(Context context, List<String> data){
        super(context, data);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View convertView2;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView2 = mInflater.inflate(R.layout.item_fhl_letter, parent, false);
            holder.textView = (TextView)convertView2.findViewById(R.id.tv_letter);
            convertView2.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            convertView2 = convertView;
        }
        // A position past the end of the list leaves the cell's previous text in place.
        if(mList != null && mList.size() > position){
            holder.textView.setText(mList.get(position));
        }
        return convertView2;
    }

    public static class ViewHolder {
        public TextView textView;
    }
}
