/*
 * Binds goods into grid cells showing the picture, the name and the retail price with a currency
 * sign. The constructor works out one square image side from the screen width and the spacing and
 * stores it in a static field, which each new view holder reads to size its picture.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.mall.Goods;
import com.md.fhl.init.Init;

import java.util.List;

/**
 * Goods in a two-column grid (brand, category and filtered goods lists): picture, name and retail
 * price, on the row of {@link TopicGoodsAdapter}. The picture is square, its side half the screen
 * less three gaps.
 */
public class GoodsGridAdapter extends BaseRecyclerAdapter<Goods, GoodsGridAdapter.GoodsViewHolder> {

    /**
     * This field is static so the static holder class can read it, and every adapter instance
     * overwrites it in its constructor.
     */
    public static int itemWidth;
    public int spacing;

    public GoodsGridAdapter(Context context, List<Goods> list) {
        super(context, list);
        this.spacing = (int) context.getResources().getDimension(R.dimen.topic_goods_spacing);
        // Two columns and three gaps: a 1080-pixel screen with 20-pixel spacing gives (1080 - 60)
        // / 2 = 510.
        itemWidth = (Init.mScreenWidth - spacing * 3) / 2;
    }

    @Override
    public int getLayout() {
        return R.layout.item_topic_goods;
    }

    @Override
    public GoodsViewHolder getViewHolder(View view) {
        return new GoodsViewHolder(view);
    }

    @Override
    public void setView(Goods goods, GoodsViewHolder holder, int position) {
        if (goods != null) {
            Glide.with(mContext).load(goods.picUrl).apply(mRequestOptions).into(holder.image);
            holder.name.setText(goods.name);
            holder.price.setText("￥" + goods.retailPrice);
        }
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView price;

        public GoodsViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.goods_img_iv);
            name = view.findViewById(R.id.goods_name_tv);
            price = view.findViewById(R.id.goods_price_tv);
            // While the width is zero or less, the picture keeps the size given by the layout.
            if (itemWidth > 0) {
                image.getLayoutParams().width = itemWidth;
                image.getLayoutParams().height = itemWidth;
            }
        }
    }
}
