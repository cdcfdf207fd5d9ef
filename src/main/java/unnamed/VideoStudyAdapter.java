/*
 * Binds FhlVideoStudy items to rows of the item_video_study layout. Each row shows a Glide-loaded
 * image, a title and a time. A long click on the row's container is forwarded to the adapter's
 * item long-click listener, with the position taken from the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.bean.fhl.FhlVideoStudy;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class VideoStudyAdapter extends BaseRecyclerAdapter<FhlVideoStudy, VideoStudyAdapter.VideoStudyHolder> {

  public VideoStudyAdapter(Context context, List<FhlVideoStudy> list) {
    super(context, list);
  }

  @Override
  public int getLayout() {
    int res = R.layout.item_video_study;
    return res;
  }

  @Override
  public void setView(FhlVideoStudy fhlVideoStudy, VideoStudyHolder holder, int position) {
    if (fhlVideoStudy == null) {
      return;
    }
    // A null imgUrl clears the image, so a recycled row does not keep another row's picture.
    if (fhlVideoStudy.imgUrl != null) {
      Glide.with(mContext)
          .load(fhlVideoStudy.imgUrl)
          .apply(mRequestOptions)
          .into(holder.image);
    } else {
      holder.image.setImageDrawable(null);
    }
    holder.titleView.setText(fhlVideoStudy.title);
    holder.timeView.setText(fhlVideoStudy.time);
    // Each bind replaces the container's earlier long-click listener.
    holder.container.setOnLongClickListener((v) -> {
      if (mOnItemLongClickListener != null) {
        try {
          // The tag must hold an Integer position. A null or non-Integer tag throws, and the
          // exception is caught and printed, so no callback runs.
          Integer intPosi = (Integer) v.getTag();
          mOnItemLongClickListener.onItemLongClick(v, intPosi.intValue());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Returning false leaves the long press unconsumed, so the view's normal click handling can
      // still follow.
      return false;
    });
  }

  @Override
  public VideoStudyHolder getViewHolder(View view) {
    return new VideoStudyHolder(view);
  }

  public static class VideoStudyHolder extends RecyclerView.ViewHolder {
    public NiceImageView image;
    public TextView titleView;
    public TextView timeView;
    public RelativeLayout container;

    public VideoStudyHolder(View view) {
      super(view);
      container = (RelativeLayout) view.findViewById(R.id.container);
      image = (NiceImageView) view.findViewById(R.id.image);
      titleView = (TextView) view.findViewById(R.id.title);
      timeView = (TextView) view.findViewById(R.id.time);
    }
  }
}
