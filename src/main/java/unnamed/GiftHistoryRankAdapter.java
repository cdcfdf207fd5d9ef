/*
 * Binds each ranking record to a row: place, nickname, total, and the avatar loaded through Glide
 * with the shared header options. The place comes from the adapter position, not from the record.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.gift.GiftHistoryRankVo;

import java.util.List;

/**
 * The rows of the gift ranking (top givers): place, avatar, nickname and the total given.
 */
public class GiftHistoryRankAdapter extends BaseListAdapter<GiftHistoryRankVo, GiftHistoryRankAdapter.RankHolder> {

    public GiftHistoryRankAdapter(Context context, List<GiftHistoryRankVo> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_gift_rank;
    }

    @Override
    public RankHolder getViewHolder(View view) {
        return new RankHolder(view);
    }

    @Override
    public void setView(GiftHistoryRankVo item, RankHolder holder, int position) {
        // A null record returns early, leaving the row's views as they were last bound.
        if (item == null) {
            return;
        }
        // The place is the zero-based position plus one, so the first row shows "1" and the tenth
        // shows "10".
        holder.placeView.setText(String.valueOf(position + 1));
        holder.nameView.setText(item.nickname);
        holder.totalView.setText(String.valueOf(item.total));
        if (item.avatar != null) {
            Glide.with(mContext).load(item.avatar).apply(mHeaderOptions).into(holder.headView);
        } else {
            // Clearing the image stops a recycled row from keeping another giver's avatar.
            holder.headView.setImageDrawable(null);
        }
    }

    public static class RankHolder extends RecyclerView.ViewHolder {
        public ImageView headView;
        public TextView placeView, nameView, totalView;

        public RankHolder(View view) {
            super(view);
            placeView = view.findViewById(R.id.gift_rank_place_tv);
            headView = view.findViewById(R.id.gift_rank_head_iv);
            nameView = view.findViewById(R.id.gift_rank_name_tv);
            totalView = view.findViewById(R.id.gift_rank_total_tv);
        }
    }
}
