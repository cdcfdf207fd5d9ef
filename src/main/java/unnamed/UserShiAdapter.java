/*
 * BaseListAdapter takes the row layout and holder from the two overrides and calls setView for
 * each item, which copies six fields of UserShi into the holder's text views.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.bean.fhl.UserShi;

import java.util.List;

/**
 * The rows of the works lists (mine, pending, a user's): title, author, the start of the text,
 * score, comment count and time.
 */
public class UserShiAdapter extends BaseListAdapter<UserShi, UserShiAdapter.UserShiHolder> {

    public UserShiAdapter(Context context, List<UserShi> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_user_shi;
    }

    @Override
    public UserShiHolder getViewHolder(View view) {
        return new UserShiHolder(view);
    }

    @Override
    public void setView(UserShi item, UserShiHolder holder, int position) {
        // A null item returns early, leaving the views as they were.
        if (item == null) {
            return;
        }
        holder.titleView.setText(item.timu);
        holder.authorView.setText(item.nickname);
        holder.contentView.setText(item.content);
        // A review score, when present, takes precedence over the plain score; with reviewScore
        // null and score 85 the row shows "85".
        holder.scoreView.setText(item.reviewScore != null ? item.reviewScore : String.valueOf(item.score));
        // String.valueOf keeps the int from reaching setText(int), which would look it up as a
        // resource id.
        holder.commentView.setText(String.valueOf(item.commentCount));
        holder.timeView.setText(item.addTime);
    }

    public static class UserShiHolder extends RecyclerView.ViewHolder {
        public TextView titleView, authorView, contentView, scoreView, commentView, timeView;

        /**
         * Each view is found once per inflated row and reused on every later bind.
         */
        public UserShiHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.user_shi_title_tv);
            authorView = view.findViewById(R.id.user_shi_author_tv);
            contentView = view.findViewById(R.id.user_shi_content_tv);
            scoreView = view.findViewById(R.id.user_shi_score_tv);
            commentView = view.findViewById(R.id.user_shi_comment_tv);
            timeView = view.findViewById(R.id.user_shi_time_tv);
        }
    }
}
