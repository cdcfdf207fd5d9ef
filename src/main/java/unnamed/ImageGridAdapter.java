/*
 * Binds a list of pictures to a two-column grid of square images loaded with Glide. The cell size
 * is computed from the screen width when an adapter is constructed. It is held in static fields,
 * so every instance uses the size set by the most recently constructed one.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.model.ModelPic;
import com.md.fhl.init.Init;

import java.util.List;

public class ImageGridAdapter extends BaseRecyclerAdapter<ModelPic, ImageGridAdapter.ImageHolder> {
    public static int itemWidth;
    public static int itemHeight;

    public ImageGridAdapter(Context context, List<ModelPic> list) {
        super(context, list);
        float px = context.getResources().getDimension(R.dimen.layout_width_15);
        //两列正方形图片，扣除三处间距后平分屏幕宽度
        itemWidth = (int) (Init.mScreenWidth - 3 * px) / 2;
        itemHeight = itemWidth;
    }

    @Override
    public void setView(ModelPic picVo, ImageHolder holder, int position) {
        // Rows with no picture or URL keep the size their recycled view last had, with no image.
        if (picVo != null && picVo.imgUrl != null) {
            holder.image.getLayoutParams().width = itemWidth;
            holder.image.getLayoutParams().height = itemHeight;

            Glide.with(mContext).load(picVo.imgUrl).apply(mRequestOptions).into(holder.image);
        } else {
            // Clearing the drawable stops a recycled row from showing an earlier picture.
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public ImageHolder getViewHolder(View view) {
        return new ImageHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.item_image_grid;
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_image);
        }
    }

}
