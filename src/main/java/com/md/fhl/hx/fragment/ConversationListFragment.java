/*
 * Lists the chat SDK's conversations that have a last message, newest first, each with a name, a
 * digest of the last message, its time and its unread count. refresh rebuilds the list from the
 * chat manager and hands it to the inner ConversationAdapter; it runs on each onResume and,
 * through messageListener, whenever a batch of messages is received. The listener is added in
 * onCreateView and removed in onDestroyView, so it is registered only while the fragment has a
 * view. A tap maps the conversation's type to a chat type number and opens ChatActivity.
 */
package com.md.fhl.hx.fragment;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.md.fhl.R;
import com.md.fhl.hx.activity.ChatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The signed-in user's conversations, newest first: name, last message, time and unread count.
 * A tap opens the chat; a new message refreshes the list.
 */
public class ConversationListFragment extends Fragment {

    public ListView listView;
    public TextView emptyView;
    public ConversationAdapter adapter;

    /**
     * refresh changes the adapter, so each received batch is handled by posting refresh to the UI
     * thread.
     */
    public EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // When the fragment is detached the batch is ignored; the next onResume rebuilds the
            // list anyway.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        listView = root.findViewById(R.id.list);
        emptyView = root.findViewById(R.id.tv_msg);
        listView.setEmptyView(emptyView);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = adapter.getItem(position);
                // 1 is single chat and the default for any other type, 2 is group chat, 3 is chat
                // room; a GroupChat conversation opens with 2.
                int chatType = 1;
                if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    chatType = 2;
                } else if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                    chatType = 3;
                }
                ChatActivity.start(getContext(), conversation.conversationId(), chatType);
            }
        });
        // Paired with removeMessageListener in onDestroyView, so recreating the view does not
        // leave older listeners behind.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here picks up unread counts and order that changed while another screen was
        // on top.
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    public void refresh() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // Conversations without a last message are left out, so the comparator and getView,
            // which read the last message's time, get a non-null message.
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                // b is compared before a to sort descending: last message times 200 and 100 put
                // the 200 conversation first.
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        // A new list replaces the adapter's list on each refresh rather than being changed in
        // place.
        adapter.conversations = list;
        adapter.notifyDataSetChanged();
    }

    /** The name shown for a conversation: the group's name, or the user's nickname when known. */
    public static String getName(EMConversation conversation) {
        // The name is chosen in this order: group name (or the id for an unknown group), the
        // profile provider's nickname, the "key_user_nick" attribute of a received last message
        // (defaulting to the id), and otherwise the id.
        String id = conversation.conversationId();
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
            return group == null ? id : group.getGroupName();
        }
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null ? null : provider.getUser(id);
        if (user != null && user.getNickname() != null) {
            return user.getNickname();
        }
        EMMessage last = conversation.getLastMessage();
        // Only a received message comes from the other party, so only its nickname attribute is
        // read; if the last message was sent by the signed-in user, the id is shown.
        if (last != null && last.direct() == EMMessage.Direct.RECEIVE) {
            return last.getStringAttribute("key_user_nick", id);
        }
        return id;
    }

    /**
     * Inner class rather than static so getView can use the fragment's getContext.
     */
    public class ConversationAdapter extends BaseAdapter {
        public List<EMConversation> conversations = new ArrayList<>();

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position and changes when refresh reorders the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view below is set on each call to replace the previous
            // conversation's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false);
            }
            EMConversation conversation = getItem(position);
            EMMessage last = conversation.getLastMessage();
            ((TextView) convertView.findViewById(R.id.name)).setText(getName(conversation));
            ((TextView) convertView.findViewById(R.id.message)).setText(EaseCommonUtils.getMessageDigest(last, getContext()));
            ((TextView) convertView.findViewById(R.id.time)).setText(DateFormat.format("MM-dd HH:mm", last.getMsgTime()));
            TextView unread = convertView.findViewById(R.id.unread_msg_number);
            int count = conversation.getUnreadMsgCount();
            unread.setText(String.valueOf(count));
            // INVISIBLE keeps the badge's space so rows line up; a count of 0 hides it, though its
            // text is still set to "0".
            unread.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
