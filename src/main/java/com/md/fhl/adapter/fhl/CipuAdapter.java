/*
 * Lists CiPu entries in search_cipu_item_layout rows and shades every other row. Each row's title,
 * content, grade and category text come from ciPai, ciPu, ciGe and fenLei. The constructor reads
 * the font_16 dimension into lineHeight and the bg_gray color into mColor, both once. getView
 * recycles rows whose tag holds a CipuHolder; otherwise it inflates a row and fills the holder
 * through its setters.
 */
package com.md.fhl.adapter.fhl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.fhl.CiPu;

import java.util.List;

public class CipuAdapter extends BaseAdapterEx<CiPu> {
    public int lineHeight;
    public int mColor = 0;

    public CipuAdapter(Context context, List<CiPu> data) {
        super(context, data);
        lineHeight = (int) mContext.getResources().getDimension(R.dimen.font_16);
        // Read once here so getView does not look up the color for every row.
        mColor = mContext.getResources().getColor(R.color.bg_gray);
    }

    /**
     * Caches the row's four TextViews and the background view that carries the stripe color.
     */
    private static class CipuHolder {

	
	public View getRowBackground() {
		return rowBackground;
	}

	public void setRowBackground(View rowBackground) {
		this.rowBackground = rowBackground;
	}

	public TextView getTitle() {
            return title;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }

        public TextView getContent() {
            return content;
        }

        public void setContent(TextView content) {
            this.content = content;
        }

        public TextView getGrade() {
            return grade;
        }

        public void setGrade(TextView grade) {
            this.grade = grade;
        }

        public TextView getCategory() {
            return category;
        }

        public void setCategory(TextView category) {
            this.category = category;
        }

        TextView title, category, grade, content;
        View rowBackground;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        CipuHolder holder;
        // A view without a holder tag is inflated anew, which guarantees the cast below finds a
        // CipuHolder.
        if (mView == null || mView.getTag() == null) {
            holder = new CipuHolder();
            mView = mInflater.inflate(R.layout.search_cipu_item_layout, parent,
                    false);
            holder.setRowBackground(mView.findViewById(R.id.row_background));
            holder.setTitle(((TextView) mView.findViewById(R.id.title)));
            holder.setContent(((TextView) mView.findViewById(R.id.content)));
            holder.setGrade(((TextView) mView.findViewById(R.id.grade)));
            holder.setCategory(((TextView) mView.findViewById(R.id.category)));
            mView.setTag(holder);
        } else {
            holder = (CipuHolder) mView.getTag();
        }
        // Positions outside mList return the row without binding.
        if (mList != null && mList.size() > 0 && position < mList.size()) {
            CiPu ciPu = mList.get(position);
            holder.getTitle().setText(ciPu.ciPai);
            holder.getContent().setText(ciPu.ciPu);
            holder.getGrade().setText(ciPu.ciGe);
            holder.getCategory().setText(ciPu.fenLei);
            // The stripe goes on row_background rather than on a TextView. Odd positions get
            // mColor and even ones get transparent, so a recycled row drops an earlier stripe.
            if (position % 2 != 0) {
                holder.getRowBackground().setBackgroundColor(mColor);
            } else {
                holder.getRowBackground().setBackgroundColor(Color.TRANSPARENT);
            }
        }
        return mView;
    }
}
