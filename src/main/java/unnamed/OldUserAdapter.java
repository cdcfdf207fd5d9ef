/*
 * Binds each OldUser of a list to a row of item_old_user: getViewHolder wraps a row view in
 * OldUserHolder, which looks up its four views once, and setView fills in the nickname, login name
 * and chengweiName from the item and loads the avatar with Glide, using the base adapter's header
 * options.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.old.OldUser;

import java.util.List;

/**
 * The rows of the old-account search: avatar, nickname, login name and title.
 */
public class OldUserAdapter extends BaseListAdapter<OldUser, OldUserAdapter.OldUserHolder> {

    public OldUserAdapter(Context context, List<OldUser> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_old_user;
    }

    @Override
    public OldUserHolder getViewHolder(View view) {
        return new OldUserHolder(view);
    }

    @Override
    public void setView(OldUser item, OldUserHolder holder, int position) {
        // A null item is skipped, so the row's texts and picture stay as they were.
        if (item == null) {
            return;
        }
        holder.nameView.setText(item.nickname);
        holder.loginView.setText(item.loginname);
        holder.titleView.setText(item.chengweiName);
        // Without an avatar URL the image view is not touched, so it keeps whatever picture it
        // held before.
        if (item.avatar != null) {
            Glide.with(mContext).load(item.avatar).apply(mHeaderOptions).into(holder.headView);
        }
    }

    public static class OldUserHolder extends RecyclerView.ViewHolder {
        public ImageView headView;
        public TextView nameView, loginView, titleView;

        public OldUserHolder(View view) {
            super(view);
            headView = view.findViewById(R.id.old_user_head_iv);
            nameView = view.findViewById(R.id.old_user_name_tv);
            loginView = view.findViewById(R.id.old_user_login_tv);
            titleView = view.findViewById(R.id.old_user_title_tv);
        }
    }
}
