/*
 * Fills each ranking row from a DengmiPhbVo. The place comes from the adapter position, not from
 * the item. isGuess, fixed at construction, chooses which count and which text the row shows.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.action.DengmiPhbVo;

import java.util.List;

/**
 * Rows of the lantern-riddle rankings (DengmiPhbFragment): place, avatar, nickname and title, and
 * the riddles guessed (the guessers' ranking) or hung (the setters' ranking).
 */
public class DengmiPhbAdapter extends BaseAdapter<DengmiPhbVo, StAdapter.RowHolder> {

    public boolean isGuess;

    public DengmiPhbAdapter(Context context, List<DengmiPhbVo> list, boolean isGuess) {
        super(context, list);
        this.isGuess = isGuess;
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
    public void setView(DengmiPhbVo item, StAdapter.RowHolder holder, int position) {
        // A missing userVo leaves the nickname empty and loads a null avatar.
        String nickname = item.userVo == null ? "" : item.userVo.nickname;
        String avatar = item.userVo == null ? null : item.userVo.avatar;
        holder.titleTv.setText((position + 1) + ". " + nickname);
        holder.subTv.setText(item.userTitle);
        // A null count shows as 0; e.g. the first row of a guessers' ranking with guessCount 12
        // gets "1. " plus the nickname, and the guessed text formatted with 12.
        Integer count = isGuess ? item.guessCount : item.chutiCount;
        int n = count == null ? 0 : count;
        holder.infoTv.setText(mContext.getString(isGuess ? R.string.community_dengmi_guessed : R.string.community_dengmi_hung, n));
        Glide.with(mContext).load(avatar).apply(mHeaderOptions).into(holder.logoIv);
    }
}
