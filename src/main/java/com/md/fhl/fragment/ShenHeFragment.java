/*
 * Pages through UserShi entries from /fhl/write/getList that are flagged unreviewed, by filling
 * the BaseListFragment hooks. newInstance stores sort and group in the fragment arguments, and
 * getParams reads them back into fields. getBodyMap turns those fields and the current page into
 * the request body, and getType gives Gson the BaseList shape to parse. A click opens the entry's
 * detail screen, or the login screen when no user is signed in.
 */
package com.md.fhl.fragment;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.md.fhl.activity.fhl.UserShiciDetailActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.fhl.SwczGroup;
import com.md.fhl.bean.fhl.UserShi;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.UserShiAdapter;

public class ShenHeFragment extends BaseListFragment<UserShi> {

   public int mSort = 0;
   public SwczGroup mGroup = null;

   /**
    * The keys "sort" and "group" must match the ones getParams reads. group may be null, and then
    * no groupId is sent.
    */
   public static BaseListFragment newInstance(int sort, SwczGroup group) {
      ShenHeFragment fragment = new ShenHeFragment();
      Bundle args = new Bundle();
      args.putInt("sort", sort);
      args.putSerializable("group", group);
      fragment.setArguments(args);
      return fragment;
   }

   @Override public BaseListAdapter getAdapter(List<UserShi> mList) {
      return new UserShiAdapter(getActivity().getApplicationContext(), mList);
   }

   @Override public HashMap<String, Object> getBodyMap() {
      HashMap<String, Object> map = new HashMap<>();
      if (mGroup != null) {
         map.put("groupId", mGroup.id);
      }
      // Sort and page go as strings. "isReviewed" set to "false" is the only body field that
      // differs from UserShiciFragment2, which calls the same URL.
      map.put("sort", "" + mSort);
      map.put("page", "" + mPage);
      map.put("isReviewed", "false");
      return map;
   }

   @Override public OnItemListener getListener() {
      return new OnItemListener<UserShi>() {
         @Override public void onItemClickListener(UserShi item) {
            if (UserManager.isNotLogin()){
               LoginActivity.start(getActivity());
               return;
            }
            //跳转到详情页面
            UserShiciDetailActivity.start(getActivity(), item.id, mGroup);
         }

         @Override public void onItemLongClickListener(UserShi item) {

         }
      };
   }

   @Override public void getParams(Bundle params) {
      if (params != null) {
         // Without arguments the fields keep sort 0 and no group.
         mSort = params.getInt("sort", 0);
         mGroup = (SwczGroup) params.getSerializable("group");
      }
   }

   @Override public Type getType() {
      return new TypeToken<BaseList<UserShi>>() {
      }.getType();
   }

   @Override public String getUrl() {
      return "/fhl/write/getList";
   }
}
