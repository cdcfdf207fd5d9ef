/*
 * Binds leaderboard PhbVo items to the item_rank row layout. getLayout and getViewHolder supply
 * the layout and holder, and setView fills each holder with avatar, nickname, value, rank and an
 * optional title.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.bean.fhl.PhbVo;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class PhbAdapter extends BaseRecyclerAdapter<PhbVo,PhbAdapter.RankViewHolder> {


    public PhbAdapter(Context context, List<PhbVo> mList) {
        super(context,  mList);
    }

    @Override
    public void setView(PhbVo data, RankViewHolder holder, int position) {
        if(data != null){
            // Glide loads the avatar asynchronously into the NiceImageView.
            Glide.with(mContext).load(data.avatar).apply(mRequestOptions).into(holder.avatar);
            holder.nickname.setText(data.nickName);
            // The rank comes from the display position, not from a field of the item, so position
            // 0 shows "NO.1".
            holder.rank.setText("NO."+(position+1));
            holder.value.setText(data.value);
            // A null or empty userTitle hides the title. The else branch is needed because
            // recycled holders may still be VISIBLE from an earlier row.
            if(data.userTitle!=null && !data.userTitle.equals("")){
                holder.title.setText("称谓："+data.userTitle);
                holder.title.setVisibility(View.VISIBLE);
            }else{
                holder.title.setVisibility(View.GONE);
            }

        }

    }


    @Override
    public RankViewHolder getViewHolder(View view) {
        return new RankViewHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.item_rank;
    }

    /**
     * Looks up the row's views once per inflated row.
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder {

        public NiceImageView avatar;
        public TextView nickname,value,rank,title;

        public RankViewHolder(View itemView) {
            super(itemView);
            avatar =itemView.findViewById(R.id.rank_avatar);
            nickname = itemView.findViewById(R.id.rank_nickname);
            value = itemView.findViewById(R.id.rank_value);
            rank = itemView.findViewById(R.id.rank);
            title = itemView.findViewById(R.id.rank_title);
        }
    }
}
