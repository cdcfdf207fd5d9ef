/*
 * Binds Article items to a row with a thumbnail, title and time, loading the first image URL with
 * Glide. The constructor computes a shared static thumbnail size from the screen width and
 * padding, and each view holder reads that size to set its image dimensions, so an adapter must be
 * constructed before its holders are created. Long-pressing a row forwards the position stored in
 * the view's tag to the long-click listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.bean.Article;
import com.md.fhl.init.Init;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class ArticleAdapter extends BaseRecyclerAdapter<Article, ArticleAdapter.ArticleViewHolder> {

    /**
     * These are static, so the size from the most recently constructed ArticleAdapter applies to
     * the holders of every instance.
     */
    public static int itemWidth;
    public static int itemHeight;

    public ArticleAdapter(Context mContext, List<Article> mList) {
        super(mContext, mList);
        float ipx = mContext.getResources().getDimension(R.dimen.padding);
        // Three columns fit after three paddings are subtracted. For example, a screen width of
        // 1080 with padding 30 gives (1080 - 90) / 3 = 330, and the height is 330 * 0.67 = 221
        // after truncation.
        itemWidth = (int)(Init.mScreenWidth - ipx *3 ) / 3;
        itemHeight = (int)(itemWidth * 0.67);
    }

    public static int getItemWidth() {
        return itemWidth;
    }

    public static int getItemHeight() {
        return itemHeight;
    }

    @Override
    public void setView(Article model, ArticleAdapter.ArticleViewHolder holder, int position) {
        if(model!=null){
            // With no image URL the image view is cleared, so a recycled holder does not show its
            // previous image.
            if(model.imgUrl!=null && model.imgUrl.size()>0) {
                String imgUrl = model.imgUrl.get(0);
                Glide.with(mContext).load(imgUrl).apply(mRequestOptions).into(holder.imageView);
            } else {
                holder.imageView.setImageDrawable(null);
            }
            holder.titleView.setText(model.title);
            holder.timeView.setText(model.time);
            // The position is read from the container's tag, not from the bound position. If the
            // tag is not an Integer, the cast throws and the exception is only printed. Returning
            // false leaves the long press unconsumed.
            holder.container.setOnLongClickListener(view -> {
                if(mOnItemLongClickListener!=null){
                    try {
                        int position1 = (int) view.getTag();
                        mOnItemLongClickListener.onItemLongClick(view, position1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            });
        }
    }

    @Override
    public ArticleAdapter.ArticleViewHolder getViewHolder(View view) {
        return new ArticleAdapter.ArticleViewHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.item_article_2;
    }

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public NiceImageView imageView;
        public TextView titleView;
        public TextView timeView;
        public RelativeLayout container;
        public ArticleViewHolder(final View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.container);
            this.imageView = itemView.findViewById(R.id.img_01);
            this.titleView = itemView.findViewById(R.id.txt_title);
            this.timeView = itemView.findViewById(R.id.txt_create_time);
            // Both sizes come from the static fields, which stay 0 until some ArticleAdapter has
            // been constructed.
            imageView.getLayoutParams().width = ArticleAdapter.getItemWidth();
            imageView.getLayoutParams().height = ArticleAdapter.getItemHeight();
        }
    }
}
