package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.bean.action.DengMiText;

import java.util.List;

/**
 * One character a cell of a lantern riddle (GuaDengActivity, GuessDengActivity, DengmiFragment):
 * a character whose show flag is set shows highlighted; the others are blank white cells, so a
 * riddle hides them until they are guessed or hinted (and the setter taps them to toggle).
 */
public class TextGridAdapter extends BaseAdapter<DengMiText, TextGridAdapter.TextHolder> {

    public TextGridAdapter(Context context, List<DengMiText> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_text_grid;
    }

    @Override
    public TextHolder getViewHolder(View view) {
        return new TextHolder(view);
    }

    @Override
    public void setView(DengMiText item, TextHolder holder, int position) {
        holder.textTv.setText(item.show ? item.text : "");
        holder.textTv.setSelected(item.show);
        holder.textTv.setBackgroundColor(item.show ? Color.parseColor("#D03A2B") : Color.WHITE);
        holder.textTv.setTextColor(item.show ? Color.WHITE : Color.parseColor("#333333"));
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextView textTv;

        public TextHolder(View itemView) {
            super(itemView);
            textTv = itemView.findViewById(R.id.grid_text_tv);
        }
    }
}
