/*
 * Rebuilds a result list on every edit of the query box. afterTextChanged trims the text and calls
 * search, which scans the group conversation from its last message back to its first. Matches go
 * into the results list, which the ArrayAdapter holds as its own backing list. So search clears
 * and refills that same list object in place and then notifies the adapter, rather than creating a
 * new list.
 */
package com.md.fhl.hx.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.md.fhl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the text messages of a group's chat ("groupId") that contain what is typed, newest first.
 */
public class GroupSearchMessageActivity extends ChatBaseActivity {

    public String groupId;
    public EditText query_et;
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public List<String> results = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_search_message);
        groupId = getIntent().getStringExtra("groupId");
        query_et = findViewById(R.id.query_et);
        listView = findViewById(R.id.list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, results);
        listView.setAdapter(adapter);
        query_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    public void search(String keyword) {
        // Cleared before any check, so an empty query or a missing conversation shows an empty
        // list.
        results.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId,
                EMConversation.EMConversationType.GroupChat);
        // An empty keyword is skipped because every string contains the empty string, which would
        // list every text message.
        if (conversation != null && keyword.length() > 0) {
            List<EMMessage> messages = conversation.getAllMessages();
            // Index runs from size - 1 down to 0; with three messages, rows come from indexes 2, 1
            // and then 0.
            for (int i = messages.size() - 1; i >= 0; i--) {
                EMMessage message = messages.get(i);
                if (message.getType() == EMMessage.Type.TXT) {
                    String text = ((EMTextMessageBody) message.getBody()).getMessage();
                    // String.contains is case-sensitive, so "Hi" does not match a query of "hi".
                    if (text.contains(keyword)) {
                        // Rows read "nick: text", using the sender's nickname attribute when the
                        // message carries one and the sender id otherwise.
                        results.add(message.getStringAttribute("key_user_nick", message.getFrom()) + ": " + text);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
