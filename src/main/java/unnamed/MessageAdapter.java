/*
 * Binds Message items into list_item_message rows. Content and addTime go to the two text views,
 * the new badge follows isNew, and the open icon follows the message type. MessageHolder looks
 * each child view up once, so binding only sets values.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.nplayer.R;
import com.md.fhl.bean.Message;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<Message, MessageAdapter.MessageHolder> {

    public MessageAdapter(Context context, List<Message> list) {
        super(context, list);
    }

    @Override
    public void setView(Message item, MessageHolder holder, int position) {
        // A null item leaves every view of the recycled holder as the previous bind set it.
        if (item != null) {
            holder.titleText.setText(item.content);
            holder.timeText.setText(item.addTime);
            if (item.isNew) {
                holder.newBadge.setVisibility(View.VISIBLE);
            } else {
                holder.newBadge.setVisibility(View.GONE);
            }
            // Types 3 and 8 show the icon only when htmlUrl is present; for example, type 3 with
            // htmlUrl null hides it. Any other type shows the icon whatever htmlUrl holds.
            if (item.msgType == 3 || item.msgType == 8) {
                if (item.htmlUrl != null)
                    holder.iconView.setVisibility(View.VISIBLE);
                else holder.iconView.setVisibility(View.GONE);

            }else{
                holder.iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView timeText;
        public ImageView newBadge;
        public ImageView iconView;

        public MessageHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text);
            timeText = itemView.findViewById(R.id.time);
            newBadge = itemView.findViewById(R.id.new_badge);
            iconView = itemView.findViewById(R.id.open_icon);
        }
    }

    @Override
    public MessageHolder getViewHolder(View view) {
        return new MessageHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_message;
    }
}
