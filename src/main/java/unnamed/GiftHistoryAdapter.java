/*
 * Binds each gift-history record to a row holder: sender nickname, gift name with count, time, and
 * the sender's avatar loaded through Glide. The avatar and the give-back text share one click
 * listener that passes the tapped view and the record to mOnViewClickListener, so the receiver
 * tells the two taps apart by the view it gets.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.gift.GiftHistoryVo;

import java.util.List;

/**
 * The rows of the gift history: who sent which gift, how many and when. A tap on the sender's
 * avatar or on 回赠 goes to the view click listener with the row's record.
 */
public class GiftHistoryAdapter extends BaseListAdapter<GiftHistoryVo, GiftHistoryAdapter.GiftHistoryViewHolder> {

    public GiftHistoryAdapter(Context context, List<GiftHistoryVo> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_gift_history;
    }

    @Override
    public GiftHistoryViewHolder getViewHolder(View view) {
        return new GiftHistoryViewHolder(view);
    }

    @Override
    public void setView(final GiftHistoryVo item, GiftHistoryViewHolder holder, int position) {
        // A null record returns before any view is set, so the holder keeps whatever it last
        // showed.
        if (item == null) {
            return;
        }
        holder.nameView.setText(item.fromUser == null ? "" : item.fromUser.nickname);
        // A null count is shown as 1, so a record with giftName "A" and no count reads "A x1".
        holder.giftView.setText(item.giftName + " x" + (item.count == null ? 1 : item.count));
        holder.timeView.setText(item.addTime);
        if (item.fromUser != null && item.fromUser.avatar != null) {
            Glide.with(mContext).load(item.fromUser.avatar).apply(mHeaderOptions).into(holder.headView);
        } else {
            // Clearing the image keeps a recycled holder from showing the previous row's avatar
            // when this sender has none.
            holder.headView.setImageDrawable(null);
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives the taps.
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onViewClick(v, item);
                }
            }
        };
        holder.headView.setOnClickListener(click);
        holder.giveBackView.setOnClickListener(click);
    }

    public static class GiftHistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView headView;
        public TextView nameView, giftView, timeView, giveBackView;

        public GiftHistoryViewHolder(View view) {
            super(view);
            headView = view.findViewById(R.id.iv_head);
            nameView = view.findViewById(R.id.gift_history_name_tv);
            giftView = view.findViewById(R.id.gift_history_gift_tv);
            timeView = view.findViewById(R.id.gift_history_time_tv);
            giveBackView = view.findViewById(R.id.gift_give_back);
        }
    }
}
