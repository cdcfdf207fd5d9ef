/*
 * Binds OldUserWriteVo items to rows of the item_old_userwrite layout. For each row it shows the
 * author's avatar and nickname, the title, content, add time, an optional zhushi line and an image
 * grid. The constructor reads the zhushi label, text size and color from resources once, so
 * setView does not look them up for every row. setView hides the badge, both tags and all three
 * action texts on every bind. OldUserWriteHolder looks up the row's child views once per inflated
 * row.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.bean.old.OldUserWriteVo;
import com.md.fhl.init.Init;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.views.FhlNineLayout;

import java.util.List;

public class OldUserWriteAdapter extends BaseRecyclerAdapter<OldUserWriteVo, OldUserWriteAdapter.OldUserWriteHolder> {

  public String zhushiLabel;
  public int zhushiTextSize;
  public int zhushiColor;
  public int itemWidth = 0;

  public OldUserWriteAdapter(Context context, List<OldUserWriteVo> list) {
    super(context, list);
    float padding = context.getResources().getDimension(R.dimen.circle_item_margin);
    // getDimension returns pixels. With a screen width of 1080 and a margin of 12, the width is
    // 540 - 36 = 504.
    itemWidth = (int) (Init.mScreenWidth / 2 - 3 * padding);
    this.zhushiLabel = mContext.getResources().getString(R.string.zhushi_label);
    this.zhushiTextSize = (int) mContext.getResources().getDimension(R.dimen.x_text_size);
    this.zhushiColor = mContext.getResources().getColor(R.color.text_color_33);
  }

  @Override
  public int getLayout() {
    int res = R.layout.item_old_userwrite;
    return res;
  }

  @Override
  public void setView(OldUserWriteVo take, OldUserWriteHolder holder, int position) {
    // A null item returns early, so the holder keeps whatever it last showed.
    if (take == null) {
      return;
    }
    // Without a userVo, the avatar and nickname views are left unchanged.
    if (take.userVo != null) {
      Glide.with(mContext)
          .load(take.userVo.avatar)
          .apply(mHeaderOptions)
          .into(holder.avatar);
      holder.nickname.setText(take.userVo.nickname);
    }
    holder.badge.setVisibility(View.GONE);
    holder.tagOne.setVisibility(View.GONE);
    holder.tagTwo.setVisibility(View.GONE);
    holder.actionThree.setVisibility(View.GONE);

    holder.titleView.setText(take.title);
    holder.contentView.setText(take.content);
    holder.addTimeView.setText(take.addTime);
    // The label is put in front of the zhushi text. The label itself, its size and its color go to
    // FhlTools.formatLp, which writes the result into zhushiText.
    if (!TextUtils.isEmpty(take.zhushi)) {
      holder.zhushiLayout.setVisibility(View.VISIBLE);
      String zhushitext = zhushiLabel + take.zhushi;
      FhlTools.formatLp(zhushitext, holder.zhushiText, zhushiLabel, zhushiTextSize, zhushiColor);
    } else {
      holder.zhushiLayout.setVisibility(View.GONE);
    }
    holder.actionOne.setVisibility(View.GONE);
    holder.actionTwo.setVisibility(View.GONE);
    // The grid is hidden here before the image check below.
    holder.imageGrid.setVisibility(View.GONE);

    List<String> imgs = take.bigimgs;
    if (imgs != null && imgs.size() > 0) {
      // A non-empty image list is limited to three shown images, and the grid is set to match the
      // parent's width.
      holder.imageGrid.setMaxShowCount(3);
      holder.imageGrid.setMatchParent(true);
      holder.imageGrid.updateUI(take.bigimgs);
    } else {
      holder.imageGrid.setVisibility(View.GONE);
    }
  }

  @Override
  public OldUserWriteHolder getViewHolder(View view) {
    return new OldUserWriteHolder(view);
  }

  public static class OldUserWriteHolder extends RecyclerView.ViewHolder {
    public ImageView avatar;
    public TextView nickname;
    public TextView badge;
    public TextView tagOne;
    public TextView tagTwo;

    public TextView titleView;
    public TextView contentView;

    public TextView zhushiText;
    public LinearLayout zhushiLayout;

    public FhlNineLayout imageGrid;
    public TextView addTimeView;
    public TextView actionOne;
    public TextView actionTwo;
    public TextView actionThree;

    /**
     * The ids are tied to item_old_userwrite; a view missing from that layout leaves its field
     * null.
     */
    public OldUserWriteHolder(View view) {
      super(view);
      avatar = (ImageView) view.findViewById(R.id.avatar);
      nickname = (TextView) view.findViewById(R.id.nickname);
      badge = (TextView) view.findViewById(R.id.badge);
      tagOne = (TextView) view.findViewById(R.id.tag_one);
      tagTwo = (TextView) view.findViewById(R.id.tag_two);
      titleView = (TextView) view.findViewById(R.id.title);
      contentView = (TextView) view.findViewById(R.id.content);
      imageGrid = (FhlNineLayout) view.findViewById(R.id.image_grid);
      addTimeView = (TextView) view.findViewById(R.id.add_time);

      zhushiLayout = (LinearLayout) view.findViewById(R.id.zhushi_layout);
      zhushiText = (TextView) view.findViewById(R.id.zhushi_text);

      LinearLayout actionLayout = (LinearLayout) view.findViewById(R.id.action_layout);
      ImageView imageOne = (ImageView) view.findViewById(R.id.action_icon_one);
      ImageView imageTwo = (ImageView) view.findViewById(R.id.action_icon_two);
      ImageView imageThree = (ImageView) view.findViewById(R.id.action_icon_three);
      TextView actionreadText = (TextView) view.findViewById(R.id.action_count_read);
      // actionOne, actionTwo and actionThree hold the read, reply and favor texts respectively.
      actionOne = (TextView) view.findViewById(R.id.action_read_text);
      TextView replyCountText = (TextView) view.findViewById(R.id.reply_count);
      actionTwo = (TextView) view.findViewById(R.id.action_reply_text);
      actionThree = (TextView) view.findViewById(R.id.action_favor_text);

      View line = view.findViewById(R.id.divider1);
    }
  }
}
