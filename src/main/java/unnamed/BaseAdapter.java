package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A {@link BaseRecyclerAdapter} under the name that the list pages declare for their adapters.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {

  public BaseAdapter(Context context, List<T> list) {
    super(context, list);
  }
}
