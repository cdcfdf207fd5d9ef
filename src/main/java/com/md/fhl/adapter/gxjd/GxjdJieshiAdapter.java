/*
 * Lists GxjdJieshi entries, each showing its original text and its explanation behind a fixed 【解释】
 * label, recycling rows through GxjdJieshiViewHolder.
 */
package com.md.fhl.adapter.gxjd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.gxjd.GxjdJieshi;

import java.util.List;

public class GxjdJieshiAdapter extends BaseAdapterEx<GxjdJieshi> {



    public GxjdJieshiAdapter(Context context, List<GxjdJieshi> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GxjdJieshiViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GxjdJieshiViewHolder();
            convertView = mInflater.inflate(R.layout.fhl_adapter_jieshi, parent, false);
            viewHolder.ywText = (TextView) convertView.findViewById(R.id.yw_text);
            viewHolder.jieshiText = (TextView) convertView.findViewById(R.id.jieshi_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GxjdJieshiViewHolder) convertView.getTag();
        }

        // 填充数据
        if (mList != null && mList.size() > position) {
            GxjdJieshi item = mList.get(position);
            viewHolder.ywText.setText(item.yw);
            // String concatenation turns a null jieshi into the text "null" after the label.
            viewHolder.jieshiText.setText("【解释】" + item.jieshi);
        }
        return convertView;
    }

    public static class GxjdJieshiViewHolder {
        public TextView ywText; // 原文
        public TextView jieshiText; // 解释的内容
    }
}
