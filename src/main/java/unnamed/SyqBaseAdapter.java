package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.bean.fhl.SyqVo;

import java.util.List;

/**
 * The base of the friends' circle feed adapters (AbsSyqFragment pages such as SyqHomeFragment):
 * rows of posts (SyqVo).
 */
public abstract class SyqBaseAdapter<VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<SyqVo, VH> {

    public SyqBaseAdapter(Context context, List<SyqVo> list) {
        super(context, list);
    }
}
