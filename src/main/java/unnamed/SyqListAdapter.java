/*
 * Binds friends' circle posts into feed rows. The holder finds every child view once. setView then
 * writes the nickname, text, time and the three counts, shows or hides the picture grid, and loads
 * the avatar with the header image options. The adapter holds no state of its own beyond what
 * SyqBaseAdapter passes to the base adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.fhl.SyqVo;
import com.md.fhl.views.FhlNineLayout;

import java.util.List;

/**
 * The rows of the friends' circle feed (SyqHomeFragment): the poster's avatar and nickname, the
 * text, the pictures (nine at most), the time, and the likes, dislikes and comments.
 */
public class SyqListAdapter extends SyqBaseAdapter<SyqListAdapter.SyqHolder> {

    public SyqListAdapter(Context context, List<SyqVo> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_syq_list;
    }

    @Override
    public SyqHolder getViewHolder(View view) {
        return new SyqHolder(view);
    }

    @Override
    public void setView(SyqVo item, SyqHolder holder, int position) {
        holder.nicknameTv.setText(item.nickname);
        holder.contentTv.setText(item.content);
        holder.timeTv.setText(item.addTime);
        // String.valueOf turns each count into text; an int passed straight to setText would be
        // looked up as a string resource id.
        holder.zanTv.setText(String.valueOf(item.zanCount));
        holder.hateTv.setText(String.valueOf(item.hateCount));
        holder.commentTv.setText(String.valueOf(item.commentCount));
        // A null or empty gallery takes the else branch. Because rows are recycled, the GONE is
        // needed to hide the pictures of the post this row showed before.
        if (item.gallery != null && !item.gallery.isEmpty()) {
            holder.galleryLayout.setVisibility(View.VISIBLE);
            // The grid is made visible before it gets the list, so a recycled hidden grid shows
            // again.
            holder.galleryLayout.updateUI(item.gallery);
        } else {
            holder.galleryLayout.setVisibility(View.GONE);
        }
        // The avatar is loaded last, after all the text is set.
        Glide.with(mContext).load(item.avatar).apply(mHeaderOptions).into(holder.avatarIv);
    }

    /**
     * The views are found once when the holder is made, so binding a row does no view lookups.
     */
    public static class SyqHolder extends RecyclerView.ViewHolder {
        public ImageView avatarIv;
        public TextView nicknameTv;
        public TextView contentTv;
        public TextView timeTv;
        public FhlNineLayout galleryLayout;
        public TextView zanTv;
        public TextView hateTv;
        public TextView commentTv;

        public SyqHolder(View itemView) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.syq_avatar_iv);
            nicknameTv = itemView.findViewById(R.id.syq_nickname_tv);
            contentTv = itemView.findViewById(R.id.syq_content_tv);
            timeTv = itemView.findViewById(R.id.syq_time_tv);
            galleryLayout = itemView.findViewById(R.id.syq_gallery_layout);
            zanTv = itemView.findViewById(R.id.syq_zan_count_tv);
            hateTv = itemView.findViewById(R.id.syq_hate_count_tv);
            commentTv = itemView.findViewById(R.id.syq_comment_count_tv);
        }
    }
}
