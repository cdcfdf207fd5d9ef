/*
 * Lists CheckModel results as HTML-formatted rows from check_result_item_layout and shades every
 * other row. The constructor reads the font_20 dimension as the height of one line and reads the
 * bg_gray color, both once. getView multiplies that line height by each model's maxLine and
 * applies the result to both the content view and a separate height view.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.CheckModel;

import java.util.List;

public class CheckResultAdapter extends BaseAdapterEx<CheckModel> {
    public int lineHeight;
    public int mColor = 0;

    public CheckResultAdapter(Context context, List<CheckModel> data) {
        super(context, data);
        // getDimension returns pixels as a float; the cast drops the fraction, so 40.5 becomes 40.
        lineHeight = (int) mContext.getResources().getDimension(R.dimen.font_20);
        mColor = mContext.getResources().getColor(R.color.bg_gray);
    }

    private static class CheckResultHolder {
        public TextView getContent() {
            return content;
        }

        public void setContent(TextView content) {
            this.content = content;
        }

        TextView content;

        public View getHeightView() {
            return heightView;
        }

        public void setHeightView(View heightView) {
            this.heightView = heightView;
        }

        View heightView;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        CheckResultHolder holder;
        if (mView == null || mView.getTag() == null) {
            holder = new CheckResultHolder();
            mView = mInflater.inflate(R.layout.check_result_item_layout, parent,
                    false);
            holder.setContent(((TextView) mView.findViewById(R.id.content)));
            holder.setHeightView(mView.findViewById(R.id.height_view));
            mView.setTag(holder);
        } else {
            holder = (CheckResultHolder) mView.getTag();
        }
        if (mList != null && mList.size() > 0 && position < mList.size()) {
            CheckModel checkModel = mList.get(position);
            // Html.fromHtml turns markup in result into styled text instead of showing the tags.
            holder.getContent().setText(Html.fromHtml(checkModel.result));

            // With a line height of 40 px and maxLine 3, both views get 120 px, which keeps them
            // the same height; maxLine 0 gives 0.
            int height = lineHeight * checkModel.maxLine;
            holder.getContent().getLayoutParams().height = height;
            holder.getHeightView().getLayoutParams().height = height;
            // Odd positions (1, 3, 5…) get the gray. Even ones are reset to transparent so a
            // recycled view does not keep a stripe.
            if (position % 2 != 0) {
                holder.getContent().setBackgroundColor(mColor);
            } else {
                holder.getContent().setBackgroundColor(Color.TRANSPARENT);
            }
        }
        return mView;
    }
}
