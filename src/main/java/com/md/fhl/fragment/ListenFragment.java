/*
 * Shows a paged list of Listen items for one GxjdChildItem, requesting them by the item's typeBh
 * and drawing them with a ListenAdapter that also gets the item's image and a play listener. After
 * each successful load it seeds MpService's play list if that list is empty, copies the shown list
 * into allListens and notifies the hosting PlayMp3ListActivity. filterListens later rebuilds the
 * shown list from that copy, so copyListens must have run before any filtering.
 */
package com.md.fhl.fragment;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.shici.PlayMp3ListActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.Listen;
import com.md.fhl.bean.gxjd.GxjdChildItem;
import com.md.fhl.service.MpService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ExceptionLogger;
import unnamed.ListenAdapter;

public class ListenFragment extends BaseListFragment<Listen> {
    /**
     * Handed to each ListenAdapter this fragment builds, so setPlayListener must be called before
     * the adapter is created for the listener to reach it.
     */
    public PlayMp3ListActivity.PlayListener playListener = null;
    public int position = 1;
    public GxjdChildItem childItem = null;
    /**
     * allListens holds the full last-loaded list; filteredListens is scratch space that each
     * filterListens call rebuilds.
     */
    public ArrayList<Listen> filteredListens = new ArrayList<Listen>();
    public List<Listen> allListens = new ArrayList<Listen>();


    public static ListenFragment withItem(GxjdChildItem gxjdItem) {
        ListenFragment listenFragment = new ListenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", gxjdItem);
        listenFragment.setArguments(bundle);
        return listenFragment;
    }

    public void setPlayPosition(boolean isPlaying) {
        // Any failure, such as no adapter yet or an adapter of another type, is caught and logged
        // instead of thrown.
        try {
            ((ListenAdapter) mBaseAdapter).setPlayPosition(isPlaying);
        } catch (Exception e) {
            ExceptionLogger.log("ListenFragment", "setPlayPosition", e);
        }
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<Listen> mList) {
        mBaseAdapter = new ListenAdapter(getActivity().getApplicationContext(), mList, childItem.img, playListener);
        return mBaseAdapter;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("typeBh", childItem.typeBh + "");
        map.put("page", mPage + "");
        return map;
    }


    @Override
    public ItemListener getListener() {
        return new ItemListener<Listen>() {
            @Override
            public void onItemClickListener(Listen item) {
            }

            @Override
            public void onItemLongClickListener(Listen item) {

            }
        };
    }

    @Override
    public void getParams(Bundle bundle) {
        childItem = (GxjdChildItem) bundle.getSerializable("item");
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<Listen>>() {
        }.getType();
    }

    @Override
    public String getUrl() {
        return "/fhl/listen/getListens";
    }

    @Override
    public void onRequestSuccess(List<Listen> jList) {
        super.onRequestSuccess(jList);
        // The first loaded page becomes the service's play list only when it has none; later loads
        // leave that list untouched.
        if (MpService.playList.size() == 0) {
            MpService.setPlayList(jList);
        }
        // Runs after super.onRequestSuccess, so it copies whatever mList holds at that point; the
        // cast below requires the host to be a PlayMp3ListActivity.
        copyListens();
        position = this.position;
        ((PlayMp3ListActivity) getActivity()).onListensLoaded();
    }

    /**
     * Copies element by element instead of sharing the reference, because filterListens clears and
     * refills mList and would otherwise wipe the list it filters from.
     */
    public final void copyListens() {
        if (this.mList == null) {
            return;
        }
        allListens.clear();
        for (int i = 0; i < this.mList.size(); i++) {
            allListens.add(this.mList.get(i));
        }
    }

    public void setPlayListener(PlayMp3ListActivity.PlayListener playListener) {
        this.playListener = playListener;
    }

    public List<Listen> getListens() {
        return this.mList;
    }

    public void setPlaying(boolean isPlaying) {
        try {
            ((ListenAdapter) mBaseAdapter).setPlaying(isPlaying);
        } catch (Exception e) {
            ExceptionLogger.log("ListenFragment", "setPlayPosition", e);
        }
    }


    /**
     * Keeps items whose name or author contains filterStr. Example: with three loaded items and
     * one match, mList becomes that one item; filtering with an empty string then matches all
     * three again, since every string contains it. When nothing matches, the shown list is left as
     * it was.
     */
    public void filterListens(String filterStr) {
        if (allListens == null) return;
        filteredListens.clear();
        for (int i = 0; i < this.allListens.size(); i++) {
            Listen listen = this.allListens.get(i);
            if (listen.name.contains(filterStr) || listen.zuozhe.contains(filterStr)) {
                filteredListens.add(listen);
            }
        }
        if (filteredListens.size() <= 0) {
            return;
        }
        if (this.mBaseAdapter == null) {
            mBaseAdapter = new ListenAdapter(getActivity().getApplicationContext(), mList, childItem.img, playListener);
            recycler_view.setAdapter(this.mBaseAdapter);
        } else {
            this.mList.clear();
            this.mList.addAll(filteredListens);
            this.mBaseAdapter.notifyDataSetChanged();
        }
    }
}
