/*
 * Searches old user accounts by nickname and mobile number and lets a chosen result be bound.
 * search stores both terms and then calls the inherited refresh. getBodyMap sends only the
 * non-null terms plus the page number to "/fhl/olduser/getOldUsers". Tapping a result opens a
 * one-item dialog. Choosing that item posts the result's userid to "/fhl/olduser/bandUser" and
 * shows a toast with the outcome.
 */
package com.md.fhl.fragment.old;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.old.OldUser;
import com.md.fhl.fragment.BaseListFragment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.HttpUtil;
import unnamed.SearchOldUserAdapter;
import unnamed.ToastUtil;

public class SearchOldUserFragment extends BaseListFragment<OldUser> {

    /**
     * Both terms start as null, so requests made before any search carry only the page.
     */
    public String nickname;
    public String mobile;

    public static SearchOldUserFragment newInstance() {
        return new SearchOldUserFragment();
    }

    @Override
    public String getUrl() {
        return "/fhl/olduser/getOldUsers";
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Null terms are left out of the body, so search(null, x) sends only mobile and page.
        if (nickname != null) {
            map.put("nickname", nickname);
        }
        if (mobile != null) {
            map.put("mobile", mobile);
        }
        map.put("page", "" + mPage);
        return map;
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<OldUser>>() {
        }.getType();
    }

    @Override
    public BaseListAdapter getAdapter(List<OldUser> mList) {
        // The parameter hides the inherited mList, so this adapter is built over the list passed
        // in, not over the field.
        SearchOldUserAdapter adapter = new SearchOldUserAdapter(getActivity().getApplicationContext(), mList);
        adapter.setOnViewClickListener(new BaseListAdapter.OnViewClickListener<OldUser>() {

            @Override
            public void onViewClick(View view, OldUser user) {

            }
        });
        return adapter;
    }


    @Override
    public void getParams(Bundle bundle) {

    }

    public void search(String nick, String ipn) {
        nickname = nick;
        mobile = ipn;
        // Both fields are set before refresh so that getBodyMap, which reads them, sees the new
        // terms.
        refresh();
    }

    @Override
    public OnItemListener<OldUser> getListener() {
        return new OnItemListener<OldUser>() {
            @Override
            public void onItemLongClickListener(OldUser user) {
            }

            @Override
            public void onItemClickListener(OldUser user) {
                showOptionsDialog(user);
            }
        };
    }

    public void showOptionsDialog(final OldUser user) {
        // Exceptions, such as getActivity() returning null, are printed and no dialog is shown.
        try {
            final String[] items = new String[1];
            items[0] = getActivity().getString(R.string.haswrong);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The dialog has a single item, so which is always 0, and selecting it calls
            // bindOldUser.
            builder.setIcon(R.drawable.ic_launcher).setItems(items, (dialog, which) -> SearchOldUserFragment.this.bindOldUser(user)).setCancelable(true);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void bindOldUser(final OldUser user) {
        HashMap<String, Object> map = new HashMap();
        map.put("oldUserId", user.userid);
        HttpUtil.post("/fhl/olduser/bandUser", map, new HttpUtil.Callback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The toast is wrapped in try because getActivity() can be null if the
                    // response arrives after the fragment is detached.
                    ToastUtil.show(getActivity(), getActivity().getString(R.string.bindalready));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int code, String response) {
                ToastUtil.show(getActivity(), response);
            }
        });
    }
}
