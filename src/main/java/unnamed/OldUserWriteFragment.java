/*
 * Paged list fragment that shows the works published by one author, identified by zuoPinUserId.
 * newInstance packs the sort value and the author id into the arguments. getParams restores the
 * id, and getBodyMap sends it with the current page to the getUserWrite endpoint. getType tells
 * the base class how to parse the response. Tapping a row first requires a login; a logged-in user
 * is then taken to the detail screen for that work.
 */
package unnamed;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.old.OldZuopinDetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.old.OldUserWriteVo;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class OldUserWriteFragment extends BaseListFragment<OldUserWriteVo> {

    public OldUserWriteAdapter adapter;

    /**
     * Stays 0 when no argument is supplied, and that value is then sent as is in the request.
     */
    public long zuoPinUserId = 0;  // 作品发布作者的用户ID

    /**
     * The "sort" and "zuoPinUserId" keys must match the ones read in getParams.
     */
    public static OldUserWriteFragment newInstance(int sort,long zuoPinUserId) {
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        bundle.putLong("zuoPinUserId", zuoPinUserId);
        OldUserWriteFragment contentTabFragment = new OldUserWriteFragment();
        contentTabFragment.setArguments(bundle);
        return contentTabFragment;
    }


    /**
     * 适配器
     */
    @Override
    public BaseRecyclerAdapter getAdapter(List<OldUserWriteVo> data) {
        // The created adapter is also kept in the adapter field, which gives the fragment a handle
        // to it.
        adapter = new OldUserWriteAdapter(getActivity().getApplicationContext(), mList);
        return adapter;
    }

    /**
     * 请求参数集
     */
    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // The page is sent as a string, while the author id is put in as a long.
        map.put("page", mPage + "");
        map.put("zuoPinUserId", zuoPinUserId);
        return map;
    }

    /**
     * 列表Item点击事件
     */
    @Override
    public ItemListener<OldUserWriteVo> getListener() {
        return new ItemListener<OldUserWriteVo>() {
            @Override
            public void onItemClickListener(OldUserWriteVo item) {
                // A user who is not logged in is sent to the login screen and the detail screen is
                // not opened.
                if(UserManager.isNotLogin()){
                    LoginActivity.start(getActivity());
                    return;
                }
                if(item!=null){
                    OldZuopinDetailActivity.start(getActivity(), item);
                }
            }

            @Override
            public void onItemLongClickListener(OldUserWriteVo item) {

            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {
        if(bundle!=null){
            int sort = bundle.getInt("sort", 0);
            // A missing key yields 0, the same as the field's default.
            zuoPinUserId = bundle.getLong("zuoPinUserId",0);
        }
    }


    /**
     * 类型
     */
    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the full generic type BaseList<OldUserWriteVo>
        // for Gson at runtime.
        return new TypeToken<BaseList<OldUserWriteVo>>() {
        }.getType();
    }

    /**
     * 链接
     */
    @Override
    public String getUrl() {
        return "/fhl/olduser/getUserWrite";
    }


}
