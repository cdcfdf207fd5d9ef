package unnamed;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.old.OldUser;

import java.util.List;

/**
 * Rows of the old-version users found by a search (SearchOldUserFragment): avatar, nickname and
 * title, the login name, and the level; a tap on the level goes to the view-click listener.
 */
public class SearchOldUserAdapter extends BaseListAdapter<OldUser, StAdapter.RowHolder> {

    public SearchOldUserAdapter(Context context, List<OldUser> list) {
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
    public void setView(final OldUser item, StAdapter.RowHolder holder, int position) {
        String title = item.chengweiName == null ? item.nickname : item.nickname + " · " + item.chengweiName;
        holder.titleTv.setText(title);
        holder.subTv.setText(item.loginname);
        holder.infoTv.setText(mContext.getString(R.string.community_old_user_level, item.level == null ? 0 : item.level));
        holder.infoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onViewClick(v, item);
                }
            }
        });
        Glide.with(mContext).load(item.avatar).apply(mHeaderOptions).into(holder.logoIv);
    }
}
