/*
 * Binds a club's join requests into StAdapter's logo row. The title is the nickname and the line
 * under it is the text the person wrote to ask. The note on the right becomes a review button that
 * hands the row's member and position to reviewListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.st.StGroupMemberVo;

import java.util.List;

/**
 * Rows of the people asking to join a poetry club (StMemberShenheFragment): avatar, nickname and
 * what they wrote to ask; the row's review button hands the request to the review listener.
 */
public class StMemberShenheAdapter extends BaseListAdapter<StGroupMemberVo, StAdapter.RowHolder> {

    public interface OnItemClickListener {
        void onItemClick(StGroupMemberVo vo, int position);
    }

    /**
     * The listener is public and may stay null; it is read only when the button is tapped, so one
     * set after binding still takes effect.
     */
    public OnItemClickListener reviewListener;

    public StMemberShenheAdapter(Context context, List<StGroupMemberVo> list) {
        super(context, list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.reviewListener = listener;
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
    public void setView(final StGroupMemberVo item, StAdapter.RowHolder holder, final int position) {
        String nickname = item.userVo == null ? "" : item.userVo.nickname;
        String avatar = item.userVo == null ? null : item.userVo.avatar;
        holder.titleTv.setText(nickname);
        holder.subTv.setText(item.joinDes);
        // The note shows a fixed review label here instead of a count.
        holder.infoTv.setText(R.string.community_st_review);
        // A fresh listener is set on every bind and captures this bind's item and position, so a
        // recycled row reports the request it now shows.
        holder.infoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reviewListener != null) {
                    reviewListener.onItemClick(item, position);
                }
            }
        });
        // The avatar uses mHeaderOptions, as in the other member rows, not mRequestOptions.
        Glide.with(mContext).load(avatar).apply(mHeaderOptions).into(holder.logoIv);
    }
}
