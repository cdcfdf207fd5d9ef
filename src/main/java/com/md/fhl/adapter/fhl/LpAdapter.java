/*
 * Shows a list of keyword strings and tracks one selected position, which is drawn in red.
 * setSelect stores the position and redraws the list, while getSelection and getCurrentWord read
 * the selection back.
 */
package com.md.fhl.adapter.fhl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;

import java.util.List;

public class LpAdapter extends BaseAdapterEx<String> {

    public LpAdapter(Context context, List<String> data){
        super(context, data);
        color = mContext.getResources().getColor(R.color.keben_catalog_titile);
    }
    public int color = 0XFF000000;

    /**
     * -1 means nothing is selected.
     */
    public int mCurrentPosition = -1;

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try{
            View convertView2;
            TextView textView;
            // A new row is inflated on every call and convertView is ignored. The inflated root
            // is returned, not the inner TextView.
            convertView2 = mInflater.inflate(R.layout.item_fhl_dialog_kw, parent, false);
            textView = (TextView)convertView2.findViewById(R.id.kw_item);
            if(position == mCurrentPosition) {
                textView.setTextColor(Color.RED);
            }else {
                textView.setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
            }
            if(mList != null && mList.size() > position) {
                textView.setText(mList.get(position));
            }
            return convertView2;
        }catch (Exception e){
            return null;
        }
    }
    /**
     * Needs a selection first. While mCurrentPosition is still -1, or points past the list,
     * mList.get throws IndexOutOfBoundsException.
     */
    public String getCurrentWord(){
        return mList.get(mCurrentPosition);
    }
    /**
     * Redraws every row, so the previously selected row goes back to the normal colour.
     */
    public void  setSelect(int position){
        mCurrentPosition = position;
        this.notifyDataSetChanged();
    }
    public int getSelection(){
        return mCurrentPosition;
    }
}
