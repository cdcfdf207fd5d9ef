/*
 * Binds mall goods rows with a Glide-loaded picture, name, optional brief and two prices prefixed
 * with a yuan sign, using the base adapter's mContext and mRequestOptions. The constructor also
 * works out a half-screen item width.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.mall.Goods;
import com.md.fhl.init.Init;

import java.util.List;

public class GoodsAdapter extends BaseRecyclerAdapter<Goods, GoodsAdapter.GoodsViewHolder> {
    public GoodsAdapter(Context context, List<Goods> data) {
        super(context, data);
        Resources resources = context.getResources();
        float margin = resources.getDimension(R.dimen.three_margin);
        // Half the screen width minus three margins, truncated to int. For example, a 1080 px
        // screen and a 10 px margin give 540 - 30 = 510.
        itemWidth = (int) (Init.mScreenWidth/2 - margin*3.0F);
    }
    /**
     * Field initialisers run before the rest of the constructor body, so this 0 is replaced by the
     * computed width and does not overwrite it.
     */
    public int itemWidth = 0;
    @Override
    public GoodsViewHolder getViewHolder(View view) {
        return new GoodsViewHolder(view);
    }

    @Override
    public void setView(Goods goods, GoodsViewHolder holder, int position) {
        if(goods!=null){
            Glide.with(mContext).load(goods.picUrl).apply(mRequestOptions).into(holder.image);
            holder.name.setText(goods.name);
            // A brief that is null, empty or only whitespace is hidden with GONE so it takes no
            // space. Otherwise it is made visible again, which matters because holders are
            // recycled between rows.
            if(goods.brief!=null&&!goods.brief.trim().equals("")){
                holder.brief.setText(goods.brief);
                holder.brief.setVisibility(View.VISIBLE);
            }else{
                holder.brief.setVisibility(View.GONE);
            }

            // Prices are joined to the yuan sign in their string form, so a value of 12.5 shows as
            // ￥12.5.
            holder.counterPrice.setText("￥"+goods.counterPrice);
            holder.retailPrice.setText("￥"+goods.retailPrice);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_goods;
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView brief;
        public TextView counterPrice, retailPrice;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            brief = itemView.findViewById(R.id.brief);
            counterPrice = itemView.findViewById(R.id.counter_price);
            retailPrice = itemView.findViewById(R.id.retail_price);
        }
    }
}
