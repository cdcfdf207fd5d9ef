/*
 * Shows a single unpaged list of gift ranking rows for one user. newInstance stores the UserVo in
 * the arguments bundle, getParams reads it back into userVo, and getBodyMap sends its id as
 * toUserId in the request to "/fhl/gift/getTop5". The reply is parsed as a plain list of
 * GiftHistoryRankVo and shown by GiftHistoryRankAdapter.
 */
package unnamed;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.bean.gift.GiftHistoryRankVo;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.fragment.BaseListFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class GiftTop5Fragment extends BaseListFragment<GiftHistoryRankVo> {
    
    public UserVo userVo;
    
    public static BaseListFragment newInstance(UserVo userVo) {
        GiftTop5Fragment fragment = new GiftTop5Fragment();
        Bundle args = new Bundle();
        args.putParcelable("userVo", userVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<GiftHistoryRankVo> list) {
        return new GiftHistoryRankAdapter(getActivity().getApplicationContext(), list);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        // This dereferences userVo, so getParams must already have received a bundle holding
        // "userVo". With a null bundle, userVo stays null and this line throws.
        HashMap<String, Object> map = new HashMap<>();
        map.put("toUserId", userVo.id);
        return map;
    }

    @Override
    public BaseListFragment.ItemListener getListener() {
        return new BaseListFragment.ItemListener<GiftHistoryRankVo>() {
            @Override
            public void onItemClickListener(GiftHistoryRankVo item) {
                
            }

            @Override
            public void onItemLongClickListener(GiftHistoryRankVo item) {

            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {
        // Set before the null check, so paging is switched off even when no arguments arrive.
        isNoPage = true;
        if(bundle != null){
            userVo = bundle.getParcelable("userVo");
        }
    }

    @Override
    public Type getType() {
        return new TypeToken<List<GiftHistoryRankVo>>() {
        }.getType();
    }

    @Override
    public String getUrl() {
        return "/fhl/gift/getTop5";
    }
}
