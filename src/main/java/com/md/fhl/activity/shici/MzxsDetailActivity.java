/*
 * Shows the chapter index of one downloaded book. onCreate reads the MzInfo extra, wires the back
 * button and the list click handler, then asks FileTasks to read index.txt from the book's folder
 * under DownLoadMzData.ZIP_DIR. When that read returns, IndexResultCallback turns each line into a
 * list row and adds a header filled from the same MzInfo. Tapping a row opens MzxsTxtActivity on a
 * text file whose number comes from the row position. mzInfo must be set before loadIndex and the
 * header code run, because both dereference it.
 */
package com.md.fhl.activity.shici;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallafen.playview.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.adapter.fhl.MzIndexAdapter;
import com.md.fhl.bean.fhl.MzInfo;
import com.md.fhl.utils.DownLoadMzData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileTasks;
import unnamed.FileTaskCallback;

public class MzxsDetailActivity extends BaseActivity implements View.OnClickListener {

    public MzInfo mzInfo = null;

    public TextView titleTextView = null;

    public TextView dynastyTextView = null;

    public TextView authorTextView = null;

    public ListView zhangjieListView = null;

    public MzIndexAdapter adapter = null;

    public List<String> indexLines = new ArrayList<String>();

    public LayoutInflater inflater = null;

    /**
     * Reads the book under the "mzInfo" key, the same key start() writes; mzInfo stays null if the
     * extra is absent.
     */
    public void getIntentParams() {
        Intent orderIntent = getIntent();
        mzInfo = (MzInfo) orderIntent.getSerializableExtra("mzInfo");
    }

    public final void initBackButton() {
        final TextView btn = findViewById(R.id.back_button);
        // Without a book the label falls back to the fixed main-page string, so this method copes
        // with a null mzInfo.
        if (null != mzInfo) {
            btn.setText(mzInfo.name);
        } else {
            btn.setText(R.string.mz_mainpage);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MzxsDetailActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mzxs_detail_layout);
        // Runs before initViews so initBackButton can already see mzInfo when choosing its label.
        getIntentParams();

        initViews();
        loadIndex();
    }

    public void loadIndex() {
        // The path is the book's bh appended to ZIP_DIR; for example, a bh of 12 gives ZIP_DIR +
        // "12/index.txt". If the file is missing nothing is submitted, and the list stays empty
        // with no header.
        String bookDirPath = DownLoadMzData.ZIP_DIR + mzInfo.bh + "/";
        String indexFilePath = bookDirPath + "index.txt";
        File indexFile = new File(indexFilePath);
        if (indexFile.exists()) {
            FileTasks.submitReadTask(indexFilePath, new IndexResultCallback());
        }
    }

    public class IndexResultCallback implements FileTaskCallback {

        @Override
        public void OnResult(String param, Object result) {
            if (null != result) {
                String content = (String) result;

                // Each line of the index becomes one row; String.split drops trailing empty
                // strings, so blank lines at the end of the file add no rows.
                String[] lines = content.split("\n");
                for (int i = 0; i < lines.length; i++) {
                    indexLines.add(lines[i]);
                }

                adapter = new MzIndexAdapter(getApplicationContext(), indexLines);
                // The header is added before setAdapter, so it takes position 0 and the first
                // index line sits at position 1.
                zhangjieListView.addHeaderView(getHeaderView());
                zhangjieListView.setAdapter(adapter);
            }
        }
    }

    public final void initViews() {
        initBackButton();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        zhangjieListView = findViewById(R.id.zhangjie_listview);
        zhangjieListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row text becomes the title shown on the text screen.
                String tag = (String) parent.getItemAtPosition(position);
                // Positions count the header, so the first index line (position 1) opens 1001.txt
                // and the second opens 1002.txt.
                int fileNo = position + 1000;
                String fileDir = DownLoadMzData.ZIP_DIR + mzInfo.bh + "/" + fileNo + ".txt";
                MzxsTxtActivity.start(MzxsDetailActivity.this, fileDir, tag);
            }
        });
    }

    /**
     * Inflates the header with no parent and fills its three text views from mzInfo; it is called
     * only after the index has loaded.
     */
    public final View getHeaderView() {
        View header = inflater.inflate(R.layout.mzxs_header_layout, null);
        titleTextView = header.findViewById(R.id.title);
        dynastyTextView = header.findViewById(R.id.dynasty);
        authorTextView = header.findViewById(R.id.author);
        titleTextView.setText(mzInfo.name);
        dynastyTextView.setText(mzInfo.chaodai);
        authorTextView.setText(mzInfo.zuozhe);
        return header;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers launch this from a Context that is not an Activity.
     */
    public static void start(Context mContext, MzInfo mzInfo) {
        Intent intent = new Intent(mContext, MzxsDetailActivity.class);
        intent.putExtra("mzInfo", mzInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }
}
