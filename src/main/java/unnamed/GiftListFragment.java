/*
 * Shows one category of gifts as a grid, loaded from the gift list endpoint with the category sent
 * in the request body. onCreateView reads the category from the arguments set by newInstance. The
 * fragment also registers with the event bus there and unregisters in onDestroy. Tapping a cell
 * passes the chosen gift and its view to the hosting GiveGiftActivity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.other.GiveGiftActivity;
import com.md.fhl.adapter.gift.GiftGridAdapter;
import com.md.fhl.bean.gift.GiftVo;
import com.md.fhl.views.LoadingLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class GiftListFragment extends PagedListFragment<GiftVo> implements View.OnClickListener {

    public GridView gridView;
    //礼物的类别值
    public int giftType = 0;

    /**
     * Lets the click listener map a grid position back to its gift, and is replaced by each
     * non-empty result.
     */
    public List<GiftVo> gifts;

    @Override
    public String getUrl() {
        return "/fhl/gift/listGift";
    }

    @Override
    public void initViews() {
        gridView = getView().findViewById(R.id.grid_view);
        loadingLayout = new LoadingLayout(getActivity(), gridView);
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("giftType", giftType);
        return body;
    }

    @Override
    public Type getType() {
        return new TypeToken<List<GiftVo>>(){}.getType();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Left at 0 when the arguments are missing, because the failure is caught and only
            // logged.
            giftType = getArguments().getInt("giftType");
        }catch (Exception e){
            e.printStackTrace();
        }

        EventBusHelper.registerSafely(this);
        return inflater.inflate(R.layout.fragment_gift_list, null);
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregisterSafely(this);
        super.onDestroy();
    }

    @Override
    public void onRequestSuccess(List<GiftVo> t) {
        // A null or empty result shows the empty state and keeps any earlier gifts and adapter in
        // place.
        if (t == null || t.size() == 0) {
            loadingLayout.showEmpty("暂无礼物");
            return;
        }
        this.gifts = t;
        gridView.setAdapter(new GiftGridAdapter(getActivity(), t));
        //监听子项点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Casts the host activity, so the fragment must be attached to a GiveGiftActivity when
            // a cell is tapped.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((GiveGiftActivity)getActivity()).selectGift(gifts.get(position), view);
            }
        });
    }

    /**
     * Stores the category in the arguments, where onCreateView reads it back.
     */
    public static GiftListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("giftType", type);
        GiftListFragment fragment = new GiftListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
