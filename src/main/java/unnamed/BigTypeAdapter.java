/*
 * Shows the home tab's lower feature grid. Each HomeType fills one cell with its picture, and its
 * name serves as that picture's content description. There is no text label and no per-row
 * listener beyond the base adapter's row tap.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.bean.HomeType;

import java.util.List;

/**
 * The home tab's lower feature grid (two columns): each HomeType shows as its picture
 * ({@code resId}), its name ({@code name}) as the picture's description.
 */
public class BigTypeAdapter extends BaseRecyclerAdapter<HomeType, BigTypeAdapter.TypeViewHolder> {

    public BigTypeAdapter(Context context, List<HomeType> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return com.md.fhl.R.layout.item_big_type;
    }

    @Override
    public TypeViewHolder getViewHolder(View view) {
        return new TypeViewHolder(view);
    }

    @Override
    public void setView(HomeType item, TypeViewHolder holder, int position) {
        // When the item is null, the row is left untouched.
        if (item != null) {
            holder.imageView.setImageResource(item.resId);
            // name holds a string resource id, so getString resolves it into the text that
            // accessibility services read for the picture.
            holder.imageView.setContentDescription(mContext.getString(item.name));
        }
    }

    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TypeViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(com.md.fhl.R.id.home_big_type_iv);
        }
    }
}
