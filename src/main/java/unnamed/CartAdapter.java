/*
 * Builds the shopping cart rows from CartDetail items. setView shows the check mark, picture,
 * name, joined specifications, price and quantity. It then attaches the handlers that forward
 * check taps and quantity changes to the CartActionListener, together with the row's current
 * adapter position. The adapter never changes the item itself: the listener has to update the data
 * and rebind for the row to show the new state.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.mall.CartDetail;
import com.md.fhl.views.AddDecView;

import java.util.List;

/**
 * The cart's rows: check mark, picture, name, specifications, price and the quantity stepper. A
 * tap on the check mark and a change of the quantity go to the {@link CartActionListener}; the
 * row keeps showing its item's state until the list is rebuilt.
 */
public class CartAdapter extends BaseRecyclerAdapter<CartDetail, CartAdapter.CartViewHolder> {

    public interface CartActionListener {
        void onCheckedChanged(int position);

        void onQuantityChanged(int position, int quantity);
    }

    public CartActionListener cartActionListener;

    public CartAdapter(Context context, List<CartDetail> list) {
        super(context, list);
    }

    public void setCartActionListener(CartActionListener listener) {
        this.cartActionListener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.item_cart;
    }

    @Override
    public CartViewHolder getViewHolder(View view) {
        return new CartViewHolder(view);
    }

    @Override
    public void setView(CartDetail item, final CartViewHolder holder, int position) {
        if (item == null) {
            return;
        }
        // The icon only reflects item.checked. A tap does not flip it here.
        holder.checkView.setImageResource(item.checked ? R.drawable.check : R.drawable.uncheck);
        Glide.with(mContext).load(item.picUrl).apply(mRequestOptions).into(holder.picView);
        holder.nameView.setText(item.goodsName);
        // Specifications are joined with single spaces, so ["红色","XL"] becomes "红色 XL". A null
        // list gives an empty line.
        StringBuilder spec = new StringBuilder();
        if (item.specifications != null) {
            for (String s : item.specifications) {
                if (spec.length() > 0) {
                    spec.append(' ');
                }
                spec.append(s);
            }
        }
        holder.specView.setText(spec.toString());
        holder.priceView.setText("￥" + item.price);
        // The old listener is removed before setCount and a new one is set after it, so setCount
        // runs with no listener attached to this reused row.
        holder.countView.setOnCountChangListener(null);
        holder.countView.setCount(item.number);
        holder.countView.setOnCountChangListener(count -> {
            // The position is read when the event fires, not taken from the bind-time argument,
            // because the row may have moved since binding. Events on a row with no position are
            // dropped.
            int pos = holder.getAdapterPosition();
            if (cartActionListener != null && pos != RecyclerView.NO_POSITION) {
                cartActionListener.onQuantityChanged(pos, count);
            }
        });
        holder.checkView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (cartActionListener != null && pos != RecyclerView.NO_POSITION) {
                cartActionListener.onCheckedChanged(pos);
            }
        });
    }

    public static class CartViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public ImageView picView;
        public TextView nameView;
        public TextView specView;
        public TextView priceView;
        public AddDecView countView;

        public CartViewHolder(View itemView) {
            super(itemView);
            checkView = itemView.findViewById(R.id.cart_check_iv);
            picView = itemView.findViewById(R.id.goods_img_iv);
            nameView = itemView.findViewById(R.id.goods_name_tv);
            specView = itemView.findViewById(R.id.goods_guige_tv);
            priceView = itemView.findViewById(R.id.goods_price_tv);
            countView = itemView.findViewById(R.id.add_dec_view);
        }
    }
}
