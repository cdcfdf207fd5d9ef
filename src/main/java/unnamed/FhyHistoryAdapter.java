package unnamed;

import android.content.Context;
import android.view.View;

import com.md.fhl.bean.history.FhyHistory;

import java.util.List;

/**
 * The rows of the 飞花叶 history pages: HistoryAdapter's row (the amount and what it was for), as
 * the list adapter those pages declare.
 */
public class FhyHistoryAdapter extends BaseListAdapter<FhyHistory, HistoryAdapter.HistoryHolder> {

    public HistoryAdapter rows;

    public FhyHistoryAdapter(Context context, List<FhyHistory> list) {
        super(context, list);
        rows = new HistoryAdapter(context, mList);
    }

    @Override
    public int getLayout() {
        return rows.getLayout();
    }

    @Override
    public HistoryAdapter.HistoryHolder getViewHolder(View view) {
        return rows.getViewHolder(view);
    }

    @Override
    public void setView(FhyHistory item, HistoryAdapter.HistoryHolder holder, int position) {
        rows.setView(item, holder, position);
    }
}
