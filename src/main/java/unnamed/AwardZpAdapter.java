/*
 * Fills each row of an event's awarded-entries list from an ActionZuopinVo. setView puts the rank
 * and title into the title line, the author's nickname below it and the prize into the info line.
 * It then loads the author's avatar through Glide with the base adapter's header options.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.action.ActionZuopinVo;

import java.util.List;

/**
 * Rows of an event's awarded entries (AwardZpFragment, ActionAwardListFragment): the author, the
 * entry's title and place, and the prize in 飞花韵.
 */
public class AwardZpAdapter extends BaseAdapter<ActionZuopinVo, StAdapter.RowHolder> {

    public AwardZpAdapter(Context context, List<ActionZuopinVo> list) {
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
    public void setView(ActionZuopinVo item, StAdapter.RowHolder holder, int position) {
        // When userVo is missing, the name is left empty and the avatar is null. Glide then shows
        // the fallback image that mHeaderOptions sets.
        String nickname = item.userVo == null ? "" : item.userVo.nickname;
        String avatar = item.userVo == null ? null : item.userVo.avatar;
        holder.titleTv.setText(mContext.getString(R.string.community_award_rank, item.rankNo, item.timu));
        holder.subTv.setText(nickname);
        holder.infoTv.setText(mContext.getString(R.string.community_award_fhy, item.fhyAward));
        Glide.with(mContext).load(avatar).apply(mHeaderOptions).into(holder.logoIv);
    }
}
