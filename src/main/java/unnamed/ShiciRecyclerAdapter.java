package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.adapter.fhl.ShiciAdapter;
import com.md.fhl.bean.fhl.ShiciBase;

import java.util.List;

/**
 * The RecyclerView form of ShiciAdapter (poem history, poem search results): the same row
 * (shici_item_view) bound by ShiciAdapter's own getView, so titles, authors and the picked lines
 * are highlighted the same way for the search keywords.
 */
public class ShiciRecyclerAdapter extends BaseListAdapter<ShiciBase, ShiciRecyclerAdapter.ShiciHolder> {

    public ShiciAdapter rows;

    public ShiciRecyclerAdapter(Context context, List<ShiciBase> list) {
        super(context, list);
        rows = new ShiciAdapter(context, mList);
    }

    @Override
    public int getLayout() {
        return R.layout.shici_item_view;
    }

    @Override
    public ShiciHolder getViewHolder(View view) {
        ShiciAdapter.ShiciViewHolder holder = new ShiciAdapter.ShiciViewHolder();
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.dynastyView = (TextView) view.findViewById(R.id.dynasty);
        holder.authorView = (TextView) view.findViewById(R.id.author);
        holder.sentenceView = (TextView) view.findViewById(R.id.sentence);
        holder.sentenceTwoView = (TextView) view.findViewById(R.id.sentenceTwo);
        holder.textbookView = (TextView) view.findViewById(R.id.textbook);
        holder.titleView.getPaint().setFakeBoldText(true);
        view.setTag(holder);
        return new ShiciHolder(view);
    }

    @Override
    public void setView(ShiciBase item, ShiciHolder holder, int position) {
        rows.getView(position, holder.itemView, null);
    }

    public void setKeywords(String[] keywords) {
        rows.kwArray = keywords;
        notifyDataSetChanged();
    }

    /**
     * The flag shows each poem's textbook line, as ShiciAdapter.setFlag does.
     */
    public void updateData(boolean showTextbook) {
        rows.showJiaocai = showTextbook;
        notifyDataSetChanged();
    }

    public void refreshData(boolean showTextbook) {
        updateData(showTextbook);
    }

    public static class ShiciHolder extends RecyclerView.ViewHolder {
        public ShiciHolder(View itemView) {
            super(itemView);
        }
    }
}
