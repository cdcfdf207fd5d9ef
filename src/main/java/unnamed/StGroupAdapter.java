/*
 * RecyclerView adapter for a list of groups. Each row shows the group logo, name, owner, member
 * count, wealth, joining fee and description. The base adapter inflates item_st_rv, getViewHolder
 * looks up the views once per row, and setView fills them from each item. The logo is loaded
 * through Glide using the base class's request options. Text fields use fixed labels joined with
 * the item's values.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.md.fhl.bean.st.StGroupVo;
import com.md.fhl.bean.user.UserVo;

import java.util.List;

/**
 * @描述 热门社团rv适配器
 */
public class StGroupAdapter extends BaseRecyclerAdapter<StGroupVo, StGroupAdapter.GroupViewHolder> {


    public StGroupAdapter(Context context, List<StGroupVo> data) {
        super(context, data);
    }

    @Override
    public int getLayout() {
        return R.layout.item_st_rv;
    }

    @Override
    public void setView(StGroupVo groupVo, GroupViewHolder v, int pos) {
        // A null item leaves the recycled row showing whatever it held before.
        if (groupVo != null) {
            Glide.with(mContext).load(groupVo.groupLogo).apply(mRequestOptions).into(v.logoView);
            v.nameView.setText(groupVo.groupName);
            // With userCount 12 this reads "共：12人".
            v.memberCountView.setText("共："+groupVo.userCount+"人");
            v.feeView.setText("财富："+groupVo.groupFhy);
            v.joinFeeView.setText("入社费："+groupVo.minFhy);
            v.introView.setText("简介："+groupVo.groupDes);
            UserVo user = groupVo.userVo;
            // Without an owner, the owner text is cleared.
            if(user!=null){
                v.ownerView.setText("社长："+user.nickname);
            } else {
                // The row must be reset explicitly, or a recycled holder would keep the previous
                // group's owner.
                v.ownerView.setText("");
            }
        }
    }


    @Override
    public GroupViewHolder getViewHolder(View itemView) {
        return new GroupViewHolder(itemView);
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;

        public TextView nameView,ownerView,memberCountView,feeView,joinFeeView,introView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.logo);
            nameView = itemView.findViewById(R.id.name);
            ownerView = itemView.findViewById(R.id.owner);
            memberCountView = itemView.findViewById(R.id.memberCount);
            feeView = itemView.findViewById(R.id.fee);
            joinFeeView = itemView.findViewById(R.id.joinFee);
            introView = itemView.findViewById(R.id.intro);
        }
    }


}
