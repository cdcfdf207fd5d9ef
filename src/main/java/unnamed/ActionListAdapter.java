/*
 * Binds FActionVo items into rows of the item_send_action layout by supplying BaseRecyclerAdapter
 * with its layout, view-holder factory and per-row binding. setView loads the logo through Glide
 * with the base class's request options and fills name, collected count, reward, intro, a time
 * line and an organizer line. The constructor's mode argument decides which time value the row
 * shows.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallafen.nplayer.R;
import com.md.fhl.bean.action.FActionVo;

import java.util.List;

public class ActionListAdapter extends BaseRecyclerAdapter<FActionVo,ActionListAdapter.ActionViewHolder> {

    /**
     * Selects the time line: 1 and 2 both show collectEndTime as an end time, 3 shows addTime as a
     * publish time, and any other value sets no time text.
     */
    public int mode;
    public ActionListAdapter(Context context, int mode, List<FActionVo> list) {
        super(context, list);
        this.mode = mode;
    }

    @Override
    public void setView(FActionVo vo, ActionViewHolder viewHolder, int position) {
        // A null item returns before any view is touched, so the row keeps whatever it last
        // displayed.
        if (vo == null) {
            return;
        }
        Glide.with(mContext).load(vo.actionLogo).apply(mRequestOptions).into(viewHolder.coverImage);
        viewHolder.nameText.setText(vo.actionName);
        viewHolder.collectedText.setText("已收集：" + vo.zuopinCount + "首");
        viewHolder.rewardText.setText("奖励金：" + vo.actionFhy);
        viewHolder.introText.setText("简介：" + vo.actionDes);
        if (mode == 1) {
            viewHolder.timeText.setText("结束时间：" + vo.collectEndTime);
        } else if (mode == 2) {
            viewHolder.timeText.setText("结束时间：" + vo.collectEndTime);
        } else if (mode == 3) {//发布时间
            viewHolder.timeText.setText("发布时间：" + vo.addTime);
        }
        // A group (stVo) takes precedence over a person (userVo); when both are null the organizer
        // text is not set.
        if (vo.stVo != null) {
            viewHolder.organizerText.setText("负责诗社：" + vo.stVo.groupName);
        } else if (vo.userVo != null) {
            viewHolder.organizerText.setText("负责人：" + vo.userVo.nickname);
        }
    }

    @Override
    public ActionViewHolder getViewHolder(View view) {
        return new ActionViewHolder(view);
    }

    @Override
    public int getLayout() {
        return R.layout.item_send_action;
    }

    /**
     * Looks up each child view once by id, so binding does no findViewById calls.
     */
    public static class ActionViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView nameText;
        public TextView organizerText;
        public TextView collectedText;
        public TextView rewardText;
        public TextView timeText;
        public TextView introText;

        public ActionViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.ih_cover);
            nameText = (TextView) itemView.findViewById(R.id.tv_action_name);
            organizerText = (TextView) itemView.findViewById(R.id.tv_organizer);
            collectedText = (TextView) itemView.findViewById(R.id.tv_collected_count);
            rewardText = (TextView) itemView.findViewById(R.id.tv_fhy_count);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            introText = (TextView) itemView.findViewById(R.id.tv_action_intro);
        }
    }
}
