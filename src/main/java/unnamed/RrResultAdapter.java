/*
 * Lists results with a Glide-loaded avatar, a nickname and a count line built from a string
 * resource. highlightSubstring colours the first occurrence of the count inside that formatted
 * line and sets it on the view.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.game.RRResult;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class RrResultAdapter extends BaseRecyclerAdapter<RRResult, RrResultAdapter.RrResultViewHolder> {

    public RrResultAdapter(Context context, List<RRResult> data) {
        super(context, data);
    }
    @Override
    public RrResultViewHolder getViewHolder(View view) {
        return new RrResultViewHolder(view);
    }

    @Override
    public void setView(RRResult rrResult, RrResultViewHolder holder, int position) {
        if(rrResult!=null){
            Glide.with(mContext).load(rrResult.avatar).apply(mRequestOptions).into(holder.avatar);
            String str = mContext.getResources().getString(R.string.hege_count_show);
            // The count is turned into a string before formatting, so the resource's placeholder
            // receives its text.
            String tempStr = String.format(str, ""+rrResult.hegeCount);
            // Highlighting uses indexOf, so it colours the first place in the formatted line where
            // the count's digits appear.
            highlightSubstring(tempStr, holder.hegeCount, ""+rrResult.hegeCount);
            holder.nickname.setText(rrResult.nickname);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_rr;
    }

    public static class RrResultViewHolder extends RecyclerView.ViewHolder {
        public NiceImageView avatar;
        public TextView nickname, hegeCount;

        public RrResultViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            nickname = itemView.findViewById(R.id.nickname);
            hegeCount = itemView.findViewById(R.id.hege_count);
        }
    }

    /**
     * mainString must not be null, since indexOf is called on it. A null or unfound substring sets
     * plain text. Otherwise the span runs from start to start plus length; for "passed 12 times"
     * and "12" it covers indexes 7 to 9, exclusive.
     */
    public void highlightSubstring(String mainString, TextView textView, String
            substring) {
        if (substring != null) {
            int start = mainString.indexOf(substring);
            if (start >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder
                        (mainString);
                int color = mContext.getResources().getColor(R.color.status_orange);
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                // EXCLUSIVE_INCLUSIVE means text inserted right after the span would take its
                // colour, but text inserted before it would not.
                builder.setSpan(span, start, start + substring.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                textView.setText(builder);
            } else {
                textView.setText(mainString);
            }
        } else {
            textView.setText(mainString);
        }
    }

}
