/*
 * Shows GxjdZs knowledge entries one per row, decrypting each entry's stored text with AESCryptor
 * before placing it in the row's single TextView.
 */
package com.md.fhl.adapter.gxjd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.gxjd.GxjdZs;
import com.md.fhl.utils.AESCryptor;

import java.util.List;

public class GxjdZsAdapter extends BaseAdapterEx<GxjdZs> {

    public GxjdZsAdapter(Context context, List<GxjdZs> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GxjdZsViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GxjdZsViewHolder();
            convertView = mInflater.inflate(R.layout.gxjd_item_zs, parent, false);
            viewHolder.zsText = (TextView) convertView.findViewById(R.id.jieshi_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GxjdZsViewHolder) convertView.getTag();
        }
        // 填充数据
        if (mList != null && mList.size() > position) {
            GxjdZs item = mList.get(position);
            // Decryption runs on every bind, including each time a recycled row is rebound, and
            // the result goes straight into the view.
            String content = AESCryptor.decrypt(item.zs, "AES_KEY_PLACEHOLDER");
            viewHolder.zsText.setText(content);
        }
        return convertView;
    }

    // 通韵知识
    public static class GxjdZsViewHolder {
        public TextView zsText; // 知识的内容
    }
}
