/*
 * Paged list fragment that shows the gifts received by one user. newInstance stores the user in
 * the arguments, and getParams restores it into targetUser. getBodyMap then sends that user's id
 * and the current page to the listGiftHistory endpoint. getType lets the base class parse the
 * response as a BaseList of gift records. The adapter's give-back button opens the gift screen
 * addressed to the sender of that record.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.other.GiveGiftActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.gift.GiftHistoryVo;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.fragment.BaseListFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class GiftHistoryFragment extends BaseListFragment<GiftHistoryVo> {

    public UserVo targetUser;

    /**
     * The "userVo" key must match the one read in getParams.
     */
    public static BaseListFragment newInstance(UserVo user) {
        GiftHistoryFragment fragment = new GiftHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userVo", user);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 适配器
     */
    @Override
    public BaseRecyclerAdapter getAdapter(List<GiftHistoryVo> data) {
        // The adapter gets the application context, so it does not hold the activity itself.
        BaseRecyclerAdapter<GiftHistoryVo,GiftHistoryAdapter.GiftHistoryViewHolder> adapter = new GiftHistoryAdapter(getActivity().getApplicationContext(), data);
        adapter.setOnViewClickListener(new BaseRecyclerAdapter.OnViewClickListener<GiftHistoryVo>() {
            @Override
            public void onViewClick(View view, GiftHistoryVo vo) {
                switch (view.getId()){
                    case R.id.gift_give_back:{
                        UserVo fromUser = vo.fromUser;
                        // Records without a sender are ignored, since there is no one to give back
                        // to.
                        if(fromUser==null){
                            return;
                        }
                        GiveGiftActivity.startForUser(getActivity(), fromUser.nickname, fromUser.id);
                    }break;
                }
            }
        });
        return adapter;
    }

    /**
     * 请求参数集
     */
    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // targetUser must already have been restored by getParams, or this dereference throws. The
        // page is sent as a string, for example "2" when mPage is 2.
        map.put("toUserId",targetUser.id);
        map.put("page", mPage + "");
        return map;
    }

    /**
     * 列表Item点击事件
     */
    @Override
    public ItemListener getListener() {
        // Both handlers are empty, so tapping or long-pressing a row does nothing; only the
        // give-back button acts.
        return new ItemListener<GiftHistoryVo>() {
            @Override
            public void onItemClickListener(GiftHistoryVo item) {


            }

            @Override
            public void onItemLongClickListener(GiftHistoryVo item) {

            }
        };
    }

    /**
     * 取参数
     */
    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            this.targetUser = bundle.getParcelable("userVo");
        }
    }


    /**
     * 类型
     */
    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the full generic type BaseList<GiftHistoryVo> for
        // Gson at runtime.
        return new TypeToken<BaseList<GiftHistoryVo>>() {
        }.getType();
    }

    /**
     * 链接
     */
    @Override
    public String getUrl() {
        return "/fhl/gift/listGiftHistory";
    }


}
