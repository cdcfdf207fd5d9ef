/*
 * Lists Keben filter entries as single text rows and colours the selected row red. setSelectPos
 * records the selected position and asks the list to redraw, and getView compares each position
 * against it.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.BaseShaixuan;
import com.md.fhl.bean.fhl.Keben;

import java.util.List;

public class KebenAdapter extends BaseAdapterEx<Keben> {
    public KebenAdapter(Context context, List<Keben> data){
        super(context, data);
    }
    /**
     * -1 matches no position, so every row starts in the normal colour.
     */
    public int currentPos = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View converView2;
        // A recycled view that has no tag is treated like a missing one and a new row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            converView2 = mInflater.inflate(R.layout.item_fhl_filter, parent, false);
            holder.setTextView((TextView)(converView2.findViewById(R.id.tv_content)));
            converView2.setTag(holder);
        } else {
            converView2 = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        if(mList != null && mList.size() > 0 && position < mList.size()){
            // Each Keben is read through its BaseShaixuan type, which supplies the text field.
            BaseShaixuan item = mList.get(position);
            holder.getTextView().setText(item.text);
            // The selected row is red. Every other row is reset to the normal colour, so a recycled
            // row never keeps an old highlight.
            if(currentPos == position) {
                holder.getTextView().setTextColor(mContext.getResources().getColor(R.color.red));
            }else {
                holder.getTextView().setTextColor(mContext.getResources().getColor(R.color.normal_text_color));
            }
        }
        return converView2;
    }

    /**
     * Any int is accepted. A value that matches no position clears the highlight from every row.
     */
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
