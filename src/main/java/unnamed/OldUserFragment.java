/*
 * Lists old user records from "/fhl/olduser/getOldUsers" page by page, optionally narrowed by the
 * nickname and mobile that setFilter stores before refreshing. Tapping a row opens a one-choice
 * dialog whose choice calls bindUser. bindUser posts that record's userid to
 * "/fhl/olduser/bandUser" and toasts either the server's failure message or a success string.
 * Replies are parsed as a BaseList of OldUser.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class OldUserFragment extends BaseListFragment<OldUser> {

    /**
     * Null means no filter: getBodyMap adds nickname and mobile only when they are non-null.
     */
    public String nickname;
    public String mobile;

    public static OldUserFragment newInstance() {
        OldUserFragment mFragment = new OldUserFragment();
        return mFragment;
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<OldUser>>() {
        }.getType();
    }

    public void getParams(Bundle args) {

    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<OldUser> list) {
        BaseRecyclerAdapter adapter = new OldUserAdapter(getActivity().getApplicationContext(), list);
        adapter.setOnViewClickListener(new BaseRecyclerAdapter.OnViewClickListener<OldUser>() {

            @Override
            public void onViewClick(View view, OldUser item) {
            }


        });
        return adapter;
    }

    @Override
    public String getUrl() {
        return "/fhl/olduser/getOldUsers";
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        HashMap<String, Object> bodyMap = new HashMap<>();
        if (nickname != null) bodyMap.put("nickname", nickname);
        if (mobile != null) bodyMap.put("mobile", mobile);
        // The page number is sent as a string; for example, mPage 2 becomes "2".
        bodyMap.put("page", mPage + "");
        return bodyMap;
    }

    @Override
    public ItemListener<OldUser> getListener() {
        return new ItemListener<OldUser>() {
            @Override
            public void onItemClickListener(final OldUser item) {
                showActionDialog(item);
            }

            @Override
            public void onItemLongClickListener(OldUser item) {

            }
        };
    }

    /**
     * Any exception while building or showing the dialog is printed, and the dialog is then not
     * shown. One example is getActivity() returning null after the fragment detaches.
     */
    public void showActionDialog(final OldUser user) {
        try {
            String[] actions = {getActivity().getString(R.string.user_bind_to_mine)};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(R.drawable.ic_launcher).setItems(actions,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Only a default branch exists, so any tapped entry binds the user;
                            // the list holds one action.
                            switch (which) {
                                default:
                                    OldUserFragment.this.bindUser(user);
                                    break;
                            }
                        }

                    }).setCancelable(true);
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void bindUser(OldUser oldUser) {
        HashMap<String,Object> bodyMap = new HashMap<>();
        bodyMap.put("oldUserId",oldUser.userid);
        ApiClient.post("/fhl/olduser/bandUser", bodyMap, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(getActivity(), msg);
            }

            @Override
            public void onSuccess(String responseBody) {
                // Guarded because the reply can arrive after the fragment has left its activity,
                // when getActivity() returns null and getString would throw.
                try {
                    ToastUtils.showShort(getActivity(), getActivity().getString(R.string.user_bind_bind_success));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces both filters at once, and passing null for one drops it from the next request.
     * refresh then reloads the list.
     */
    public void setFilter(String nickName, String mobile) {
        this.nickname = nickName;
        this.mobile = mobile;

        refresh();
    }
}
