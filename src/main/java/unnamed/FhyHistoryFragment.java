/*
 * Lists the user's history records page by page, sending the current page number and reading a
 * BaseList wrapper. The adapter is kept in a field when it is created. Tapping a row sends a user
 * who is not logged in to the login screen and does nothing otherwise.
 */
package unnamed;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.history.FhyHistory;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class FhyHistoryFragment extends BaseListFragment<FhyHistory> {



    public static FhyHistoryFragment newInstance() {
        Bundle args = new Bundle();
        FhyHistoryFragment fragment = new FhyHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public FhyHistoryAdapter adapter;

    @Override
    public BaseRecyclerAdapter getAdapter(List<FhyHistory> list) {
        adapter = new FhyHistoryAdapter(getActivity().getApplicationContext(), mList);

        return adapter;
    }

    @Override
    public void getParams(Bundle args) {

    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap map = new HashMap();
        // The page is sent as a string, e.g. page 2 goes as "2".
        map.put("page", ""+mPage);
        return map;
    }

    @Override
    public String getUrl() {
        return "/fhl/user/getFhyHistory";
    }

    @Override
    public Type getType() {
        // The response is parsed as a paged BaseList wrapper rather than a bare list.
        return new TypeToken<BaseList<FhyHistory>>() {
        }.getType();
    }

    @Override
    public ItemListener<FhyHistory> getListener() {
        return new ItemListener<FhyHistory>() {
            @Override
            public void onItemClickListener(FhyHistory item) {
                if (UserManager.isNotLogin()) {
                    LoginActivity.start(getActivity());
                }

            }

            @Override
            public void onItemLongClickListener(FhyHistory item) {

            }

        };
    }
}
