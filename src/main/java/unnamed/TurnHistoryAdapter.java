/*
 * Shows turn history rows with the result text and the time added. The icon is hidden on every
 * bind and the badge once when each holder is made.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.bean.vip.TurnHistoryVo;

import java.util.List;

public class TurnHistoryAdapter extends BaseRecyclerAdapter<TurnHistoryVo, TurnHistoryAdapter.TurnHistoryViewHolder> {

    public TurnHistoryAdapter(Context context, List<TurnHistoryVo> data) {
        super(context, data);
    }

    @Override
    public TurnHistoryViewHolder getViewHolder(View view) {
        return new TurnHistoryViewHolder(view);
    }

    @Override
    public void setView(TurnHistoryVo turnHistoryVo, TurnHistoryViewHolder holder, int position) {
        if (turnHistoryVo != null) {
            // Both texts are set on every bind, so a recycled holder never keeps the previous
            // row's values.
            holder.turnResult.setText(turnHistoryVo.turnResult);
            holder.addTime.setText(turnHistoryVo.addTime);
            // Hidden on every bind, so no row shows the icon.
            holder.icon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_turn_history;
    }

    public static class TurnHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView turnResult;
        public TextView addTime;
        public ImageView icon;
        public ImageView badge;
        public TurnHistoryViewHolder(View itemView) {
            super(itemView);
            turnResult = itemView.findViewById(R.id.turn_result);
            addTime = itemView.findViewById(R.id.add_time);
            icon = itemView.findViewById(R.id.icon);
            badge = itemView.findViewById(R.id.badge);
            // Hidden once per holder. setView never shows the badge, so it stays hidden through
            // recycling.
            badge.setVisibility(View.GONE);
        }
    }
}
