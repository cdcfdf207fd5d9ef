/*
 * Fills a list from the contact map kept by ChatHelper, sorts it and binds it to a one-line
 * ArrayAdapter. Each tap is routed to onListItemClick with the row position. That position equals
 * the index in contactList, because the adapter shows that list in order, so a subclass can read
 * contactList.get(position).
 */
package com.md.fhl.hx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.easeui.domain.EaseUser;
import com.md.fhl.R;
import com.md.fhl.hx.utils.ChatHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A list of the chat contacts, by nickname, to pick one from; subclasses say what a tap does in
 * onListItemClick (the default closes the screen).
 */
public class PickContactNoCheckboxActivity extends ChatBaseActivity {

    public ListView listView;
    public ArrayAdapter<EaseUser> contactAdapter;
    public List<EaseUser> contactList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_contact_no_checkbox);
        listView = findViewById(R.id.list);
        // The map's values come in no set order, which is why the sort follows.
        contactList.addAll(ChatHelper.getInstance().getContactMap().values());
        Collections.sort(contactList, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser a, EaseUser b) {
                // String.valueOf turns a null nickname into the text "null", so comparing never
                // throws and such contacts sort as that word.
                return String.valueOf(a.getNickname()).compareTo(String.valueOf(b.getNickname()));
            }
        });
        contactAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, contactList);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onListItemClick(position);
            }
        });
    }

    public void onListItemClick(int position) {
        finish();
    }
}
