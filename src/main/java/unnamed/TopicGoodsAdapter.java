/*
 * Binds Goods to item_topic_goods cells showing an image, name and price. The image size is
 * computed in the constructor for three columns: width from the screen width minus spacing, height
 * 1.25 times the width. The sizes are static, so holders created afterwards use the values from
 * the most recently constructed adapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.bean.mall.Goods;
import com.md.fhl.init.Init;

import java.util.List;

public class TopicGoodsAdapter extends BaseRecyclerAdapter<Goods, TopicGoodsAdapter.GoodsViewHolder> {
    public float aspectRatio = 1.25F;
    /**
     * Static and shared by all instances: set by the constructor and read by each GoodsViewHolder
     * when it is created.
     */
    public static int itemHeight;
    public static int itemWidth;
    public int spancing = 0;

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView price;

        public GoodsViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.goods_img_iv);
            this.name = (TextView) view.findViewById(R.id.goods_name_tv);
            this.price = (TextView) view.findViewById(R.id.goods_price_tv);
            // The image's layout params are sized once at holder creation, so an adapter must be
            // constructed before any holder.
            this.image.getLayoutParams().width = TopicGoodsAdapter.getItemWidth();
            this.image.getLayoutParams().height = TopicGoodsAdapter.getItemHeight();
        }
    }

    public TopicGoodsAdapter(Context context, List<Goods> list) {
        super(context, list);
        this.spancing = (int) context.getResources().getDimension(R.dimen.topic_goods_spacing);
        // Four gaps are subtracted for three columns, one at each edge and two between cells. With
        // a 1080 px screen and 12 px spacing, width is (1080-48)/3 = 344 and height is
        // (int)(1.25*344) = 430.
        itemWidth = (Init.mScreenWidth - (this.spancing * 4)) / 3;
        itemHeight = (int) (this.aspectRatio * itemWidth);
    }

    public static int getItemWidth() {
        return itemWidth;
    }

    public static int getItemHeight() {
        return itemHeight;
    }

    @Override
    public int getLayout() {
        return R.layout.item_topic_goods;
    }

    @Override
    public void setView(Goods goods, GoodsViewHolder goodsViewHolder, int i) {
        if (goods != null) {
            Glide.with(this.mContext).load(goods.picUrl).apply(this.mRequestOptions).into(goodsViewHolder.image);
            goodsViewHolder.name.setText(goods.name);
            // The price is shown as the yuan sign followed by retailPrice's string form.
            goodsViewHolder.price.setText("￥" + goods.retailPrice);
        }
    }

    @Override
    public GoodsViewHolder getViewHolder(View view) {
        return new GoodsViewHolder(view);
    }
}
