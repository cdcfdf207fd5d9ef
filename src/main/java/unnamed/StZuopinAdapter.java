package unnamed;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.st.StUserZuopinVo;

import java.util.List;

/**
 * Rows of a poetry club's works (StZuoPinFragment): the author's avatar, the title and the start
 * of the poem, and the score once the work is reviewed (else that it waits for review).
 */
public class StZuopinAdapter extends BaseListAdapter<StUserZuopinVo, StAdapter.RowHolder> {

    public StZuopinAdapter(Context context, List<StUserZuopinVo> list) {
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
    public void setView(StUserZuopinVo item, StAdapter.RowHolder holder, int position) {
        holder.titleTv.setText(item.timu);
        holder.subTv.setText(item.nickname == null ? item.content : item.nickname + "：" + item.content);
        if (item.isReview != null && item.isReview) {
            int score = item.reviewScore == null ? 0 : item.reviewScore;
            holder.infoTv.setText(mContext.getString(R.string.community_zuopin_score, score));
        } else {
            holder.infoTv.setText(R.string.community_zuopin_not_reviewed);
        }
        Glide.with(mContext).load(item.avatar).apply(mHeaderOptions).into(holder.logoIv);
    }
}
