/*
 * Shows a list of history entries in a RecyclerView, one row each, using the item_fm_history
 * layout. The base adapter asks for the layout, builds a HistoryHolder around each inflated row,
 * then calls setView to copy an entry's des and fhy text into that holder's two TextViews.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.bean.history.FhyHistory;

import java.util.List;

public class HistoryAdapter
        extends BaseRecyclerAdapter<FhyHistory, HistoryAdapter.HistoryHolder> {

    public HistoryAdapter(Context context, List<FhyHistory> list) {
        super(context, list);
    }

    @Override
    public void setView(FhyHistory historyVo, HistoryHolder historyHolder, int i) {
        // A null entry leaves the row's views untouched, so they keep whatever text the recycled
        // holder last displayed.
        if (historyVo != null) {
            historyHolder.desView.setText(historyVo.des);
            historyHolder.fhyView.setText(historyVo.fhy);
        }
    }

    @Override
    public HistoryHolder getViewHolder(View view) {
        return new HistoryHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.item_fm_history;
    }

    public static class HistoryHolder extends RecyclerView.ViewHolder {
        public TextView fhyView;
        public TextView desView;

        /**
         * Looks up both TextViews once per row so rebinding does not search the view tree again.
         */
        public HistoryHolder(@NonNull View view) {
            super(view);
            fhyView = view.findViewById(R.id.tv_fhy);
            desView = view.findViewById(R.id.tv_des);
        }
    }
}
