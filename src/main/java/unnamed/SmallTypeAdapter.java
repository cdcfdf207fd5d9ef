/*
 * Fills the home grid's cells from a list of HomeType items. getLayout names the cell layout,
 * getViewHolder looks up the icon and name views once per cell, and setView sets both from the
 * item at the given position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.bean.HomeType;

import java.util.List;

/**
 * The home tab's upper feature grid (four columns): each HomeType's icon ({@code resId}) above
 * its name ({@code name}, a string resource id).
 */
public class SmallTypeAdapter extends BaseRecyclerAdapter<HomeType, SmallTypeAdapter.TypeViewHolder> {

    public SmallTypeAdapter(Context context, List<HomeType> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_small_type;
    }

    @Override
    public TypeViewHolder getViewHolder(View view) {
        return new TypeViewHolder(view);
    }

    @Override
    public void setView(HomeType item, TypeViewHolder holder, int position) {
        // A null item is skipped, so the cell keeps whatever icon and name its holder last showed.
        if (item != null) {
            holder.iconView.setImageResource(item.resId);
            holder.nameView.setText(item.name);
        }
    }

    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        /**
         * The two views are found once here, so setView only assigns the image and the text.
         */
        public TypeViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.home_type_iv);
            nameView = itemView.findViewById(R.id.home_typ_tv);
        }
    }
}
