package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.R;
import com.md.fhl.bean.game.SfyPkResult;

import java.util.List;

/**
 * Rows of a room game's result (the popups of ScjlPkResultPopuView, ScjlHistoryResultPopuView and
 * RoomPkResultPopuView): place, avatar, nickname and the count of lines that passed; the first
 * place is marked MVP. The popups sort and rank the list themselves.
 */
public class PkResultAdapter extends BaseRecyclerAdapter<SfyPkResult, PkResultAdapter.ResultHolder> {

    public PkResultAdapter(Context context, List<SfyPkResult> list) {
        super(context, list);
    }

    @Override
    public int getLayout() {
        return R.layout.item_pk_result;
    }

    @Override
    public ResultHolder getViewHolder(View view) {
        return new ResultHolder(view);
    }

    @Override
    public void setView(SfyPkResult item, ResultHolder holder, int position) {
        if (item == null) {
            return;
        }
        // Rows without a place yet (0) take their position in the sorted list.
        int place = item.mingci > 0 ? item.mingci : position + 1;
        holder.rankText.setText(String.valueOf(place));
        holder.nicknameText.setText(item.nickName);
        holder.hegeText.setText("合格：" + item.hege);
        holder.mvpText.setVisibility(place == 1 ? View.VISIBLE : View.INVISIBLE);
        Glide.with(mContext).load(item.txImg).apply(mHeaderOptions).into(holder.avatarImg);
    }

    public static class ResultHolder extends RecyclerView.ViewHolder {
        public TextView rankText;
        public ImageView avatarImg;
        public TextView nicknameText;
        public TextView hegeText;
        public TextView mvpText;

        public ResultHolder(View view) {
            super(view);
            rankText = view.findViewById(R.id.pk_result_rank_tv);
            avatarImg = view.findViewById(R.id.pk_result_avatar_img);
            nicknameText = view.findViewById(R.id.pk_result_nickname_tv);
            hegeText = view.findViewById(R.id.pk_result_hege_tv);
            mvpText = view.findViewById(R.id.pk_result_mvp_tv);
        }
    }
}
