/*
 * Pages through TurnHistoryVo records from /fhl/turn/getTurnHistory, sending only the page number,
 * and shows them through TurnHistoryAdapter. It takes no arguments, and clicks and long clicks do
 * nothing.
 */
package com.md.fhl.fragment;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.vip.TurnHistoryVo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.TurnHistoryAdapter;

public class TurnHistoryFragment extends BaseListFragment<TurnHistoryVo> {
   public static BaseListFragment newInstance() {
      return new TurnHistoryFragment();
   }
   /**
    * Nothing to read, since newInstance attaches no arguments.
    */
   @Override public void getParams(Bundle params) {

   }

   @Override public BaseRecyclerAdapter getAdapter(List<TurnHistoryVo> mList) {
      return new TurnHistoryAdapter(getActivity().getApplicationContext(), mList);
   }

   @Override public HashMap<String, Object> getBodyMap() {
      HashMap<String, Object> map = new HashMap<>();
      // The page is the only body field and is sent as a string.
      map.put("page", "" + mPage);
      return map;
   }

   @Override public OnItemListener getListener() {
      return new OnItemListener<TurnHistoryVo>() {
         @Override public void onItemClickListener(TurnHistoryVo item) {

         }

         @Override public void onItemLongClickListener(TurnHistoryVo item) {

         }
      };
   }

   @Override public Type getType() {
      return new TypeToken<BaseList<TurnHistoryVo>>() {
      }.getType();
   }

   @Override public String getUrl() {
      return "/fhl/turn/getTurnHistory";
   }
}
