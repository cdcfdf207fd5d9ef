package unnamed;

import android.content.Context;

import com.md.fhl.bean.history.FhyHistory;

import java.util.List;

/**
 * The rows of the game 飞花叶 history page, the same as the other 飞花叶 history rows.
 */
public class GameFhyHistoryAdapter extends FhyHistoryAdapter {

    public GameFhyHistoryAdapter(Context context, List<FhyHistory> list) {
        super(context, list);
    }
}
