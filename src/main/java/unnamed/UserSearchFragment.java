/*
 * Lists users matching a nickname and/or mobile search, fetched page by page from
 * /fhl/user/searchUser through the base list fragment. The base fragment takes the URL, request
 * body and Gson result type from the overrides here and shows the results with a
 * UserSearchAdapter. Tapping a row opens that user's detail screen, while a click on a view inside
 * the row sends a contact request for that user.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.hx.utils.ChatUserTools;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class UserSearchFragment extends BaseListFragment<UserVo> {

    public String nickname;
    public String mobile;
    public boolean searchFriend = true;


    /**
     * Search terms are not passed here; they are set later through setSearchTerms.
     */
    public static UserSearchFragment newInstance() {
        UserSearchFragment userSearchFragment = new UserSearchFragment();
        return userSearchFragment;
    }

    @Override
    public ItemListener<UserVo> getListener() {
        return new ItemListener<UserVo>() {
            @Override
            public void onItemClickListener(UserVo userVo) {
                UserDetailActivity.startForUid(getActivity(),userVo.id);
            }

            @Override
            public void onItemLongClickListener(UserVo userVo) {

            }
        };
    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the generic BaseList<UserVo> type, so Gson can
        // parse the list items as UserVo.
        return new TypeToken<BaseList<UserVo>>() {
        }.getType();
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        // Null terms are left out of the body. Example: nickname "ann", mobile null, page 2 gives
        // nickname "ann", page "2" and isSearchFriend true.
        HashMap<String, Object> result = new HashMap<>();
        if (nickname != null){
            result.put("nickname", nickname);
        }
        if (mobile != null){
            result.put("mobile", mobile);
        }
        result.put("page", mPage + "");
        result.put("isSearchFriend", searchFriend);
        return result;
    }

    @Override
    public void getParams(Bundle bundle) {

    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<UserVo> list) {
        // getActivity() must be non-null here, so the fragment has to be attached when the adapter
        // is built.
        UserSearchAdapter userAdapter = new UserSearchAdapter(getActivity().getApplicationContext(), list);
        userAdapter.setOnViewClickListener(new BaseRecyclerAdapter.OnViewClickListener<UserVo>() {
            @Override
            public void onViewClick(View v,UserVo data) {
                if(data!=null){
                    addContact(data);
                }
            }
        });
        return userAdapter;
    }

    @Override
    public String getUrl() {
        return "/fhl/user/searchUser";
    }


    /**
     * Both terms are replaced together, so passing null for one drops it from the next request;
     * refresh() then reloads the list with the new body.
     */
    public void setSearchTerms(String nickname,String mobile) {
        this.nickname = nickname;
        this.mobile = mobile;
        refresh();
    }

    public final void addContact(UserVo data) {
        if(data != null){
            try {
                // Any exception from the contact request is only printed, so the user sees no
                // error.
                ChatUserTools.addContact(getActivity(), data.id, "");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
