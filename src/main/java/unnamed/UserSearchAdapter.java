/*
 * BaseRecyclerAdapter inflates each row from getLayout, wraps it with getViewHolder and calls
 * setView with the row's user; the context, avatar options and click listener used here are
 * inherited from it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.user.UserVo;

import java.util.List;

/**
 * Rows of the user search: avatar, nickname and an add button, whose tap goes to the
 * {@link BaseRecyclerAdapter.OnViewClickListener} with the row's user.
 */
public class UserSearchAdapter extends BaseRecyclerAdapter<UserVo, UserSearchAdapter.UserViewHolder> {

    public UserSearchAdapter(Context context, List<UserVo> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_search_user;
    }

    @Override
    public UserViewHolder getViewHolder(View view) {
        return new UserViewHolder(view);
    }

    @Override
    public void setView(final UserVo item, UserViewHolder holder, int position) {
        // A null user returns before binding, so the row keeps whatever its views showed before.
        if (item == null) {
            return;
        }
        Glide.with(mContext).load(item.avatar).apply(mHeaderOptions).into(holder.avatar);
        holder.nickname.setText(item.nickname);
        // The listener field is read at tap time, not bind time, so a listener set after binding
        // still gets the tap; the final item ties each button to its own row's user.
        holder.addView.setOnClickListener(v -> {
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onViewClick(v, item);
            }
        });
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nickname;
        public TextView addView;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.user_avatar);
            nickname = itemView.findViewById(R.id.user_nickname);
            addView = itemView.findViewById(R.id.item_add_tv);
        }
    }
}
