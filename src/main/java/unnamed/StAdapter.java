package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.st.StGroupVo;

import java.util.List;

/**
 * Rows of the poetry clubs list (StFragment): the club's logo, name and description, and how many
 * members it has of how many it takes.
 */
public class StAdapter extends BaseListAdapter<StGroupVo, StAdapter.RowHolder> {

    public StAdapter(Context context, List<StGroupVo> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_logo_row;
    }

    @Override
    public RowHolder getViewHolder(View view) {
        return new RowHolder(view);
    }

    @Override
    public void setView(StGroupVo item, RowHolder holder, int position) {
        holder.titleTv.setText(item.groupName);
        holder.subTv.setText(item.groupDes);
        holder.infoTv.setText(mContext.getString(R.string.community_st_member_count, item.userCount, item.maxCount));
        Glide.with(mContext).load(item.groupLogo).apply(mRequestOptions).into(holder.logoIv);
    }

    /**
     * The holder of the community's plain list row (layout item_logo_row): a picture, a title, a line
     * under it and a note on the right; the other lists of the community screens use it too.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public ImageView logoIv;
        public TextView titleTv;
        public TextView subTv;
        public TextView infoTv;

        public RowHolder(View itemView) {
            super(itemView);
            logoIv = itemView.findViewById(R.id.row_logo_iv);
            titleTv = itemView.findViewById(R.id.row_title_tv);
            subTv = itemView.findViewById(R.id.row_sub_tv);
            infoTv = itemView.findViewById(R.id.row_info_tv);
        }
    }
}
