package unnamed;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.FhlApplication;
import com.md.fhl.activity.shici.PlayMp3ListActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.Listen;
import com.md.fhl.bean.gxjd.GxjdChildItem;
import com.md.fhl.fragment.BaseListFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The list page of the listen playlist (PlayMp3ListActivity): the listens of one menu item, paged
 * from the backend, rows drawn by ListenAdapter. allListens keeps everything loaded so that a
 * search filters from the whole set and an empty search brings it back.
 */
public class ListenListFragment extends BaseListFragment<Listen> {

    public GxjdChildItem menuItem;
    public PlayMp3ListActivity.ItemActionListener itemActionListener;
    public List<Listen> allListens = new ArrayList<>();

    public static ListenListFragment newInstance(GxjdChildItem menuItem) {
        ListenListFragment fragment = new ListenListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", menuItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            menuItem = (GxjdChildItem) bundle.getSerializable("item");
        }
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<Listen> list) {
        ListenAdapter adapter = new ListenAdapter(getActivity().getApplicationContext(), list,
                menuItem == null ? null : menuItem.img, itemActionListener);
        adapter.player = FhlApplication.serviceBinder;
        mBaseAdapter = adapter;
        return adapter;
    }

    @Override
    public String getUrl() {
        return "/fhl/listen/getListens";
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("typeBh", menuItem == null ? "" : menuItem.typeBh + "");
        map.put("page", mPage + "");
        return map;
    }

    /**
     * Rows report their taps through the item action listener; the list's own taps do nothing.
     */
    @Override
    public ItemListener<Listen> getListener() {
        return new ItemListener<Listen>() {
            @Override
            public void onItemClickListener(Listen vo) {
            }

            @Override
            public void onItemLongClickListener(Listen vo) {
            }
        };
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<Listen>>() {
        }.getType();
    }

    @Override
    public void onRequestSuccess(List<Listen> list) {
        super.onRequestSuccess(list);
        allListens.clear();
        allListens.addAll(mList);
    }

    public void setItemActionListener(PlayMp3ListActivity.ItemActionListener listener) {
        itemActionListener = listener;
        if (mBaseAdapter instanceof ListenAdapter) {
            ((ListenAdapter) mBaseAdapter).listener = listener;
        }
    }

    public List<Listen> getItems() {
        return mList;
    }

    /**
     * Keeps the listens whose name or author holds the text; an empty text shows all again. When
     * nothing matches the list stays as it is.
     */
    public void filter(String text) {
        String key = text == null ? "" : text.trim();
        List<Listen> found = new ArrayList<>();
        for (Listen listen : allListens) {
            if ((listen.name != null && listen.name.contains(key))
                    || (listen.zuozhe != null && listen.zuozhe.contains(key))) {
                found.add(listen);
            }
        }
        if (found.isEmpty()) {
            return;
        }
        mList.clear();
        mList.addAll(found);
        if (mBaseAdapter != null) {
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The current row shows the playing animation while playing.
     */
    public void setPlaying(boolean playing) {
        if (mBaseAdapter instanceof ListenAdapter) {
            ListenAdapter adapter = (ListenAdapter) mBaseAdapter;
            adapter.player = FhlApplication.serviceBinder;
            adapter.setShowAnimation(playing);
        }
    }

    public void setPaused(boolean paused) {
        if (mBaseAdapter instanceof ListenAdapter) {
            ((ListenAdapter) mBaseAdapter).setHideAnimation(paused);
        }
    }
}
