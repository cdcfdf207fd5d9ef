/*
 * Shows a paged list of UserShi entries, optionally narrowed to one group and one other user; the
 * sort type chooses between a collect list and a write list. newInstance packs sort, group and
 * user id into the arguments, and getParams reads them back. getUrl and getBodyMap turn those
 * values into the request. Tapping an item opens its detail screen for a result, and coming back
 * reloads the list.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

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

public class UserShiListFragment extends BaseListFragment<UserShi> {

    /* 排序类型 */
    public int sortType = 0;
    public long otherUserId = 0;
    public SwczGroup group = null;

    @Override
    public String getUrl() {
        // Sort type 7 is the only value that switches to the collect endpoint; every other value,
        // including the fallback 6 from getParams, uses the write list.
        if (sortType == 7) {
            return "/fhl/collect/getCollectList";
        } else {
            return "/fhl/write/getList";
        }
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<UserShi> list) {
        return new ShiAdapter(getActivity().getApplicationContext(), list);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        // Optional keys are left out rather than sent empty: groupId only when a group is held,
        // otherUserId only when it is positive. page comes from the base list's counter.
        HashMap<String, Object> map = new HashMap<>();
        if (group != null) map.put("groupId", group.id);
        map.put("sort", sortType);
        map.put("page", mPage);
        if (otherUserId > 0) map.put("otherUserId", otherUserId);
        return map;
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            // Missing keys fall back to 6 and 0; with no bundle at all, the field initializers
            // keep sortType at 0.
            sortType = bundle.getInt("sort", 6);
            otherUserId = bundle.getLong("otherUserId", 0);
            group = (SwczGroup)bundle.getSerializable("group");
        }
    }

    @Override
    public Type getType() {
        Type type = new TypeToken<BaseList<UserShi>>(){}.getType();
        return type;
    }

    @Override
    public ItemListener getListener() {
        return new ItemListener<UserShi>() {
            @Override
            public void onItemClickListener(UserShi userShi) {
                if (UserManager.isNotLogin()) {
                    LoginActivity.start(getActivity());
                    return;
                }
                Intent intent = new Intent(getActivity(), UserShiciDetailActivity.class);
                intent.putExtra("shiciId", userShi.id);
                intent.putExtra("group", group);
                // Request code 1 is what onActivityResult checks before refreshing, whatever
                // resultCode comes back.
                startActivityForResult(intent, 1);
            }

            @Override
            public void onItemLongClickListener(UserShi userShi) {

            }
        };
    }

    public static UserShiListFragment newInstance(int sort, SwczGroup group, long otherUserId) {
        UserShiListFragment fragment = new UserShiListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        bundle.putLong("otherUserId", otherUserId);
        bundle.putSerializable("group", group);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            refresh();
        }
    }

    public void setGroup(SwczGroup group) {
        // Replaces the group and reloads only when a group is already held and the id differs.
        // With no group held, the new one is ignored. The argument must be non-null while a group
        // is held.
        if (this.group != null && group.id != this.group.id) {
            this.group = group;
            refresh();
        }
    }
}
