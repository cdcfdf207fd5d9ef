/*
 * Builds a member action menu whose eight items all share one click handler. setData fixes which
 * member the actions target, and setVisibility picks which items show. setData must come before a
 * tap, or the tap only closes the dialog. A tap runs the matching group manager call on a new
 * thread and posts the outcome back to the main looper. There a failure becomes a toast, and the
 * listener learns whether the call went through.
 */
package com.md.fhl.hx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;
import com.md.fhl.R;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.tools.HxTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu that an owner or admin opens on a group member. setVisibility takes eight flags, in the
 * order of the items: add admin, transfer owner, remove admin, remove from group, unmute, remove
 * from blacklist, mute, add to blacklist. The chosen action runs off the main thread; the listener
 * hears true when it changed the group.
 */
public class MemberMenuDialog extends Dialog implements View.OnClickListener {

    public interface IOperateListener {
        void onResult(boolean refresh);
    }

    /**
     * The order here is the order of the flags setVisibility reads, so index 3 is the
     * remove-member item.
     */
    private static final int[] ITEM_IDS = {
            R.id.menu_item_add_admin,
            R.id.menu_item_transfer_owner,
            R.id.menu_item_rm_admin,
            R.id.menu_item_remove_member,
            R.id.menu_item_unmute,
            R.id.menu_item_remove_from_blacklist,
            R.id.menu_item_mute,
            R.id.menu_item_add_to_blacklist
    };

    private final String groupId;
    private final IOperateListener listener;
    /**
     * Bound to the main looper so results from the worker thread reach the toast and the listener
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UserVo userVo;

    public MemberMenuDialog(Context context, String groupId, IOperateListener listener) {
        super(context);
        this.groupId = groupId;
        this.listener = listener;
        setContentView(R.layout.dialog_member_menu);
        for (int id : ITEM_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setData(UserVo userVo) {
        this.userVo = userVo;
        TextView name = findViewById(R.id.tv_member_menu_name);
        name.setText(userVo == null ? "" : userVo.nickname);
    }

    public void setVisibility(boolean[] visibilities) {
        for (int i = 0; i < ITEM_IDS.length; i++) {
            // A null or short array hides the missing items: with {true, true}, only add admin and
            // transfer owner are shown.
            boolean visible = visibilities != null && i < visibilities.length && visibilities[i];
            findViewById(ITEM_IDS[i]).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(final View v) {
        // Dismissed before the null check, so a tap with no member set just closes the menu.
        dismiss();
        if (userVo == null) {
            return;
        }
        // The group calls take the chat user name built from the member's app id, not the id
        // itself.
        final String username = HxTools.id2huanxinName(userVo.id);
        final int id = v.getId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    operate(id, username);
                } catch (HyphenateException e) {
                    // Only HyphenateException is caught; its description becomes the toast text,
                    // and a null error means success.
                    error = e.getDescription();
                }
                final String message = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message != null) {
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
                        if (listener != null) {
                            // true whenever operate returned without throwing, which also holds
                            // for an id that matches no branch there.
                            listener.onResult(message == null);
                        }
                    }
                });
            }
        }).start();
    }

    private void operate(int id, String username) throws HyphenateException {
        EMGroupManager manager = EMClient.getInstance().groupManager();
        // The mute calls take a list, so the single name is wrapped in one here.
        List<String> users = new ArrayList<>();
        users.add(username);
        if (id == R.id.menu_item_add_admin) {
            manager.addGroupAdmin(groupId, username);
        } else if (id == R.id.menu_item_transfer_owner) {
            manager.changeOwner(groupId, username);
        } else if (id == R.id.menu_item_rm_admin) {
            manager.removeGroupAdmin(groupId, username);
        } else if (id == R.id.menu_item_remove_member) {
            manager.removeUserFromGroup(groupId, username);
        } else if (id == R.id.menu_item_unmute) {
            manager.unMuteGroupMembers(groupId, users);
        } else if (id == R.id.menu_item_remove_from_blacklist) {
            manager.unblockUser(groupId, username);
        } else if (id == R.id.menu_item_mute) {
            manager.muteGroupMembers(groupId, users, Long.MAX_VALUE);
        } else if (id == R.id.menu_item_add_to_blacklist) {
            manager.blockUser(groupId, username);
        }
    }
}
