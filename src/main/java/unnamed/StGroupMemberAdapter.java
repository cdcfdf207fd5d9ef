/*
 * Binds group member rows: avatar and nickname from the nested userVo, labelled counts of works
 * and donations, join time, and a role label from level. Tapping the avatar opens
 * UserDetailActivity for the member's userId. GroupMemberHolder resolves the row's views once per
 * holder, and they are reused across binds.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.bean.st.StGroupMemberVo;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class StGroupMemberAdapter extends BaseRecyclerAdapter<StGroupMemberVo, StGroupMemberAdapter.GroupMemberHolder> {

    public StGroupMemberAdapter(Context context, List<StGroupMemberVo> list) {
        super(context, list);
    }

    @Override
    public void setView(final StGroupMemberVo vo, GroupMemberHolder holder, int position) {
        if (vo == null)
            return;
        // Avatar and nickname are written only when userVo is present; otherwise those two views
        // keep whatever the holder showed before.
        if(vo.userVo != null){
            Glide.with(mContext).load(vo.userVo.avatar).apply(mRequestOptions).into(holder.avatarView);
            holder.nicknameView.setText(vo.userVo.nickname);
        }
        // Each value is appended after its label; for example, zuopinCount 12 displays as "作品：12".
        holder.zuopinView.setText("作品："+vo.zuopinCount);
        holder.donateView.setText("捐赠："+vo.donateFhy);
        holder.timeView.setText(vo.addTime);
        // Levels 0, 1 and 2 map to member, vice-president and president labels. Any other level
        // leaves levelView unchanged.
        if(vo.level == 0){
            holder.levelView.setText("组员");
        }else if(vo.level == 1){
            holder.levelView.setText("副社长");
        }else if(vo.level == 2){
            holder.levelView.setText("社长");
        }
        // A new listener is set on every bind and captures this call's vo, so a recycled avatar
        // opens the member it now shows.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.startForUid(mContext,vo.userId);
            }
        });
    }

    @Override
    public GroupMemberHolder getViewHolder(View view) {
        return new GroupMemberHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.list_item_group_member2;
    }

    public static class GroupMemberHolder extends RecyclerView.ViewHolder {

        public NiceImageView avatarView;
        public TextView nicknameView;
        public TextView levelView;
        public TextView timeView;
        public TextView zuopinView;
        public TextView donateView;

        public GroupMemberHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.avatar);
            nicknameView = view.findViewById(R.id.nickname);
            levelView = view.findViewById(R.id.level);
            timeView = view.findViewById(R.id.time);
            TextView extraView = view.findViewById(R.id.extra);
            zuopinView = view.findViewById(R.id.zuopin);
            donateView = view.findViewById(R.id.donate);

        }
    }

}
