/*
 * Binds RoomInfo items into rows of the item_room_info layout through BaseRecyclerAdapter's
 * layout, holder and binding hooks. Each row shows an avatar loaded with Glide, a nickname with an
 * optional title, an optional group name and the join count. It also shows a button whose label
 * depends on the room's state. Button taps are passed to the base class's mOnViewClickListener
 * together with the room.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallafen.nplayer.R;
import com.md.fhl.bean.game.RoomInfo;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class RoomListAdapter extends BaseRecyclerAdapter<RoomInfo, RoomListAdapter.RoomViewHolder> {

    public RoomListAdapter(Context context, List<RoomInfo> list) {
        super(context, list);
    }

    @Override
    public void setView(RoomInfo vo, RoomViewHolder viewHolder, int position) {
        if (vo == null) {
            return;
        }
        Glide.with(mContext).load(vo.avatar).apply(mRequestOptions).into(viewHolder.avatar);
        String nickName = vo.nickname;
        // A title is appended in full-width brackets, so nickname "A" with title "B" shows "A（B）".
        if (vo.userTitle != null) {
            nickName = nickName + "（" + vo.userTitle.name + "）";
        }
        viewHolder.nicknameText.setText(nickName);
        if (vo.gameGroup != null) {
            // Visibility is set in both branches so a recycled row never keeps an earlier room's
            // group name.
            viewHolder.groupNameText.setVisibility(View.VISIBLE);
            viewHolder.groupNameText.setText(vo.gameGroup.name);
        } else {
            viewHolder.groupNameText.setVisibility(View.GONE);
        }
        viewHolder.countText.setText("当前人数：" + vo.joinCount);
        // Watching takes precedence: a started room with canLook shows "观战", a room that has not
        // started shows "加入", and any other room hides the button.
        if (vo.canLook && vo.isStart()) {
            viewHolder.joinButton.setText("观战");
            viewHolder.joinButton.setVisibility(View.VISIBLE);
        } else if (vo.isNotStart()) {
            //未开始，显示加入按钮
            viewHolder.joinButton.setText("加入");
            viewHolder.joinButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.joinButton.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this row's vo, so a recycled row
        // reports its current room; exceptions thrown by the callback are caught and printed.
        viewHolder.joinButton.setOnClickListener(view -> {
            if( mOnViewClickListener != null) {
                try {
                    mOnViewClickListener.onViewClick(view, vo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public RoomViewHolder getViewHolder(View view) {
        return new RoomViewHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.item_room_info;
    }

    public static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView nicknameText;
        public TextView groupNameText;
        public TextView countText;
        public TextView joinButton;
        public NiceImageView avatar;



        public RoomViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ic_avatar);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            countText = itemView.findViewById(R.id.tv_count);
            joinButton = itemView.findViewById(R.id.tv_join);
            TextView levelText = itemView.findViewById(R.id.tv_level);
            groupNameText = itemView.findViewById(R.id.tv_group_name);
        }


    }

}
