/*
 * Binds Article items to a title-only row: each holder finds one text view, and setView writes the
 * article title into it, skipping null items.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.bean.Article;

import java.util.List;

public class ArticleTitleAdapter extends BaseRecyclerAdapter<Article, ArticleTitleAdapter.ArticleTitleViewHolder> {

    public ArticleTitleAdapter(Context mContext, List<Article> mList) {
        super(mContext, mList);
    }

    @Override
    public void setView(Article model, ArticleTitleAdapter.ArticleTitleViewHolder holder, int position) {
        // For a null item nothing is written, so a recycled holder keeps the title it showed last.
        if(model!=null){
            holder.titleView.setText(model.title);
        }
    }

    @Override
    public ArticleTitleAdapter.ArticleTitleViewHolder getViewHolder(View view) {
        return new ArticleTitleAdapter.ArticleTitleViewHolder(view);
    }

    @Override
    public int getLayout() {
        // This layout must contain a view with the id txt_title, since the holder looks that view
        // up and setView writes to it.
        return R.layout.item_article_1;
    }

    public static class ArticleTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ArticleTitleViewHolder(final View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.txt_title);
        }
    }
}
