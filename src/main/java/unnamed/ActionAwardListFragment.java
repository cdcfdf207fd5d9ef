/*
 * Shows a paged list of award entries for one action through the BaseListFragment machinery. The
 * action id arrives through fragment arguments, and each request body carries it along with the
 * current page. Responses are parsed with a Gson type token and shown in an AwardZpAdapter.
 * Tapping an item opens its detail screen, but only for a logged-in user, and a screen that
 * returns OK can ask for the list to be reloaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.action.ZuopinDetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.action.ActionZuopinVo;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ActionAwardListFragment extends BaseListFragment<ActionZuopinVo> {

    /**
     * Stores actionId under the "actionId" argument key, which getParams reads back; create the
     * fragment through this method so that requests carry an id.
     */
    public static ActionAwardListFragment newInstance(String actionId) {
        ActionAwardListFragment fragment = new ActionAwardListFragment();
        Bundle args = new Bundle();
        args.putString("actionId", actionId);
        fragment.setArguments(args);
        return fragment;
    }

    public AwardZpAdapter adapter;

    public String actionId = null;

    @Override
    public void getParams(Bundle arguments) {
        if(arguments != null) {
            actionId = arguments.getString("actionId");
        }
    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the generic argument, so Gson parses the response
        // as a BaseList of ActionZuopinVo rather than as raw maps.
        return new TypeToken<BaseList<ActionZuopinVo>>(){}.getType();
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<ActionZuopinVo> mList) {
        // Binds to the fragment's own mList field rather than the mList argument, uses the
        // application context, and keeps the adapter in a field.
        adapter = new AwardZpAdapter(getActivity().getApplicationContext(), this.mList);
        return adapter;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("actionId", actionId);
        // The page is sent as a string, so mPage 2 becomes "2".
        bodyMap.put("page", "" + mPage);
        return bodyMap;
    }

    @Override
    public String getUrl() {
        return "/fhl/action/getAwardList";
    }

    @Override
    public BaseListFragment.ItemListener<ActionZuopinVo> getListener() {
        return new BaseListFragment.ItemListener<ActionZuopinVo>(){
            @Override
            public void onItemClickListener(ActionZuopinVo data) {
                // A user who is not logged in goes to the login screen, and the detail screen is
                // not opened.
                if(UserManager.isNotLogin()){
                    LoginActivity.start(getActivity());
                    return;
                }
                if(data!=null){
                    // The final argument 3 is passed unchanged to the detail launch.
                    ZuopinDetailActivity.launch(getActivity(), data.id, data.actionId, 3);
                }
            }

            @Override
            public void onItemLongClickListener(ActionZuopinVo data) {

            }
        };
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result whose needRefresh extra is true reloads the list; any other result
        // leaves it as it is.
        if(resultCode == Activity.RESULT_OK) {
            boolean needRefresh = data.getBooleanExtra("needRefresh", false);
            if(needRefresh) {
                refresh();
            }
        }
    }
}
