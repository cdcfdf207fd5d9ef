/*
 * Binds RankVo entries to item_rank_game rows, showing avatar, nickname, correct count, a 1-based
 * rank taken from the list position, and a duration. Duration formatting depends on the game id,
 * and tapping the avatar opens that user's detail page.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.bean.game.RankVo;
import com.md.fhl.tools.StringUtil;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class RankAdapter extends BaseRecyclerAdapter<RankVo, RankAdapter.RankViewHolder> {

    /**
     * Looks up the five row views once per holder, so setView only sets their content.
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder {
        public NiceImageView avatar;
        public TextView correctCountView;
        public TextView durationView;
        public TextView nickname;
        public TextView rankView;

        public RankViewHolder(View view) {
            super(view);
            this.avatar = (NiceImageView) view.findViewById(R.id.item_user_icon_iv);
            this.nickname = (TextView) view.findViewById(R.id.item_nickname_tv);
            this.correctCountView = (TextView) view.findViewById(R.id.item_count_tv);
            this.rankView = (TextView) view.findViewById(R.id.item_order_tv);
            this.durationView = (TextView) view.findViewById(R.id.item_usetime_tv);
        }
    }

    public RankAdapter(Context context, List<RankVo> data) {
        super(context, data);
    }

    @Override
    public int getLayout() {
        return R.layout.item_rank_game;
    }

    @Override
    public RankViewHolder getViewHolder(View view) {
        return new RankViewHolder(view);
    }

    @Override
    public void setView(RankVo item, RankViewHolder holder, int position) {
        if (item != null) {
            // The avatar is loaded through Glide using the shared request options from the base
            // adapter.
            Glide.with(this.mContext).load(item.avatar).apply(this.mRequestOptions).into(holder.avatar);
            holder.nickname.setText(item.nickname);
            holder.correctCountView.setText("数量：" + item.correctCount);
            // Rank comes from the adapter position, not from the data, so the list must already be
            // sorted; position 0 shows "NO.1".
            holder.rankView.setText("NO." + (position + 1));
            // For game 1 the raw number gets a minutes suffix, so duration 5 shows "用时：5分钟". Other
            // games format the int through StringUtil.getUseTime. gameId and duration are unboxed
            // here, so they must be non-null.
            String useTime = "" + item.duration;
            // Game 1 reports its duration in minutes.
            if (item.gameId.intValue() == 1) {
                useTime = useTime + "分钟";
            } else {
                useTime = StringUtil.getUseTime(item.duration.intValue());
            }
            holder.durationView.setText("用时：" + useTime);
            // A new listener is attached on every bind and captures this row's item, so a recycled
            // view opens the user it currently shows.
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserDetailActivity.startForUid(RankAdapter.this.mContext, item.userId.longValue());
                }
            });
        }
    }
}
