/*
 * Lists game groups fetched from "/fhl/game/getGameList" by filling in BaseListFragment's hooks
 * for URL, parse type, request body, adapter and click handling. The rrMode flag travels from
 * newInstance through the "isRr" argument into getParams. It is then used twice: it is sent in the
 * request body, and it picks the screen a tapped group opens.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.game.ChangeLpActivity;
import com.md.fhl.activity.game.RoomsActivity;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.fragment.BaseListFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class GameGroupListFragment extends BaseListFragment<GameGroup> {
    /**
     * Stays false when the fragment has no arguments, because getParams only reads a non-null
     * bundle.
     */
    public boolean rrMode;

    public static BaseListFragment newInstance(boolean isRr) {
        BaseListFragment fragment = new GameGroupListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRr", isRr);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            rrMode = bundle.getBoolean("isRr");
        }
    }

    @Override
    public String getUrl() {
        return "/fhl/game/getGameList";
    }

    @Override
    public Type getType() {
        // The anonymous TypeToken subclass keeps the generic List<GameGroup> type at runtime, so
        // Gson can build typed elements.
        return new TypeToken<List<GameGroup>>() {
        }.getType();
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<GameGroup> list) {
        // Uses the application context.
        BaseRecyclerAdapter adapter = new GameGroupAdapter(getActivity().getApplicationContext(), list);
        return adapter;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isRr", rrMode);
        // The game type is always sent as 1, alongside the isRr flag.
        map.put("gameType", 1);
        return map;
    }

    @Override
    public BaseListFragment.ItemListener getListener() {
        return new ItemListener<GameGroup>() {
            @Override
            public void onItemClickListener(GameGroup bean) {
                // In rr mode a tap opens the room list for the group; otherwise it goes to
                // ChangeLpActivity.
                if (rrMode) {
                    RoomsActivity.start(getActivity(), bean);
                } else {
                    ChangeLpActivity.launch(getActivity(), bean);
                }
            }

            @Override
            public void onItemLongClickListener(GameGroup bean) {

            }
        };
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Sets the base class's isNoPage flag only after the base initialisation has run.
        isNoPage = true;
    }

}
