/*
 * Binds ActionZuopinVo items into rows showing an author or title line, a vote count, text, an
 * optional explanation and up to three gallery images. The mode and type values given at
 * construction choose which parts appear: author details for type 6 or mode 3, and a vote button
 * for mode 2. The vote button posts the item's id through submitVote and reports the outcome as a
 * toast.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.action.ActionZuopinVo;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.views.FhlNineLayout;

import java.util.HashMap;
import java.util.List;

public class ZuopinListAdapter extends BaseRecyclerAdapter<ActionZuopinVo, ZuopinListAdapter.ZuopinViewHolder> {

    /**
     * mode drives both the author row (value 3) and the vote button (value 2); type affects only
     * the author row (value 6).
     */
    public int mode;
    public int type = 0;

    public ZuopinListAdapter(Context context, List<ActionZuopinVo> datas, int mode, int type) {
        super(context, datas);
        this.mode = mode;
        this.type = type;
    }

    @Override
    public ZuopinViewHolder getViewHolder(View view) {
        return new ZuopinViewHolder(view);
    }

    @Override
    public void setView(ActionZuopinVo vo, ZuopinViewHolder holder, int position) {
        // A null item binds nothing, so a recycled row keeps whatever the previous item left in
        // its views.
        if (null != vo) {
            // When the author is wanted but userVo is missing, the row falls back to the same
            // title-only look used by the other modes.
            if (type == 6 || mode == 3) {
                UserVo userVo = vo.userVo;
                if (userVo != null) {
                    holder.avatarView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(userVo.avatar).apply(mHeaderOptions).into(holder.avatarView);
                    holder.nameView.setText(userVo.nickname);
                } else {
                    holder.avatarView.setVisibility(View.GONE);
                    holder.nameView.setText(vo.timu);
                }
            } else {
                holder.avatarView.setVisibility(View.GONE);
                holder.nameView.setText(vo.timu);
            }

            // 显示投票按钮
            if (mode == 2) {
                holder.voteButton.setVisibility(View.VISIBLE);
                holder.voteButton.setText("投票");
                // The listener is reassigned on every bind, so a recycled holder votes for the
                // item it now shows, not the one it held before.
                holder.voteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitVote(vo);
                    }
                });
            } else {
                holder.voteButton.setVisibility(View.GONE);
            }

            holder.hiddenLabel.setVisibility(View.GONE);
            holder.voteLabel.setText("得票：");
            // Concatenation turns the numeric count into text; a bare int passed to setText would
            // be read as a string resource id.
            holder.voteCountView.setText(vo.voteCount + "");
            holder.titleView.setText(vo.timu);
            holder.contentView.setText(vo.content);
            holder.timeView.setText(vo.addTime);
            holder.commentCountView.setText(vo.commentCount + "");
            // TextUtils.isEmpty treats null and zero-length text alike, so either one hides the
            // explanation block.
            if (!TextUtils.isEmpty(vo.explain)) {
                holder.explainContainer.setVisibility(View.VISIBLE);
                holder.explainView.setText(vo.explain);
            } else {
                holder.explainContainer.setVisibility(View.GONE);
            }
            // 设置大图
            holder.galleryView.setMaxShowCount(3);
            holder.galleryView.setMatchParent(true);
            holder.galleryView.updateUI(vo.gallery);

            holder.hiddenContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sends only the item's id. The row is not rebound here, so the shown vote count stays as
     * loaded until the list data changes. On failure the toast shows the server's message; on
     * success it shows a fixed text.
     */
    public final void submitVote(ActionZuopinVo vo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", vo.id);
        ApiClient.post("/fhl/action/vote", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(mContext, msg);
            }

            @Override
            public void onSuccess(String json) {
                ToastUtils.showShort(mContext, "投票成功");
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.item_zuopin_list;
    }

    /**
     * Looks each view up once when the holder is created, so setView can bind without searching
     * the tree. An id missing from the row layout leaves its field null, and setView would then
     * dereference it.
     */
    public static class ZuopinViewHolder extends RecyclerView.ViewHolder{

        public ImageView avatarView;
        public TextView nameView;
        public TextView hiddenLabel;
        public TextView voteCountView;
        public TextView voteLabel;
        public TextView titleView;
        public TextView contentView;
        public TextView explainView;
        public LinearLayout explainContainer;
        public FhlNineLayout galleryView;
        public TextView timeView;
        public TextView hiddenContainer;
        public TextView voteButton;
        public TextView commentCountView;

        public ZuopinViewHolder(View itemView) {
            super(itemView);

            avatarView = (ImageView) itemView.findViewById(R.id.userImgView);
            nameView = (TextView) itemView.findViewById(R.id.userNameView);
            hiddenLabel = (TextView) itemView.findViewById(R.id.hiddenLabel);
            voteCountView = (TextView) itemView.findViewById(R.id.voteCountView);
            voteLabel = (TextView) itemView.findViewById(R.id.voteLabel);
            titleView = (TextView) itemView.findViewById(R.id.titleView);
            contentView = (TextView) itemView.findViewById(R.id.contentView);
            explainView = (TextView) itemView.findViewById(R.id.explainView);
            explainContainer = (LinearLayout) itemView.findViewById(R.id.explainContainer);
            galleryView = (FhlNineLayout) itemView.findViewById(R.id.galleryView);
            LinearLayout tagLayout = (LinearLayout) itemView.findViewById(R.id.ll_note_list_item_tag_edit);
            ImageView img_tag1 = (ImageView) itemView.findViewById(R.id.img_note_list_item_tag1);
            ImageView img_tag2 = (ImageView) itemView.findViewById(R.id.img_note_list_item_tag2);
            ImageView img_tag3 = (ImageView) itemView.findViewById(R.id.img_note_list_item_tag3);
            TextView tagTitleView = (TextView) itemView.findViewById(R.id.tagTitleView);
            timeView = (TextView) itemView.findViewById(R.id.timeView);
            hiddenContainer = (TextView) itemView.findViewById(R.id.hiddenContainer);
            TextView hiddenTimeView = (TextView) itemView.findViewById(R.id.hiddenTimeView);
            voteButton = (TextView) itemView.findViewById(R.id.voteButton);
            commentCountView = (TextView) itemView.findViewById(R.id.commentCountView);
            itemView.findViewById(R.id.shareView);
        }
    }
}
