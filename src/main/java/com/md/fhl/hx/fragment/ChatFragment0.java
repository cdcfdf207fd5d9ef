/*
 * Shows one conversation in a ListView whose adapter refresh refills from the conversation's
 * messages, then scrolls to the last row. The arguments give the peer or group id, the chat type
 * and an optional user profile. onCreateView builds the views. onActivityCreated then opens the
 * conversation, joins a chat room when needed and registers a message listener, which onDestroy
 * removes. Sending, incoming messages for this conversation, a room join and menu results all end
 * in refresh, which must run on the UI thread, so callbacks go through refreshOnUi. Menu choices
 * come back through onActivityResult, which acts on the message last long-pressed.
 */
package com.md.fhl.hx.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.md.fhl.R;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.hx.activity.ContextMenuActivity;
import com.md.fhl.hx.activity.ForwardMessageActivity;
import com.md.fhl.hx.widget.chatrow.EaseChatRow;
import com.md.fhl.hx.widget.chatrow.EaseChatRowBigExpression;
import com.md.fhl.hx.widget.presenter.EaseChatBigExpressionPresenter;
import com.md.fhl.hx.widget.presenter.EaseChatRowPresenter;
import com.md.fhl.hx.widget.presenter.EaseChatTextPresenter;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat with one user (chatType 1), a group (2) or a chat room (3): the conversation's history,
 * and a text box that sends. The sender's nickname and avatar go with each message as
 * "key_user_nick" and "key_user_avatar", which the receiving side caches. A long press opens the
 * message menu (copy, delete, forward, recall); a chat opened with "forward_msg_id" first sends
 * that message's text here.
 */
public class ChatFragment0 extends Fragment {

    /**
     * These values come from the chatType argument; any other value is treated as one-to-one by
     * conversationType and gets no chat type set in sendTextMessage.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;
    /**
     * Tags the menu activity's result in onActivityResult; other request codes are ignored there.
     */
    public static final int REQUEST_CODE_CONTEXT_MENU = 14;

    public String toChatUsername;
    public int chatType;
    public UserVo mUserVo;
    public EMConversation conversation;
    public ListView message_list;
    public EditText et_sendmessage;
    public TextView title_tv;
    public MessageAdapter messageAdapter;
    /**
     * Kept from the long press until onActivityResult, which acts on this field rather than on
     * anything in the returned intent.
     */
    public EMMessage contextMenuMessage;

    public EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // One matching message is enough: the whole list is reloaded, so the loop stops at
                // the first.
                if (toChatUsername.equals(message.conversationId())) {
                    refreshOnUi();
                    return;
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments are required: without them args is null and this line throws.
        toChatUsername = args.getString("userId");
        chatType = args.getInt("chatType", CHATTYPE_SINGLE);
        mUserVo = args.getParcelable("userVo");
        View root = inflater.inflate(R.layout.fragment_chat0, container, false);
        message_list = root.findViewById(R.id.message_list);
        et_sendmessage = root.findViewById(R.id.et_sendmessage);
        title_tv = root.findViewById(R.id.title);
        root.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_sendmessage.getText().toString();
                // Whitespace-only input is not sent, but other text is sent untrimmed, leading and
                // trailing spaces included.
                if (!TextUtils.isEmpty(content.trim())) {
                    sendTextMessage(content);
                    et_sendmessage.setText("");
                }
            }
        });
        messageAdapter = new MessageAdapter();
        message_list.setAdapter(messageAdapter);
        message_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to adapter items, since the list has no header rows.
                contextMenuMessage = messageAdapter.getItem(position);
                startActivityForResult(new Intent(getActivity(), ContextMenuActivity.class)
                        .putExtra("message", contextMenuMessage)
                        .putExtra("ischatroom", chatType == CHATTYPE_CHATROOM), REQUEST_CODE_CONTEXT_MENU);
                // Returning true consumes the long press, so no item click follows.
                return true;
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The true argument asks the chat library to create the conversation if it does not exist
        // yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                conversationType(), true);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        showTitle();
        if (chatType == CHATTYPE_CHATROOM) {
            // The join is asynchronous; success reloads the list through the UI thread, and a
            // failed join shows nothing.
            EMClient.getInstance().chatroomManager().joinChatRoom(toChatUsername, new EMValueCallBack<EMChatRoom>() {
                @Override
                public void onSuccess(EMChatRoom value) {
                    refreshOnUi();
                }

                @Override
                public void onError(int error, String errorMsg) {
                }
            });
        }
        // Paired with removeMessageListener in onDestroy; while registered, the listener keeps a
        // reference to this fragment.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        String forwardMsgId = getActivity().getIntent().getStringExtra("forward_msg_id");
        // savedInstanceState is null only on first creation, so recreating the screen does not
        // send the forwarded text again.
        if (forwardMsgId != null && savedInstanceState == null) {
            forwardMessage(forwardMsgId);
        }
        // Loads the history even when nothing was forwarded; a forward has already refreshed once
        // through sendTextMessage.
        refresh();
    }

    /** Sends the text of the message with this id to this chat. */
    public void forwardMessage(String forwardMsgId) {
        EMMessage message = EMClient.getInstance().chatManager().getMessage(forwardMsgId);
        // Only text messages are forwarded; any other type, or an id not found, sends nothing. The
        // text goes out as a new message carrying this user's nick and avatar.
        if (message != null && message.getType() == EMMessage.Type.TXT) {
            sendTextMessage(((EMTextMessageBody) message.getBody()).getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or arriving when no message was long-pressed, are ignored.
        if (requestCode != REQUEST_CODE_CONTEXT_MENU || contextMenuMessage == null) {
            return;
        }
        EMMessage message = contextMenuMessage;
        switch (resultCode) {
            case ContextMenuActivity.RESULT_CODE_COPY:
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is the body's message string, with a null clip label.
                clipboard.setPrimaryClip(ClipData.newPlainText(null,
                        ((EMTextMessageBody) message.getBody()).getMessage()));
                break;
            case ContextMenuActivity.RESULT_CODE_DELETE:
                // The refresh below then drops the removed message's row.
                conversation.removeMessage(message.getMsgId());
                break;
            case ContextMenuActivity.RESULT_CODE_FORWARD:
                startActivity(new Intent(getActivity(), ForwardMessageActivity.class)
                        .putExtra("forward_msg_id", message.getMsgId()));
                break;
            case ContextMenuActivity.RESULT_CODE_RECALL:
                try {
                    // A failed recall shows the exception message in a toast; refresh still runs
                    // afterwards.
                    EMClient.getInstance().chatManager().recallMessage(message);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Recall failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        // Runs for every result code, including a cancelled menu, so the list reflects the
        // conversation after the menu closes.
        refresh();
    }

    /**
     * Maps chatType to the library's conversation type: 2 gives GroupChat, 3 ChatRoom, and
     * anything else Chat.
     */
    public EMConversation.EMConversationType conversationType() {
        if (chatType == CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        } else if (chatType == CHATTYPE_CHATROOM) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    private void showTitle() {
        // Falls back to the raw id: a group the group manager does not know yet, or a user with no
        // profile nickname, shows the id.
        String title = toChatUsername;
        if (chatType == CHATTYPE_GROUP) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if (group != null) {
                title = group.getGroupName();
            }
        } else if (mUserVo != null && mUserVo.nickname != null) {
            title = mUserVo.nickname;
        }
        title_tv.setText(title);
    }

    public void sendTextMessage(String content) {
        // Created as a one-to-one message; group and room chats change the type before sending.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        String nick = UserManager.getNickName();
        String avatar = UserManager.getAvatarUrl();
        // Null profile values are sent as empty strings, so receivers reading these attributes get
        // "" rather than a missing key.
        message.setAttribute("key_user_nick", nick == null ? "" : nick);
        message.setAttribute("key_user_avatar", avatar == null ? "" : avatar);
        EMClient.getInstance().chatManager().sendMessage(message);
        refresh();
    }

    private void refreshOnUi() {
        // A callback after the fragment has left its activity does nothing, so no views are
        // touched without a host.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    public void refresh() {
        if (conversation == null) {
            // Covers a refresh before onActivityCreated set the conversation; a still-null result
            // yields an empty list.
            conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                    conversationType(), true);
        }
        // The adapter's list is replaced, not merged, on every call.
        messageAdapter.messages = conversation == null ? new ArrayList<EMMessage>() : conversation.getAllMessages();
        messageAdapter.notifyDataSetChanged();
        if (messageAdapter.getCount() > 0) {
            // Jumps to the newest row; with 10 messages the selection is index 9.
            message_list.setSelection(messageAdapter.getCount() - 1);
        }
    }

    /**
     * Back closes the whole host activity, not just this fragment.
     */
    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        if (chatType == CHATTYPE_CHATROOM) {
            // Leaves the room joined in onActivityCreated, so the account stops being a member
            // once the chat closes.
            EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
        }
    }

    /** Rows by kind: text, or big expression when the message names one. */
    public class MessageAdapter extends BaseAdapter {
        public List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types so a text row is never reused for a big expression or the reverse;
            // getItemViewType decides by the expression id attribute.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isBigExpression(getItem(position)) ? 1 : 0;
        }

        private boolean isBigExpression(EMMessage message) {
            // A message counts as a big expression when it carries the expression id attribute
            // with any non-null value, whatever its body type.
            return message.getStringAttribute(EaseChatRowBigExpression.MESSAGE_ATTR_EXPRESSION_ID, null) != null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRowPresenter presenter;
            if (convertView == null) {
                // Only a fresh row picks a presenter. A recycled row keeps the presenter stored in
                // its tag, which fits the message because the view type decides which rows are
                // recycled for it.
                presenter = isBigExpression(message) ? new EaseChatBigExpressionPresenter() : new EaseChatTextPresenter();
                EaseChatRow row = presenter.createChatRow(getContext(), message, position, this);
                row.setTag(presenter);
                convertView = row;
            } else {
                presenter = (EaseChatRowPresenter) convertView.getTag();
            }
            // Every call binds the message and position, for new and recycled rows alike.
            presenter.setup(message, position);
            return convertView;
        }
    }
}
