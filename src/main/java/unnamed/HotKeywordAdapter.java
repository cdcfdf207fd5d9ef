/*
 * RecyclerView adapter that shows a list of hot search keywords, one TextView per row. The base
 * adapter inflates getLayout for each row. getViewHolder binds the keyword view, and setView
 * copies each item's keyword into it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.bean.mall.HotKeyword;

import java.util.List;

/**
 * @描述 热门关键字rv适配器
 */
public class HotKeywordAdapter extends BaseRecyclerAdapter<HotKeyword, HotKeywordAdapter.HotKeywordViewHolder> {


    public HotKeywordAdapter(Context context, List<HotKeyword> data) {
        super(context, data);
    }

    @Override
    public int getLayout() {
        return R.layout.item_mall_search_default_rv;
    }

    @Override
    public void setView(HotKeyword hotKeyword, HotKeywordViewHolder v, int pos) {
        // A null item leaves the recycled row untouched, so it may still show an earlier keyword.
        if (hotKeyword != null) {
            v.keywordText.setText(hotKeyword.keyword);
        }
    }

    @Override
    public HotKeywordViewHolder getViewHolder(View itemView) {
        return new HotKeywordViewHolder(itemView);
    }

    public static class HotKeywordViewHolder extends RecyclerView.ViewHolder {
        public TextView keywordText;

        public HotKeywordViewHolder(View itemView) {
            super(itemView);
            // The id must exist in the row layout, or keywordText is null and setView throws.
            keywordText = itemView.findViewById(R.id.hotKeyword);
        }
    }


}
