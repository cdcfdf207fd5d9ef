/*
 * Paged list screen of UserShi items fetched from "/fhl/write/getList". createInstance stores sort
 * and an optional group in the arguments, and getParams reads them back under the same keys.
 * getBodyMap turns them, with the inherited page number, into the request body. getType lets Gson
 * decode the reply as BaseList<UserShi>, and tapping an item opens its detail for logged-in users.
 */
package unnamed;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.fhl.UserShiciDetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.bean.fhl.UserShi;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class WriteListFragment extends BaseListFragment<UserShi> {
    public int sort = 0;
    public SwczGroup group = null;

    public WriteListFragment() { }

    @Override
    public String getUrl() {
        return "/fhl/write/getList";
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<UserShi> list) {
        return new ShiAdapter(getActivity().getApplicationContext(), list);
    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the generic argument, which a plain class literal
        // would lose.
        return new TypeToken<BaseList<UserShi>>(){}.getType();
    }

    @Override
    public void getParams(Bundle bundle) {
        // With no bundle, sort stays 0 and group stays null; a missing "group" key also gives
        // null.
        if(bundle != null){
            this.sort = bundle.getInt("sort",0);
            this.group = (SwczGroup) bundle.getSerializable("group");
        }
    }

    @Override
    public HashMap<String,Object> getBodyMap() {
        HashMap<String,Object> map = new HashMap<>();
        // groupId is sent only when a group is set. Every other value goes as a string, so sort 2
        // and page 1 become "2" and "1".
        if(group != null){
            map.put("groupId",group.id);
        }

        map.put("sort",sort+"");
        map.put("page",mPage+"");
        map.put("isReviewed","false");
        return map;
    }

    /**
     * 静态工厂方法,需要什么参数,在这里添加
     */
    public static BaseListFragment createInstance(int sort,SwczGroup newgroup) {
        BaseListFragment baseListFragment = new WriteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        bundle.putSerializable("group", newgroup);
        baseListFragment.setArguments(bundle);

        return baseListFragment;
    }

    @Override
    public ItemListener getListener() {
        return new ItemListener<UserShi>() {
            @Override
            public void onItemClickListener(UserShi s) {
                // When not logged in, the login screen opens and the detail screen is skipped.
                if(UserManager.isNotLogin()){
                    LoginActivity.start(getActivity());
                    return;
                }

                // group is null when the fragment was created without one.
                UserShiciDetailActivity.start(getActivity(), s.id,group);
            }

            @Override
            public void onItemLongClickListener(UserShi s) {
            }
        };
    }
}
