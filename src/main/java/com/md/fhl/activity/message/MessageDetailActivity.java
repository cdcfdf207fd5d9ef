/*
 * Displays one notification: the message id arrives as an Intent extra, is posted to the
 * message-detail endpoint, and the parsed MessageDetail fills the sender, time and content views.
 * The header's right button ("查看原文") and the sender avatar and nickname share one click handler
 * that opens either the sender's profile or the referenced work. Both click paths check
 * messageDetail first, so taps before the response arrives, or after an empty reply, do nothing.
 */
package com.md.fhl.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.fhl.UserShiciDetailActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.activity.st.StZuopinDetailActivity;
import com.md.fhl.activity.user.UserDetailActivity;
import com.md.fhl.bean.MessageDetail;
import com.md.fhl.syq.activity.SyqDetailActivity;
import com.md.fhl.utils.UserManager;
import com.shehuan.niv.NiceImageView;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ToastUtils;

/**
 * 通知详情
 */
public class MessageDetailActivity extends AbsBaseActivity implements View.OnClickListener{

    public NiceImageView item_user_iv;
    public TextView item_nickname_tv;
    public TextView item_msg_time_tv;
    public TextView item_msg_content_tv;

    public TextView right_normal_tv;

    /**
     * Read from the "msgId" extra; it is 0 when the extra is absent, and that 0 is still sent to
     * the server.
     */
    public long messageId;
    /**
     * Null until a response parses to an object; all click handling keys off this.
     */
    public MessageDetail messageDetail;

    @Override
    public int getTitleName() {
        return R.string.title_message_detail;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_message_detail;
    }

    @Override
    public int getBackTvId() {
        return R.id.common_head_back;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as an application
     * context.
     */
    public static void start(Context context, long msgId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msgId", msgId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
        initView();
        loadMessageDetail();
    }

    public final void initParams() {
        messageId = getIntent().getLongExtra("msgId", 0);
    }

    public final void initView() {
        right_normal_tv.setText("查看原文");
        right_normal_tv.setOnClickListener(this);
        item_user_iv.setOnClickListener(this);
        item_nickname_tv.setOnClickListener(this);
    }

    public final void loadMessageDetail() {
        // The loading dialog is dismissed in both callback branches.
        showLoadingDialog();
        HashMap<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("msgId", messageId);
        ApiClient.post("/fhl/message/getMsgDetail", jsonParams, detailCallback);
    }

    public ApiClient.ResponseCallback detailCallback = new ApiClient.ResponseCallback() {
        @Override
        public void onFailure(int requestCode, String message) {
            disLoadingDialog();
            ToastUtils.showShort(MessageDetailActivity.this, message);
        }

        @Override
        public void onSuccess(String result) {
            disLoadingDialog();
            Type type = new TypeToken<MessageDetail>(){}.getType();
            // Gson returns null for an empty body, which leads to the else branch that hides the
            // open-original button.
            messageDetail = new Gson().fromJson(result, type);
            if (messageDetail != null) {
                setupView();
            } else {
                right_normal_tv.setVisibility(View.GONE);
            }
        }
    };

    public final void setupView() {
        // With no sender, the nickname and avatar keep whatever the layout shows; time and content
        // are filled either way.
        if (messageDetail.userFrom != null) {
            item_nickname_tv.setText(messageDetail.userFrom.nickname);
            Glide.with(MessageDetailActivity.this).load(messageDetail.userFrom.avatar).apply(mRequestOptions).into(item_user_iv);
        }
        item_msg_time_tv.setText(messageDetail.addTime);
        item_msg_content_tv.setText(messageDetail.content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_nickname_tv:
            case R.id.item_user_iv:
                if (messageDetail != null && messageDetail.userFrom != null) {
                    UserDetailActivity.startForUid(MessageDetailActivity.this, messageDetail.userFrom.id);
                }
                break;
            case R.id.right_normal_tv:
                if (messageDetail != null) {
                    openOriginalPost();
                }
                break;
        }
    }

    public final void openOriginalPost() {
        // Unlisted msgType values do nothing; every listed branch unboxes zuopinId, so it must be
        // non-null for them.
        switch (messageDetail.msgType) {
            case 1:
            case 7:
                // The group id decides which kind of work the message refers to
                int gid = messageDetail.groupId;
                // Trace: groupId 3 opens UserShiciDetailActivity with shiciGroup, 10 opens
                // StZuopinDetailActivity with stId, 100 opens ShiciDetailActivity, and any other
                // value such as 50 falls through with no screen.
                if (gid < 10) {
                    UserShiciDetailActivity.start(MessageDetailActivity.this, messageDetail.zuopinId.longValue(), messageDetail.shiciGroup);
                } else if (gid == 10) {
                    StZuopinDetailActivity.launch(this, messageDetail.zuopinId.longValue(), messageDetail.stId);
                } else if (gid == 100) {
                    // ShiciDetailActivity takes an int, so the id is narrowed with intValue.
                    ShiciDetailActivity.start(this, messageDetail.zuopinId.intValue());
                }
                break;
            case 5:
            case 6:
                // The signed-in user's id is passed as the author id for these types, not a field
                // of the message.
                long shiciauthorId = UserManager.getUserId();
                SyqDetailActivity.launch(this, messageDetail.zuopinId.longValue(), shiciauthorId,
                        messageDetail.groupId);
                break;
        }
    }
}
