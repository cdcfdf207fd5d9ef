/*
 * Binds ranking rows into a RecyclerView and lets the row's own user claim its reward. Each row
 * shows an avatar, nickname, rank number, count, time used and any unclaimed reward. setView fills
 * each holder, and the reward button's listener checks the logged-in user id before calling
 * takeFhy. takeFhy posts the claim and, on success, zeroes the reward, marks it taken and hides
 * the button, so later rebinds keep it hidden. rankType is shared by both: it picks the count
 * label and is sent as ssId.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.bean.ss.AnswerRank;
import com.md.fhl.tools.StringUtil;
import com.md.fhl.utils.UserManager;
import com.shehuan.niv.NiceImageView;

import java.util.HashMap;
import java.util.List;

public class AnswerRankAdapter extends BaseRecyclerAdapter<AnswerRank,AnswerRankAdapter.AnswerRankHolder>{
    // 3 shows rounds instead of correct answers; also sent as ssId when taking the reward
    public int rankType = 0;


    public AnswerRankAdapter(Context context, List<AnswerRank> list, int rankType) {
        super(context, list);
        this.rankType = rankType;
    }

    @Override
    public int getLayout() {
        return R.layout.answer_rank_item;
    }

    @Override
    public AnswerRankHolder getViewHolder(View view) {
        return new AnswerRankHolder(view);
    }

    @Override
    public void setView(AnswerRank rank1, AnswerRankHolder holder, int position) {
        final AnswerRank rank = rank1;
        // A null item returns early, so the recycled holder keeps whatever it showed last.
        if(rank==null){
            return;
        }

        Glide.with(mContext)
                .load(rank.userVo.avatar)
                .apply(mRequestOptions)
                .into(holder.avatar);

        holder.nickname.setText(rank.userVo.nickname);

        holder.numberText.setText("NO." + rank.no);
        if(rankType==3){
            holder.rightCount.setText("回合 ："+rank.rightCount);
        }else {
            holder.rightCount.setText("答对："+rank.rightCount);
        }
        // The value is divided by 1000 and truncated before StringUtil formats it, e.g. 65400
        // gives 65.
        String time = StringUtil.getUseTime((int) (rank.useTime/1000));

        holder.useTime.setText("用时：" + time);

        // Both branches set visibility because holders are recycled, and a holder last used for a
        // claimed row would otherwise stay hidden.
        if(rank.isGet){
            holder.fhyButton.setVisibility(View.GONE);
        }else {
            holder.fhyButton.setVisibility(View.VISIBLE);
            holder.fhyButton.setText("飞花银："+rank.fhy);
        }

        // Every row gets the listener, but only the row whose userId equals the logged-in user's
        // id can claim; other users only see an encouragement toast.
        holder.fhyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rank.userId!=UserManager.getUserId()){
                    ToastUtils.showShort(mContext,"加油努力，便可得奖励！");
                    return;
                }
                takeFhy(rank,holder.fhyButton);
            }
        });

    }

    public static class AnswerRankHolder extends RecyclerView.ViewHolder{
        public NiceImageView avatar;
        public TextView nickname,rightCount,useTime,numberText,fhyButton;
        public AnswerRankHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            rightCount = itemView.findViewById(R.id.error);
            numberText = itemView.findViewById(R.id.numberText);
            useTime = itemView.findViewById(R.id.use_time);
            fhyButton = itemView.findViewById(R.id.fhy_button);

        }

    }


    /**
     * The item and button change only on success, so a failed claim keeps the button visible for
     * another try and shows the server's message instead.
     */
    public final void takeFhy(final AnswerRank rank, final TextView view){
        HashMap<String,Object> map = new HashMap<>();
        map.put("ssId",rankType);
        ApiClient.post("/ss/rank/takeSsFhy", map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(mContext,msg);
            }

            @Override
            public void onSuccess(String body) {
                ToastUtils.showShort(mContext,"领取成功！");
                // Updating the item as well as the view keeps the button hidden if this row is
                // rebound later.
                rank.fhy = 0;
                rank.isGet = true;
                view.setVisibility(View.GONE);
            }
        });
    }

}
