/*
 * Shows each string in the list as one line of text, inflating a new row layout on every call
 * instead of reusing convertView.
 */
package com.md.fhl.adapter.fhl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;

import java.util.List;

public class MzxsTxtAdapter extends BaseAdapterEx<String> {

    public MzxsTxtAdapter(Context context, List<String> data){
        super(context, data);
        color = mContext.getResources().getColor(R.color.keben_catalog_titile);
        textSize = 16.0f;
    }
    public int color = 0XFF000000;
    public float textSize = 16.0f;

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try{
            View convertView2;
            TextView textView;
            // Returns the TextView found inside the inflated layout, not the layout's root. Any
            // exception makes getView return null.
            convertView2 = mInflater.inflate(R.layout.item_fhl_mzxs, parent, false);
            textView = (TextView)convertView2.findViewById(R.id.line);
            if(mList != null && mList.size() > position) {
                textView.setText(mList.get(position));
            }
            return textView;
        }catch (Exception e){
            return null;
        }
    }

}
