/*
 * Picks a contact to forward a message to. The list and adapter come from
 * PickContactNoCheckboxActivity, and a tap asks for confirmation using the contact's nickname. On
 * confirm, the open chat screen is closed and a ChatActivity is opened for that contact, carrying
 * the "forward_msg_id" received at launch.
 */
package com.md.fhl.hx.activity;

import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseAlertDialog;

public class ForwardMessageActivity extends PickContactNoCheckboxActivity {

    public String forward_msg_id;
    public EaseUser selectUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        forward_msg_id = getIntent().getStringExtra("forward_msg_id");
    }

    @Override
    public void onListItemClick(int position) {
        // Kept in a field so the dialog callback reads the user that was tapped.
        selectUser = contactAdapter.getItem(position);
        new EaseAlertDialog(this, null,
                getString(R.string.confirm_forward_to,selectUser.getNickname()),
                null, new EaseAlertDialog.AlertDialogUser() {
            @Override
            public void onResult(boolean confirmed, Bundle bundle) {
                if(confirmed){
                    if (selectUser == null) {
                        return;
                    }
                    // activityInstance is null when no chat screen is open; the exception is
                    // swallowed so forwarding goes on.
                    try {
                        ChatActivity.activityInstance.finish();
                    } catch (Exception e) {
                    }
                    // No "chatType" extra is put, so ChatActivity reads 0 for it from its extras.
                    Intent intent = new Intent(ForwardMessageActivity.this, ChatActivity.class);
                    intent.putExtra("userId", selectUser.getUsername());
                    intent.putExtra("forward_msg_id", forward_msg_id);
                    startActivity(intent);
                    finish();
                }
            }
        }, true).show();
    }
}
