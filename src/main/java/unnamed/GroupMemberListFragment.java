/*
 * Shows the members of one group fetched from "/fhl/st/getStMembers" with status 0 in the body,
 * and lets a privileged viewer approve or reject them. newInstance packs the sort order, the group
 * id and the viewer's own membership record into arguments, which getParams reads back. Both the
 * adapter's item click and the base list's long press lead to showReviewDialog. The choice made in
 * that dialog goes to updateStatus, which posts it to "/fhl/st/updateStStatus".
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.gallafen.nplayer.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.bean.BaseList;
import com.md.fhl.bean.st.StGroupMemberVo;
import com.md.fhl.fragment.BaseListFragment;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class GroupMemberListFragment extends BaseListFragment<StGroupMemberVo> {
    /**
     * Both ids default to 0 when the argument is absent.
     */
    public int sortType = 0;
    public int groupId = 0;
    /**
     * The viewer's own membership record; its level and userId decide whether the review dialog
     * opens.
     */
    public StGroupMemberVo currentUserInfo;
    public JoinRequestAdapter joinRequestAdapter;

    public static GroupMemberListFragment newInstance(int sort, int id, StGroupMemberVo info) {
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        bundle.putInt("stId", id);
        bundle.putParcelable("userStInfo", info);
        GroupMemberListFragment fragment = new GroupMemberListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getParams(Bundle bundle) {
        if (bundle != null) {
            sortType = bundle.getInt("sort", 0);
            groupId = bundle.getInt("stId", 0);
            currentUserInfo = bundle.getParcelable("userStInfo");
        }
    }

    @Override
    public String getUrl() {
        return "/fhl/st/getStMembers";
    }

    @Override
    public Type getType() {
        return new TypeToken<BaseList<StGroupMemberVo>>() {
        }.getType();
    }

    @Override
    public BaseRecyclerAdapter getAdapter(List<StGroupMemberVo> list) {
        // The adapter is built over the base class's mList, not the list parameter, and it is also
        // kept in joinRequestAdapter.
        joinRequestAdapter = new JoinRequestAdapter(getActivity().getApplicationContext(), mList);
        joinRequestAdapter.setListener(new JoinRequestAdapter.ItemClickListener() {
            @Override
            public void onItemClick(StGroupMemberVo vo, int i) {
                showReviewDialog(vo);
            }
        });
        return joinRequestAdapter;
    }

    @Override
    public HashMap<String, Object> getBodyMap() {
        // sort and page are sent as strings, stId as an int and status as the byte 0.
        HashMap map = new HashMap();
        map.put("stId", groupId); // groupId
        map.put("sort", sortType+""); // sortType
        map.put("page", mPage+""); //mPage
        map.put("status", (byte) 0);
        return map;
    }

    @Override
    public BaseListFragment.ItemListener<StGroupMemberVo> getListener() {
        return new ItemListener<StGroupMemberVo>() {

            @Override
            public void onItemClickListener(StGroupMemberVo item) {
                // A plain tap only redirects to login when nobody is logged in; otherwise it does
                // nothing.
                if(UserManager.isNotLogin()) {
                    LoginActivity.start(getActivity());
                }
            }

            @Override
            public void onItemLongClickListener(StGroupMemberVo id) {
                showReviewDialog(id);
            }
        };
    }

    /**
     * Shows no dialog when the viewer's level is 0 or below, or when the viewer is the member in
     * question. Any exception is caught and printed, including the NullPointerException raised
     * when currentUserInfo or the member is null.
     */
    public final void showReviewDialog(StGroupMemberVo id) {
        try {
            if (currentUserInfo.level <= 0) {
                return;
            }
            if (currentUserInfo.userId == id.userId) {
                return;
            }
            String[] items = {"通过", "不通过"};
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            AlertDialog.Builder builder = dialog.setIcon(R.drawable.ic_launcher).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 ("通过") sends status 1, and any other index sends 2.
                    if (which == 0) {
                        updateStatus(id, 1);
                    } else {
                        updateStatus(id, 2);
                    }


                }
            });

            builder.setCancelable(true);
            AlertDialog dialog1 = builder.create();
            dialog1.show();
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Sends the member record's id, not its userId, together with the group id. The callbacks only
     * show a toast, the server message on failure or fixed text on success, and the list is not
     * reloaded here.
     */
    public final void updateStatus(StGroupMemberVo memberVo, int status) {
        if (memberVo == null){
            return;
        }
        HashMap<String, Object> params = new HashMap();
        params.put("id", memberVo.id);
        params.put("stId", groupId);
        params.put("status", status); //1通过2不通过
        ApiClient.post("/fhl/st/updateStStatus", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showShort(getContext(), msg );
            }

            @Override
            public void onSuccess(String json) {
                ToastUtils.showShort(getContext(), "设置成功！" );
            }
        });
    }

}
