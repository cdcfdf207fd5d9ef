/*
 * Asks the chat library's group manager for the group's shared files in the background. On the UI
 * thread it then copies each file name into the list the adapter shows. Until the answer arrives,
 * or when there are no files, the empty view stands in for the list. On failure the error text
 * appears as a toast and the list stays as it was.
 */
package com.md.fhl.hx.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMucSharedFile;
import com.md.fhl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The files shared in a group ("groupId"), by name.
 */
public class SharedFilesActivity extends ChatBaseActivity {

    public String groupId;
    public ListView listView;
    public ArrayAdapter<String> adapter;
    public List<String> fileNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_files);
        groupId = getIntent().getStringExtra("groupId");
        listView = findViewById(R.id.list);
        listView.setEmptyView(findViewById(R.id.tv_msg));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fileNames);
        listView.setAdapter(adapter);
        // Requests page 1 with up to 50 entries, so a group with more shared files lists only the
        // first 50 returned.
        EMClient.getInstance().groupManager().asyncFetchGroupSharedFileList(groupId, 1, 50,
                new EMValueCallBack<List<EMMucSharedFile>>() {
                    @Override
                    public void onSuccess(final List<EMMucSharedFile> files) {
                        // The list and the adapter are changed only inside runOnUiThread, since
                        // the ListView reads them on that thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fileNames.clear();
                                for (EMMucSharedFile file : files) {
                                    fileNames.add(file.getFileName());
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onError(int error, final String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SharedFilesActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }
}
