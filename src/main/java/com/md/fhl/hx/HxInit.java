/*
 * Sets up the chat SDK through EaseUI. It builds the EMOptions and passes them to EaseUI with the
 * context, then installs a settings provider that answers per-message notify, sound and vibrate
 * checks from stored preferences, and finally turns SDK debug mode off. Callers go through
 * getInstance() and call init with a context.
 */
package com.md.fhl.hx;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;

import unnamed.PreferenceUtils;

public class HxInit {

    /**
     * Created lazily by getInstance; because it is public and non-final, other code can also read
     * or replace it directly.
     */
    public static HxInit instance;

    /**
     * synchronized so two threads calling at once cannot both see null and create two instances.
     */
    public synchronized static HxInit getInstance() {
        if (instance == null) {
            instance = new HxInit();
        }
        return instance;
    }


    public void init(Context context) {
        initSet(context);

        // Runs after initSet, so EaseUI has already been initialized with the options when debug
        // mode is set.
        EMClient.getInstance().setDebugMode(false);
    }

    private EMOptions initChatOptions() {
        EMOptions options = new EMOptions();
        // 设置自动接受加好友邀请
        options.setAcceptInvitationAlways(false);
        // 设置是否需要已读回执
        options.setRequireAck(false);
        // 设置是否需要已送达回执
        options.setRequireDeliveryAck(false);
        // 设置自动登录
        options.setAutoLogin(true);
        // 设置聊天室所有者是否可以离开聊天室
        options.allowChatroomOwnerLeave(true);
        // 删除退群的消息
        options.setDeleteMessagesAsExitGroup(true);
        // 设置自动接受群邀请
        options.setAutoAcceptGroupInvitation(false);

        return options;
    }

    public void initSet(Context context) {

        EMOptions options = initChatOptions();

        EaseUI.getInstance().init(context, options);

        //设置全局监听(可选)
        EaseUI.getInstance().setSettingsProvider(new EaseUI.EaseSettingsProvider() {

            // All three checks ignore the message and read a global flag, so each setting applies
            // to every conversation alike; each returns true when unset.
            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                return PreferenceUtils.getBoolean(HxCt.HX_NOTIFY_SET, true);
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return PreferenceUtils.getBoolean(HxCt.HX_SOUND_SET, true);
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return PreferenceUtils.getBoolean(HxCt.HX_VIBRATE_SET, true);

            }

            @Override
            public boolean isSpeakerOpened() {
                // Always false, so EaseUI is told the speaker is not on.
                return false;
            }
        });
    }
}
