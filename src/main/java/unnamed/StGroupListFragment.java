/*
 * Paged list of StGroupVo items fetched from /fhl/st/getStList with a sort type and page number.
 * The sort type travels in the fragment arguments to getParams, which sets the field that
 * getBodyMap later sends. Taps open the detail screen, or the login screen when no user is signed
 * in.
 */
package unnamed;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.st.StDetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.st.StGroupVo;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class StGroupListFragment extends BaseListFragment<StGroupVo>{
    public StGroupAdapter adapter;
    /**
     * Stays 0 unless getParams reads another value under the key sort.
     */
    public int sortType = 0;

    public static StGroupListFragment newInstance(int sortType) {
        Bundle args = new Bundle();
        args.putInt("sort", sortType);
        StGroupListFragment fragment = new StGroupListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<StGroupVo> data) {
        // Built over the base fragment's mList rather than the data parameter, and kept in the
        // adapter field.
        adapter = new StGroupAdapter(getActivity().getApplicationContext(), mList);
        return adapter;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("sort", "" + sortType);
        bodyMap.put("page", "" + mPage);
        return bodyMap;
    }

    @Override
    public String getUrl() {
        return "/fhl/st/getStList";
    }

    @Override
    public ItemListener<StGroupVo> getListener() {
        return new ItemListener<StGroupVo>() {
            @Override
            public void onItemClickListener(StGroupVo stGroupVo) {
                // Login is checked first, so a signed-out user is sent to login even when the item
                // is null.
                if(UserManager.isNotLogin()){
                    LoginActivity.start(getActivity());
                    return;
                }
                if(stGroupVo!=null){
                    StDetailActivity.start(getActivity(), stGroupVo);

                }
            }

            @Override
            public void onItemLongClickListener(StGroupVo stGroupVo) {

            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {
        // A null bundle, or one without the sort key, leaves sortType at 0.
        if(bundle!=null){
            sortType = bundle.getInt("sort", 0);
        }
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<StGroupVo>>() {
        }.getType();
    }


}
