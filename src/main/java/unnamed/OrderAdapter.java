/*
 * Binds Order items to a mall order row that shows the first goods item's picture and name, the
 * number of goods, the status text and the actual price. The holder looks up the row views once,
 * and setView fills them for each position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.bean.mall.Order;
import com.md.fhl.bean.mall.OrderGoods;

import java.util.List;

public class OrderAdapter extends  BaseRecyclerAdapter<Order,OrderAdapter.OrderViewHolder> {

    public OrderAdapter(Context mContext, List<Order> mList) {
        super(mContext, mList);
    }

    @Override
    public void setView(Order model, OrderAdapter.OrderViewHolder holder, int position) {
        if(model!=null){
            // Only the first goods entry is shown. When the list is empty, the picture, name and
            // count keep whatever the recycled holder displayed last.
            if(model.goodsList!=null &&!model.goodsList.isEmpty()){
                OrderGoods orderGoods = model.goodsList.get(0);
                Glide.with(mContext).load(orderGoods.picUrl).apply(mRequestOptions).into(holder.picture);
                holder.nameView.setText(orderGoods.goodsName);
                // The count is the list size, so three goods show "共：3 件".
                holder.countView.setText("共："+model.goodsList.size()+" 件");
            }
            holder.statusView.setText(model.orderStatusText);
            // The price is prefixed with the yen sign, so an actualPrice of 12.5 shows "￥12.5".
            holder.priceView.setText("￥"+model.actualPrice);
        }
    }

    @Override
    public OrderAdapter.OrderViewHolder getViewHolder(View view) {
        return new OrderViewHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.item_mall_order;
    }

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture;
        public TextView statusView;
        public TextView nameView;
        public TextView priceView;
        public TextView countView;

        public OrderViewHolder(final View itemView) {
            super(itemView);
            this.picture = itemView.findViewById(R.id.order_goods_iv);
            TextView timeView = itemView.findViewById(R.id.txt_time);
            this.statusView = itemView.findViewById(R.id.txt_status);
            this.nameView = itemView.findViewById(R.id.txt_goods_name);
            this.priceView = itemView.findViewById(R.id.txt_price);
            this.countView = itemView.findViewById(R.id.txt_com_num);
        }
    }
}
