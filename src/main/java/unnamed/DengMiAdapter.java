/*
 * Shows one cell per riddle item, with the item's own index as its text. It keeps a single
 * selected position, and setView marks only the cell whose adapter position matches it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.bean.action.DengMiItem;

import java.util.List;

/**
 * The lanterns of the riddle grid (DengMiActivity): one cell a lantern, numbered from 1; the
 * lantern last picked is marked.
 */
public class DengMiAdapter extends BaseAdapter<DengMiItem, DengMiAdapter.LanternHolder> {

    /**
     * Adapter position of the marked lantern; the start value -1 matches no position, so no cell
     * is marked.
     */
    public int selectedPos = -1;

    public DengMiAdapter(Context context, List<DengMiItem> list) {
        super(context, list);
    }

    public void selectItem(int pos) {
        // Redraws the whole grid so that the cell marked before loses its mark too.
        selectedPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getLayout() {
        return R.layout.item_dengmi;
    }

    @Override
    public LanternHolder getViewHolder(View view) {
        return new LanternHolder(view);
    }

    @Override
    public void setView(DengMiItem item, LanternHolder holder, int position) {
        holder.indexTv.setText(String.valueOf(item.index));
        holder.indexTv.setSelected(position == selectedPos);
    }

    public static class LanternHolder extends RecyclerView.ViewHolder {
        public TextView indexTv;

        public LanternHolder(View itemView) {
            super(itemView);
            indexTv = itemView.findViewById(R.id.dengmi_index_tv);
        }
    }
}
