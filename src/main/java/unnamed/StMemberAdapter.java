/*
 * Binds a club's members into the logo row that StAdapter defines, reusing its RowHolder rather
 * than a holder of its own. The title is the nickname, the line under it is formatted from level
 * and works count, the note holds the donation, and the avatar is drawn with the header image
 * options.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.st.StGroupMemberVo;

import java.util.List;

/**
 * Rows of a poetry club's members (StMemberFragment): avatar and nickname, the member's level and
 * works, and what the member has donated.
 */
public class StMemberAdapter extends BaseListAdapter<StGroupMemberVo, StAdapter.RowHolder> {

    public StMemberAdapter(Context context, List<StGroupMemberVo> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_logo_row;
    }

    @Override
    public StAdapter.RowHolder getViewHolder(View view) {
        return new StAdapter.RowHolder(view);
    }

    @Override
    public void setView(StGroupMemberVo item, StAdapter.RowHolder holder, int position) {
        // A member without a userVo gets an empty title and a null avatar, so no field of userVo
        // is read on null.
        String nickname = item.userVo == null ? "" : item.userVo.nickname;
        String avatar = item.userVo == null ? null : item.userVo.avatar;
        holder.titleTv.setText(nickname);
        // The level goes into the format string as a raw number; nothing here maps it to a title.
        holder.subTv.setText(mContext.getString(R.string.community_st_member_line, item.level, item.zuopinCount));
        holder.infoTv.setText(mContext.getString(R.string.community_st_member_donate, item.donateFhy));
        Glide.with(mContext).load(avatar).apply(mHeaderOptions).into(holder.logoIv);
    }
}
