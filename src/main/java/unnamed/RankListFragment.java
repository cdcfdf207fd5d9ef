/*
 * Shows a ranking for the answer set identified by ssId, fetched from the rank endpoint with that
 * id in the request body. getParams reads the id from the arguments that newInstance sets. The
 * list is marked as unpaged, and tapping a row opens that user's detail page.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.bean.ss.AnswerRank;
import com.md.fhl.fragment.BaseListFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class RankListFragment extends BaseListFragment<AnswerRank> {

    //答题ID
    public int ssId = 0;

    @Override
    public BaseRecyclerAdapter getAdapter(List<AnswerRank> dataList) {
        // Builds the adapter with the application context and the current ssId.
        return new AnswerRankAdapter(getActivity().getApplicationContext(), dataList, ssId);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("ssId", ssId);
        return body;
    }

    @Override
    public BaseListFragment.ItemListener getListener() {
        return new BaseListFragment.ItemListener<AnswerRank>() {
            @Override
            public void onItemClickListener(AnswerRank vo) {
                //点击跳到用户详情页面
                UserDetailActivity.startForUid(getActivity(), vo.userId);
            }

            // Long presses are ignored.
            @Override
            public void onItemLongClickListener(AnswerRank answerRank) {

            }
        };
    }

    @Override
    public void getParams(Bundle args) {
        if (args != null) {
            // Missing arguments or a missing key leave the id at 0.
            ssId = args.getInt("ssId", 0);
        }
    }

    @Override
    public Type getType() {
        return new TypeToken<List<AnswerRank>>(){}.getType();
    }

    @Override
    public String getUrl() {
        return "/ss/rank/getSsRank";
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Marks the list as unpaged once the base view setup has run.
        isNoPage = true;
    }

    /**
     * Stores the id in the arguments, where getParams reads it back.
     */
    public static RankListFragment newInstance(int ssId) {
        RankListFragment fragment = new RankListFragment();
        Bundle args = new Bundle();
        args.putInt("ssId", ssId);
        fragment.setArguments(args);
        return fragment;
    }

}
