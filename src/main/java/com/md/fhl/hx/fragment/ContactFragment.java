/*
 * Fetches the signed-in user's friends from the backend, gives each one an initial letter and
 * sorts by it, and shows them in a ListView whose tap opens a chat with that friend. onCreateView
 * builds the list view and its adapter around mList, and onActivityCreated then calls loadData.
 * The response callback refills mList in place and tells the adapter, and onItemClick indexes the
 * same mList.
 */
package com.md.fhl.hx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.md.fhl.R;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.hx.activity.ChatActivity;
import com.md.fhl.hx.adapter.ContactAdapter;
import com.md.fhl.hx.bean.Contact;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;

/**
 * The user's friends from /fhl/friend/getFriends, sorted by the first letter of the nickname
 * ("#" last); a tap opens the chat with that friend.
 */
public class ContactFragment extends Fragment implements AdapterView.OnItemClickListener {

    public ListView contact_list;
    public ContactAdapter mContactAdapter;
    /**
     * Changed here only through clear and addAll, so it stays the same list object that was handed
     * to the adapter in onCreateView.
     */
    public List<Contact> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contact, container, false);
        contact_list = root.findViewById(R.id.contact_list);
        // tv_msg shows whenever mList is empty: before the response arrives, after a failure, or
        // when the server returns no friends.
        contact_list.setEmptyView(root.findViewById(R.id.tv_msg));
        mContactAdapter = new ContactAdapter(getContext(), mList);
        contact_list.setAdapter(mContactAdapter);
        contact_list.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mContactAdapter already exists when the callback calls
        // notifyDataSetChanged.
        loadData();
    }

    public void loadData() {
        ApiClient.post("/fhl/friend/getFriends", new HashMap<String, Object>(), new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                // The anonymous TypeToken subclass keeps the generic List<Contact> type, so Gson
                // builds Contact objects rather than maps.
                Type type = new TypeToken<List<Contact>>() {
                }.getType();
                List<Contact> list = new Gson().fromJson(data, type);
                // Cleared before the null check, so a null result (for example a JSON "null" body)
                // empties the list instead of leaving the old friends.
                mList.clear();
                if (list != null) {
                    mList.addAll(sort(list));
                }
                mContactAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only codes 401 and 501 lead to the login screen, and only while the fragment is
                // attached; any other failure leaves the list as it was.
                if ((code == 401 || code == 501) && getActivity() != null) {
                    LoginActivity.start(getActivity());
                }
            }
        });
    }

    /** Gives each contact its letter and sorts by it, "#" after Z. */
    public static List<Contact> sort(List<Contact> list) {
        for (Contact contact : list) {
            // The EaseUser exists only so EaseCommonUtils can work out the initial letter; a null
            // nickname is passed as "".
            EaseUser user = new EaseUser(String.valueOf(contact.id));
            user.setNickname(contact.nickname == null ? "" : contact.nickname);
            EaseCommonUtils.setUserInitialLetter(user);
            contact.letter = user.getInitialLetter();
        }
        Collections.sort(list, new Comparator<Contact>() {
            @Override
            public int compare(Contact a, Contact b) {
                // With equal letters, rows are ordered by nickname; String.valueOf turns a null
                // nickname into "null", so compareTo never gets null.
                if (a.letter.equals(b.letter)) {
                    return String.valueOf(a.nickname).compareTo(String.valueOf(b.nickname));
                }
                // "#" sorts after every other letter: comparing "#" with "A" gives 1, so "#" goes
                // last whichever side it is on.
                if ("#".equals(a.letter)) return 1;
                if ("#".equals(b.letter)) return -1;
                return a.letter.compareTo(b.letter);
            }
        });
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mList directly, which is the list the adapter shows.
        ChatActivity.start(getActivity(), mList.get(position));
    }
}
