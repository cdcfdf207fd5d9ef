/*
 * Shows the members of a game, each with an avatar, a nickname and a status line. When the
 * member's isExit flag is set, the status shows the game_exit text in gray; otherwise it shows
 * game_waite in blue. A null item leaves its row unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.user.GameMembersVo;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class MemberAdapter extends BaseRecyclerAdapter<GameMembersVo, MemberAdapter.MemberHolder>{
    public MemberAdapter(Context context, List<GameMembersVo> dataList) {
        super(context, dataList);
    }

    @Override
    public void setView(GameMembersVo vo, MemberHolder memberHolder, int position) {
        if (vo != null) {
            Glide.with(mContext).load(vo.avatar).apply(mRequestOptions).into(memberHolder.avatar);
            memberHolder.nickname.setText(vo.nickname);

            // Both branches set the text and the color, so a recycled row never keeps the other
            // state's color.
            if (vo.isExit) {//退出游戏
                memberHolder.status.setText(R.string.game_exit);
                memberHolder.status.setTextColor(mContext.getResources().getColor(R.color.gray));
            }else{
                memberHolder.status.setText(R.string.game_waite);
                memberHolder.status.setTextColor(mContext.getResources().getColor(R.color.blue));
            }

        }
    }

    @Override
    public MemberHolder getViewHolder(View view) {
        return new MemberHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.item_game_member;
    }

    /**
     * Holds the row's views, found once when the holder is created.
     */
    public static class MemberHolder extends RecyclerView.ViewHolder{
        //头像
        public NiceImageView avatar;
        //昵称
        public TextView nickname;
        //状态
        public TextView status;

        public MemberHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.member_avatar);
            nickname = itemView.findViewById(R.id.member_nickname);
            status = itemView.findViewById(R.id.member_status);
        }
    }
}
