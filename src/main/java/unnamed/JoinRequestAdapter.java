/*
 * Lists requests to join a group, showing each applicant's avatar, nickname, request text and
 * time. The button in each row calls the listener set through setListener with that row's request
 * and position. When no listener is set, taps do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.st.StGroupMemberVo;
import com.shehuan.niv.NiceImageView;

import java.util.List;

/**
 * 群成员申请加入的列表
 */
public class JoinRequestAdapter extends BaseRecyclerAdapter<StGroupMemberVo, JoinRequestAdapter.JoinHolder> {

    //item中按钮点击事件
    public interface ItemClickListener{
        void onItemClick(StGroupMemberVo vo, int position);
    }

    /**
     * Read when a button is tapped, not when the row is bound, so a listener set after binding
     * still receives taps.
     */
    public ItemClickListener itemClickListener;

    public void setListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public JoinRequestAdapter(Context context, List<StGroupMemberVo> dataList) {
        super(context, dataList);
    }
    @Override
    public JoinHolder getViewHolder(View itemView) {
        return new JoinHolder(itemView);
    }

    @Override
    public void setView(final StGroupMemberVo vo, JoinHolder holder, final int position) {
        // A null item binds nothing and leaves the views and button listener from whatever the row
        // showed before.
        if (vo != null) {
           // Without userVo the avatar and nickname are cleared, so a recycled row does not keep
           // the previous applicant's.
           if (vo.userVo != null) {
               Glide.with(mContext).load(vo.userVo.avatar).apply(mRequestOptions).into(holder.avatar);
               holder.nickname.setText(vo.userVo.nickname);
           } else {
               holder.avatar.setImageDrawable(null);
               holder.nickname.setText(null);
           }
            holder.description.setText(vo.joinDes);
            holder.time.setText(vo.addTime);

            // A new listener is set on every bind and replaces the previous one, so a recycled
            // button reports the current item. The position passed is the one captured at bind
            // time.
            holder.joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(vo, position);
                    }
                }
            });

        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_group_join;
    }

    /**
     * Finds the row's views once so that binding does not search the layout again.
     */
    public static class JoinHolder extends RecyclerView.ViewHolder{
        //头像
        public NiceImageView avatar;
        //昵称
        public TextView nickname;
        //加入，转让群主
        public TextView joinButton;
        //申请时间
        public TextView time;
        //申请描述
        public TextView description;


        public JoinHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.item_join_avatar);
            nickname = itemView.findViewById(R.id.item_join_nickname);
            joinButton = itemView.findViewById(R.id.item_join_btn);
            time = itemView.findViewById(R.id.item_join_time);
            description = itemView.findViewById(R.id.item_join_des);
        }
    }

}
