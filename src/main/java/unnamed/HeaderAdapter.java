package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts header views above the rows of another adapter. Headers take the first positions and view
 * types below {@link #HEADER_TYPE_BASE}; every other position and type is the inner adapter's,
 * shifted by the number of headers (which a {@link BaseRecyclerAdapter} inside is told, so that
 * its taps report its own positions). The inner adapter's changes are passed on.
 */
public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 2;

  private final RecyclerView.Adapter inner;
  private final List<View> headers = new ArrayList<>();

  public HeaderAdapter(RecyclerView.Adapter adapter) {
    this.inner = adapter;
    adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        notifyDataSetChanged();
      }

      @Override
      public void onItemRangeChanged(int start, int count) {
        notifyItemRangeChanged(start + headers.size(), count);
      }

      @Override
      public void onItemRangeInserted(int start, int count) {
        notifyItemRangeInserted(start + headers.size(), count);
      }

      @Override
      public void onItemRangeRemoved(int start, int count) {
        notifyItemRangeRemoved(start + headers.size(), count);
      }

      @Override
      public void onItemRangeMoved(int from, int to, int count) {
        notifyDataSetChanged();
      }
    });
  }

  public void addHeader(View header) {
    headers.add(header);
    if (inner instanceof BaseRecyclerAdapter) {
      ((BaseRecyclerAdapter) inner).mPositionOffset = headers.size();
    }
    notifyItemInserted(headers.size() - 1);
  }

  public int getHeaderCount() {
    return headers.size();
  }

  @Override
  public int getItemViewType(int position) {
    if (position < headers.size()) {
      return HEADER_TYPE_BASE - position;
    }
    return inner.getItemViewType(position - headers.size());
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType <= HEADER_TYPE_BASE && viewType > HEADER_TYPE_BASE - headers.size()) {
      View header = headers.get(HEADER_TYPE_BASE - viewType);
      if (header.getParent() instanceof ViewGroup) {
        ((ViewGroup) header.getParent()).removeView(header);
      }
      return new RecyclerView.ViewHolder(header) {
      };
    }
    return inner.onCreateViewHolder(parent, viewType);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (position >= headers.size()) {
      inner.onBindViewHolder(holder, position - headers.size());
    }
  }

  @Override
  public int getItemCount() {
    return headers.size() + inner.getItemCount();
  }
}
