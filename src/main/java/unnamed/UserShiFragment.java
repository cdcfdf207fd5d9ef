/*
 * Shows a paged list of UserShi entries fetched from "/fhl/write/getList", optionally limited to
 * one SwczGroup. newInstance stores the sort order and group in the arguments, getParams reads
 * them back, and getBodyMap turns them and the current page into request fields. Tapping an entry
 * opens its detail screen, or opens the login screen when no user is logged in.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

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

public class UserShiFragment extends BaseListFragment<UserShi> {

    public int mSort = 0;
    public ShiAdapter shiAdapter;
    public SwczGroup swczGroup = null;

    public static UserShiFragment newInstance(int sort, SwczGroup group) {
        Bundle args = new Bundle();
        args.putInt("sort", sort);
        args.putSerializable("group", group);
        UserShiFragment fragment = new UserShiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getParams(Bundle args) {
        if (args != null) {
            // Missing arguments leave mSort at 0 and swczGroup null.
            mSort = args.getInt("sort", 0);
            swczGroup = (SwczGroup) args.getSerializable("group");
        }
    }

    @Override
    public BaseListFragment.ItemListener<UserShi> getListener() {
        return new BaseListFragment.ItemListener<UserShi>() {
            @Override
            public void onItemClickListener(UserShi item) {
                if (UserManager.isNotLogin()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                if (null != item) {
                    UserShiciDetailActivity.start(getActivity(),  item.id, swczGroup);
                }
            }

            @Override
            public void onItemLongClickListener(UserShi item) {

            }
        };
    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the generic type, so the response is parsed as
        // BaseList<UserShi>.
        return new TypeToken<BaseList<UserShi>>() {
        }.getType();
    }

    @Override
    public String getUrl() {
        return "/fhl/write/getList";
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        if (swczGroup != null){
            // groupId is sent only when a group is set, and is omitted otherwise.
            map.put("groupId", swczGroup.id);
        }
        // Numbers are sent as strings, e.g. sort 2 on page 1 gives "2" and "1"; "isReviewed" is
        // always "true".
        map.put("sort", mSort + "");
        map.put("page", mPage + "");
        map.put("isReviewed", "true");//已审查
        Log.d("UserShiciFragment2", "mSort-->" + mSort);
        return map;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<UserShi> list) {
        // The adapter wraps mList using the application context and is kept in shiAdapter.
        shiAdapter = new ShiAdapter(getActivity().getApplicationContext(), mList);
        return shiAdapter;
    }
}
