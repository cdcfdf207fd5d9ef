/*
 * Shows UserShi entries from /fhl/write/getList with "isReviewed" set to "true", otherwise built
 * like ShenHeFragment. Sort and group travel through the fragment arguments into fields,
 * getBodyMap sends them with the current page, and getType gives Gson the BaseList shape. Clicking
 * an entry needs a signed-in user and opens its detail screen with the current group.
 */
package com.md.fhl.fragment;

import android.os.Bundle;
import android.util.Log;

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

public class UserShiciFragment2 extends BaseListFragment<UserShi> {

   public int mSort = 0;
   public SwczGroup mGroup = null;

   /**
    * The keys "sort" and "group" must match those getParams reads. group may be null, which drops
    * groupId from requests.
    */
   public static UserShiciFragment2 newInstance(int sort, SwczGroup group) {
      Bundle args = new Bundle();
      args.putInt("sort", sort);
      args.putSerializable("group", group);
      UserShiciFragment2 fragment = new UserShiciFragment2();
      fragment.setArguments(args);
      return fragment;
   }

   @Override public BaseListAdapter getAdapter(List<UserShi> list) {
      // The created adapter is stored in the adapter field as well as returned.
      adapter = new UserShiAdapter(getActivity().getApplicationContext(), mList);
      return adapter;
   }
   public UserShiAdapter adapter;
   @Override public HashMap<String, Object> getBodyMap() {
      HashMap<String, Object> map = new HashMap<>();
      // groupId is sent only when a group was passed in.
      if (mGroup != null) {
         map.put("groupId", mGroup.id);
      }
      // Sort and page go as strings, and the sort value is logged on each request.
      map.put("sort", "" + mSort);
      map.put("page", "" + mPage);
      map.put("isReviewed", "true");
      Log.d("UserShiciFragment2","mSort-->"+mSort);
      return map;
   }

   @Override public OnItemListener<UserShi> getListener() {
      return new OnItemListener<UserShi>() {
         @Override public void onItemClickListener(UserShi item) {
            if (UserManager.isNotLogin()){
               LoginActivity.start(getActivity());
               return;
            }
            // A null item is ignored, so such a click does nothing beyond the login check.
            if (item != null) {
               //跳转到详情页面
               UserShiciDetailActivity.start(getActivity(), item.id, mGroup);
            }
         }

         @Override public void onItemLongClickListener(UserShi item) {

         }
      };
   }

   @Override public void getParams(Bundle params) {
      if (params != null) {
         // Without arguments the defaults stay sort 0 and no group.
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
