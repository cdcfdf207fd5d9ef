/*
 * Binds each mall category to a grid cell: getLayout names the cell layout, getViewHolder wraps a
 * cell view in TypeViewHolder, which finds the icon and name views once, and setView loads the
 * category's iconUrl into the icon with Glide, using the base adapter's request options, and shows
 * its categoryName.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.mall.MallType;

import java.util.List;

/**
 * The mall tab's category grid (four columns): each category's icon (loaded from
 * {@code iconUrl}) above its name.
 */
public class MallTypeAdapter extends BaseRecyclerAdapter<MallType, MallTypeAdapter.TypeViewHolder> {

    public MallTypeAdapter(Context context, List<MallType> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_mall_type;
    }

    @Override
    public TypeViewHolder getViewHolder(View view) {
        return new TypeViewHolder(view);
    }

    @Override
    public void setView(MallType item, TypeViewHolder holder, int position) {
        // A null item leaves the cell's views as they were last bound.
        if (item != null) {
            Glide.with(mContext).load(item.iconUrl).apply(mRequestOptions).into(holder.iconView);
            holder.nameView.setText(item.categoryName);
        }
    }

    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            // Both ids must be in item_mall_type; otherwise findViewById returns null and setView
            // would fail on it.
            iconView = itemView.findViewById(R.id.home_type_iv);
            nameView = itemView.findViewById(R.id.home_typ_tv);
        }
    }
}
