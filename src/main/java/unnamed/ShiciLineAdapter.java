package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The lines of a poem on the portrait cards, one cell each. The cards lay the lines side by side
 * in one row, so unless {@code horizontal} a line reads top to bottom, one character under another.
 */
public class ShiciLineAdapter extends RecyclerView.Adapter<ShiciLineAdapter.LineHolder> {

    public final Context context;
    public final List<String> lines;
    public final boolean horizontal;
    public int textColor = Color.BLACK;

    public ShiciLineAdapter(Context context, List<String> lines, boolean horizontal) {
        this.context = context;
        this.lines = lines;
        this.horizontal = horizontal;
    }

    public void setTextColor(int color) {
        textColor = color;
        notifyDataSetChanged();
    }

    /** A colour as the templates give it, "#RRGGBB". */
    public void setTextColor(String color) {
        setTextColor(Color.parseColor(color));
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        if (!horizontal) {
            tv.setEms(1);
        }
        tv.setLayoutParams(new RecyclerView.LayoutParams(horizontal
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LineHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        holder.text.setText(lines.get(position));
        holder.text.setTextColor(textColor);
    }

    @Override
    public int getItemCount() {
        return lines == null ? 0 : lines.size();
    }

    public static class LineHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public LineHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
