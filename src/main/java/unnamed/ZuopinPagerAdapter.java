package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.fhl.ModelZuopin;

import java.util.List;

/**
 * The pages of the template works pager (ModelShiciActivity, ModelMyActivity,
 * ModelShenheActivity): one work a page, its picture under its title and text, drawn in the
 * work's own text and background colours.
 */
public class ZuopinPagerAdapter extends BaseRecyclerAdapter<ModelZuopin, ZuopinPagerAdapter.PageHolder> {

    public ZuopinPagerAdapter(Context context, List<ModelZuopin> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_model_zuopin;
    }

    @Override
    public PageHolder getViewHolder(View view) {
        return new PageHolder(view);
    }

    @Override
    public void setView(ModelZuopin item, PageHolder holder, int position) {
        holder.timuTv.setText(item.timu);
        holder.contentTv.setText(item.content);
        int textColor = parseColor(item.textColor, Color.BLACK);
        holder.timuTv.setTextColor(textColor);
        holder.contentTv.setTextColor(textColor);
        holder.itemView.setBackgroundColor(parseColor(item.bgColor, Color.WHITE));
        Glide.with(mContext).load(item.imgUrl).apply(mRequestOptions).into(holder.picIv);
    }

    /** A colour the work names ("#rrggbb"), or the given one when it names none or a bad one. */
    public static int parseColor(String color, int orElse) {
        if (color == null || color.trim().isEmpty()) {
            return orElse;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return orElse;
        }
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public ImageView picIv;
        public TextView timuTv;
        public TextView contentTv;

        public PageHolder(View itemView) {
            super(itemView);
            picIv = itemView.findViewById(R.id.model_zuopin_pic_iv);
            timuTv = itemView.findViewById(R.id.model_zuopin_timu_tv);
            contentTv = itemView.findViewById(R.id.model_zuopin_content_tv);
        }
    }
}
