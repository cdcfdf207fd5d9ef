package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the app's RecyclerView adapters: a list of items, one layout for every row
 * ({@link #getLayout()}), a holder made from the row ({@link #getViewHolder(View)}) and filled for
 * its item ({@link #setView(Object, RecyclerView.ViewHolder, int)}). A tap on a row goes to the
 * {@link OnItemClickListener}, a long press to the {@link OnItemLongClickListener}; a row's own
 * buttons report through the {@link OnViewClickListener}.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<VH> {

  public interface OnItemClickListener {
    void onItemClick(int position);
  }

  public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
  }

  public interface OnViewClickListener<T> {
    void onViewClick(View view, T item);
  }

  public Context mContext;
  public List<T> mList;
  public RequestOptions mRequestOptions;
  public RequestOptions mHeaderOptions;
  public OnItemClickListener mOnItemClickListener;
  public OnItemLongClickListener mOnItemLongClickListener;
  public OnViewClickListener<T> mOnViewClickListener;
  /** Rows that an outer adapter ({@link HeaderAdapter}) puts above this one's. */
  public int mPositionOffset;

  public BaseRecyclerAdapter(Context context, List<T> list) {
    this.mContext = context;
    this.mList = list == null ? new ArrayList<T>() : list;
    this.mRequestOptions = new RequestOptions().placeholder(com.md.fhl.R.mipmap.ic_launcher)
        .error(com.md.fhl.R.mipmap.ic_launcher).fallback(com.md.fhl.R.mipmap.ic_launcher);
    this.mHeaderOptions = new RequestOptions().placeholder(com.md.fhl.R.mipmap.ic_launcher)
        .error(com.md.fhl.R.mipmap.ic_launcher).fallback(com.md.fhl.R.mipmap.ic_launcher);
  }

  public abstract int getLayout();

  public abstract VH getViewHolder(View view);

  public abstract void setView(T item, VH holder, int position);

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(getLayout(), parent, false);
    return getViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final VH holder, int position) {
    setView(getItem(position), holder, position);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int pos = position(holder);
        if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
          mOnItemClickListener.onItemClick(pos);
        }
      }
    });
    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        int pos = position(holder);
        if (mOnItemLongClickListener == null || pos == RecyclerView.NO_POSITION) {
          return false;
        }
        mOnItemLongClickListener.onItemLongClick(v, pos);
        return true;
      }
    });
  }

  /** The holder's item position in this adapter's list, NO_POSITION if it has none. */
  int position(RecyclerView.ViewHolder holder) {
    int pos = holder.getAdapterPosition();
    return pos == RecyclerView.NO_POSITION ? pos : pos - mPositionOffset;
  }

  @Override
  public int getItemCount() {
    return mList == null ? 0 : mList.size();
  }

  public T getItem(int position) {
    return mList == null || position < 0 || position >= mList.size() ? null : mList.get(position);
  }

  public List<T> getList() {
    return mList;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.mOnItemClickListener = listener;
  }

  public void setOnItemLongClickListener(OnItemLongClickListener listener) {
    this.mOnItemLongClickListener = listener;
  }

  public void setOnLongClickListener(OnItemLongClickListener listener) {
    setOnItemLongClickListener(listener);
  }

  public void setOnViewClickListener(OnViewClickListener<T> listener) {
    this.mOnViewClickListener = listener;
  }
}
