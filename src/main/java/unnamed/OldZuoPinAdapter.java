package unnamed;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.old.OldUserWriteVo;

import java.util.List;

/**
 * Rows of the works that an old-version user wrote (OldZuoPinFragment): the first picture, the
 * title, the start of the text, and when it was written.
 */
public class OldZuoPinAdapter extends BaseListAdapter<OldUserWriteVo, StAdapter.RowHolder> {

    public OldZuoPinAdapter(Context context, List<OldUserWriteVo> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_logo_row;
    }

    @Override
    public StAdapter.RowHolder getViewHolder(View view) {
        return new StAdapter.RowHolder(view);
    }

    @Override
    public void setView(OldUserWriteVo item, StAdapter.RowHolder holder, int position) {
        holder.titleTv.setText(item.title);
        holder.subTv.setText(item.content);
        holder.infoTv.setText(item.addTime);
        String img = item.scalimgs != null && !item.scalimgs.isEmpty() ? item.scalimgs.get(0) : null;
        Glide.with(mContext).load(img).apply(mRequestOptions).into(holder.logoIv);
    }
}
