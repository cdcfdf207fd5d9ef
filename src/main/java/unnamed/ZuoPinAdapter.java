package unnamed;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.action.ActionZuopinVo;

import java.util.List;

/**
 * Rows of an event's entries (ZuoPinFragment): the author, the title and the start of the entry;
 * on the right the votes while the event votes (type 2), else the entry's place once ranked.
 */
public class ZuoPinAdapter extends BaseAdapter<ActionZuopinVo, StAdapter.RowHolder> {

    public int type;
    public int sort;

    public ZuoPinAdapter(Context context, List<ActionZuopinVo> list, int type, int sort) {
        super(context, list);
        this.type = type;
        this.sort = sort;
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
    public void setView(ActionZuopinVo item, StAdapter.RowHolder holder, int position) {
        String nickname = item.userVo == null ? "" : item.userVo.nickname;
        String avatar = item.userVo == null ? null : item.userVo.avatar;
        holder.titleTv.setText(item.timu);
        holder.subTv.setText(nickname + "：" + (item.content == null ? "" : item.content));
        if (type != 2 && item.rankNo > 0) {
            holder.infoTv.setText(mContext.getString(R.string.community_zuopin_rank, item.rankNo));
        } else {
            holder.infoTv.setText(mContext.getString(R.string.community_zuopin_votes, item.voteCount));
        }
        Glide.with(mContext).load(avatar).apply(mHeaderOptions).into(holder.logoIv);
    }
}
