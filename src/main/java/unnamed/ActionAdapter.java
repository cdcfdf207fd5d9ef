package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.action.FActionVo;

import java.util.List;

/**
 * Rows of the events list (ActionFragment): the event's logo, name and description, and the dates
 * that its tab is about: the end of the call for entries (type 1), the end of the vote (type 2)
 * or, for ended events (type 3), the number of entries.
 */
public class ActionAdapter extends BaseAdapter<FActionVo, ActionAdapter.ActionHolder> {

    public int actionType;

    public ActionAdapter(Context context, int actionType, List<FActionVo> list) {
        super(context, list);
        this.actionType = actionType;
    }

    @Override
    public int getLayout() {
        return R.layout.item_action;
    }

    @Override
    public ActionHolder getViewHolder(View view) {
        return new ActionHolder(view);
    }

    @Override
    public void setView(FActionVo item, ActionHolder holder, int position) {
        holder.nameTv.setText(item.actionName);
        holder.desTv.setText(item.actionDes);
        if (actionType == 1) {
            holder.timeTv.setText(mContext.getString(R.string.community_action_collect_end, item.collectEndTime));
        } else if (actionType == 2) {
            holder.timeTv.setText(mContext.getString(R.string.community_action_vote_end, item.voteEndTime));
        } else {
            int count = item.zuopinCount == null ? 0 : item.zuopinCount;
            holder.timeTv.setText(mContext.getString(R.string.community_action_zuopin_count, count));
        }
        Glide.with(mContext).load(item.actionLogo).apply(mRequestOptions).into(holder.logoIv);
    }

    public static class ActionHolder extends RecyclerView.ViewHolder {
        public ImageView logoIv;
        public TextView nameTv;
        public TextView desTv;
        public TextView timeTv;

        public ActionHolder(View itemView) {
            super(itemView);
            logoIv = itemView.findViewById(R.id.action_logo_iv);
            nameTv = itemView.findViewById(R.id.action_name_tv);
            desTv = itemView.findViewById(R.id.action_des_tv);
            timeTv = itemView.findViewById(R.id.action_time_tv);
        }
    }
}
