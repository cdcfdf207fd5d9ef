/*
 * Lists SsList entries with their name and ssTime, and gives each row a button that opens
 * AnswerRankActivity for that entry's id. The click listener is attached again on every bind, so a
 * recycled row always opens the entry it currently shows. Rows whose position is past the end of
 * the list keep their recycled text and listener.
 */
package com.md.fhl.adapter.ss;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.nplayer.R;
import com.md.fhl.activity.ss.AnswerRankActivity;
import com.md.fhl.adapter.BaseAdapterEx;
import com.md.fhl.bean.ss.SsList;

import java.util.List;

public class SsAdapter extends BaseAdapterEx<SsList> {
	
	public SsAdapter(Context context, List<SsList> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    SsViewHolder holder;

		// A recycled view without a holder tag is inflated again, so the cast below always finds
		// an SsViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			holder = new SsViewHolder();

			convertView = mInflater.inflate(R.layout.ss_item, parent, false);
			holder.nameView = (TextView)convertView.findViewById(R.id.ss_name);
			holder.timeView = (TextView)convertView.findViewById(R.id.ss_time);
			holder.rankButton = (TextView)convertView.findViewById(R.id.ss_huifu);

			convertView.setTag(holder);
		} else {
			holder = (SsViewHolder)convertView.getTag();
		}

		// Only the upper bound is checked, and rows outside the list are returned without
		// rebinding.
		if (mList != null && mList.size() > position) {
			final SsList item = mList.get(position);
			holder.nameView.setText(item.name);
			holder.timeView.setText(item.ssTime);
			
			// The listener captures the final item, so each button passes that row's id to
			// AnswerRankActivity.start together with the adapter's context.
			holder.rankButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	AnswerRankActivity.start(mContext, item.id);
                    }
                    });
		}

		return convertView;
	}

	private static class SsViewHolder {
        private TextView nameView;
        private TextView timeView;
        private TextView rankButton;
	}
}
