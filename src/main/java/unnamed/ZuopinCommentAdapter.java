/*
 * Binds StUserZuopinVo rows: avatar via Glide, nickname, optional stName, score, timu, content,
 * add time, comment count, an optional explain block, a gallery view and a review label. Each
 * optional part is set visible or gone on every bind because holders are reused, so each bound row
 * sets its own visibility. CommentViewHolder finds the views once per inflated row.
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
import com.md.fhl.bean.st.StUserZuopinVo;
import com.md.fhl.init.Init;
import com.md.fhl.views.FhlNineLayout;

import java.util.List;

public class ZuopinCommentAdapter extends BaseRecyclerAdapter<StUserZuopinVo, ZuopinCommentAdapter.CommentViewHolder> {


    public int columnWidth = 0;


    public ZuopinCommentAdapter(Context context, List<StUserZuopinVo> items) {
        super(context, items);

        float diff = context.getResources().getDimension(R.dimen.dp_20);
        // For example, a 1080 px screen with dp_20 at 60 px gives 540 - 180 = 360.
        columnWidth = (int) (Init.mScreenWidth / 2 - diff * 3);
        mContext.getResources().getString(R.string.text_zhuanji);
        mContext.getResources().getDimension(R.dimen.dp_16);
        mContext.getResources().getColor(R.color.theme_color);
    }

    @Override
    public void setView(final StUserZuopinVo item, CommentViewHolder viewHolder, int position) {
        // A null item returns before any view is touched, so the holder keeps its previous
        // content.
        if (item == null)
            return;

        Glide.with(mContext).load(item.avatar).apply(mHeaderOptions).into(viewHolder.avatar);
        viewHolder.nickname.setText(item.nickname);

        // Only null hides the label; an empty name leaves it visible and blank.
        if (item.stName != null) {
            viewHolder.stName.setText(item.stName);
            viewHolder.stName.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stName.setVisibility(View.GONE);
        }
        // Concatenating with an empty string passes text; an int alone would pick the setText
        // overload that treats it as a string resource id, so a score of 85 shows as 85 rather
        // than looking up resource 85.
        viewHolder.scoreText.setText("" + item.score);
        viewHolder.timuText.setText(item.timu);

        viewHolder.contentText.setText(item.content);
        viewHolder.addTimeText.setText(item.addTime);
        viewHolder.commentCountText.setText("" + item.commentCount);


        // TextUtils.isEmpty covers both null and an empty string, hiding the whole explain layout.
        if (!TextUtils.isEmpty(item.explain)) {
            viewHolder.explainLayout.setVisibility(View.VISIBLE);
            viewHolder.explainText.setText(item.explain);
        } else {
            viewHolder.explainLayout.setVisibility(View.GONE);
        }


        // Limits and sizing are set before updateUI receives the gallery, on every bind.
        viewHolder.galleryView.setMaxShowCount(3);
        viewHolder.galleryView.setMatchParent(true);
        viewHolder.galleryView.updateUI(item.gallery);


        // Three outcomes: not yet reviewed shows the 未审核 text, reviewed with reviewScore equal to
        // 0 shows the 不通过 text, and reviewed with any other or null score hides the label. The
        // null check comes before equals.
        if (item.isReview) {

            if (item.reviewScore != null && item.reviewScore.equals(0)) {//不通过
                viewHolder.reviewText.setText("不通过");
                viewHolder.reviewText.setVisibility(View.VISIBLE);

            } else {
                viewHolder.reviewText.setVisibility(View.GONE);
            }

        } else {
            //未审核
            viewHolder.reviewText.setText("未审核");
            viewHolder.reviewText.setVisibility(View.VISIBLE);
        }


        viewHolder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    @Override
    public CommentViewHolder getViewHolder(View view) {
        return new CommentViewHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.zuopin_comment_item;
    }


    /**
     * Holds the row's views found once at creation so setView can bind without searching the
     * layout each time.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nickname;
        public TextView stName;
        public TextView scoreText;

        public TextView timuText;
        public TextView contentText;
        public TextView explainText;
        public LinearLayout explainLayout;
        public FhlNineLayout galleryView;


        public TextView addTimeText;
        public TextView reviewText;
        public TextView replyButton;
        public TextView commentCountText;


        public CommentViewHolder(View view) {
            super(view);

            // Casts assume each id resolves to the named widget type in zuopin_comment_item; a
            // mismatch throws ClassCastException when the holder is built.
            this.avatar = (ImageView) view.findViewById(R.id.avatar);
            this.nickname = (TextView) view.findViewById(R.id.nickname);
            this.stName = (TextView) view.findViewById(R.id.st_name);
            this.scoreText = (TextView) view.findViewById(R.id.scoreText);


            this.timuText = (TextView) view.findViewById(R.id.timu);
            this.contentText = (TextView) view.findViewById(R.id.content);
            this.explainText = (TextView) view.findViewById(R.id.explain);
            this.explainLayout = (LinearLayout) view.findViewById(R.id.explainLayout);
            this.galleryView = (FhlNineLayout) view.findViewById(R.id.nine_layout);
            LinearLayout emojiLayout = view.findViewById(R.id.emojiLayout);
            ImageView ge1 = view.findViewById(R.id.ge1);
            ImageView ge2 = view.findViewById(R.id.ge2);
            ImageView ge3 = view.findViewById(R.id.ge3);

            TextView emojiTotal = view.findViewById(R.id.emojiTotal);
            this.addTimeText = (TextView) view.findViewById(R.id.addTime);

            this.reviewText = (TextView) view.findViewById(R.id.review);
            this.replyButton = (TextView) view.findViewById(R.id.replyButton);
            TextView hudongButton = view.findViewById(R.id.hudongButton);
            this.commentCountText = (TextView) view.findViewById(R.id.commentCount);
            View replyLayout = view.findViewById(R.id.replyLayout);

        }


    }

}
