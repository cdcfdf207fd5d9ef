/*
 * Lays out a text file as a grid of one-character cells, 16 cells to a row. onCreate finds the
 * views first, then getIntentParams sets the title and, if the file named by "fileDir" exists,
 * submits a read to FileTasks. ContentResultCallback turns the returned text into charList. At
 * each newline it pads the list with blank cells so the next line starts on a fresh row, then it
 * attaches MzxsTxtAdapter to the grid. The click listener reads the tapped cell straight from
 * charList.
 */
package com.md.fhl.activity.shici;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.gallafen.playview.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.adapter.fhl.MzxsTxtAdapter;
import com.md.fhl.utils.StringTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileTasks;
import unnamed.FileTaskCallback;

public class MzxsTxtActivity extends BaseActivity implements View.OnClickListener {

    public GridView contentGridView = null;

    public TextView titleTextView = null;

    public List<String> charList = new ArrayList<String>();

    public MzxsTxtAdapter adapter = null;

    /**
     * Depends on titleTextView, which initBackButton sets, so it must run after initViews. It
     * replaces the default label with the passed title.
     */
    public final void getIntentParams() {
        Intent intent = getIntent();
        String fileDir = intent.getStringExtra("fileDir");
        String bookTitle = intent.getStringExtra("title");
        titleTextView.setText(bookTitle);
        File file = new File(fileDir);
        if (file.exists()) {
            loadText(fileDir);
        }
    }

    /**
     * The extra keys here must match the ones getIntentParams reads.
     */
    public static void start(Context mContext, String fileDir, String title) {
        Intent intent = new Intent(mContext, MzxsTxtActivity.class);
        intent.putExtra("fileDir", fileDir);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mzxs_content_layout);
        initViews();
        // Must follow initViews; getIntentParams writes to the title view and the read result
        // fills the grid.
        getIntentParams();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 加载指定文件
    public final void loadText(String fileDir) {
        // When the file is missing no read is submitted and the grid stays empty.
        File file = new File(fileDir);
        if (file.exists()) {
            Log.d("fhl.MzxsTxtActivity", fileDir);
            FileTasks.submitReadTask(fileDir, new ContentResultCallback());
        }
    }

    public class ContentResultCallback implements FileTaskCallback {

        @Override
        public void OnResult(String param, Object result) {
            // A null result leaves the grid without an adapter.
            if (null != result) {

                try {
                    String txt = (String) result;
                    String token = "";
                    for (int i = 0; i < txt.length(); i++) {
                        Log.d("fhl.MzxsTxtActivity", "" + txt.charAt(i));
                        // Each character is handled as a one-character string. A carriage return
                        // before a newline is not a newline here, so it gets a cell of its own.
                        token = "" + txt.charAt(i);
                        if (token.equals("\n")) {
                            Log.d("fhl.MzxsTxtActivity", "\n-->" + token);
                            // 换行时补齐到下一行（每行16格）
                            int empty = (charList.size() % 16);
                            // Example: with 21 cells used, 21 % 16 = 5, so 11 blanks are added to
                            // reach 32. When the count is already a multiple of 16, nothing is
                            // added, unless the line is empty: it gets a blank row.
                            boolean emptyLine = i > 0 && txt.charAt(i - 1) == '\n';
                            // Neither flag changes inside the loop, so it adds 16 - empty blanks
                            // whenever either flag holds. A newline as the very first character
                            // adds nothing, because i is 0.
                            for (int j = empty; (empty != 0 || emptyLine) && j < 16; j++) {
                                charList.add("");
                            }
                            // The newline itself never takes a cell; only the padding stands for
                            // it.
                            continue;
                        }
                        // Every other character takes one cell.
                        charList.add("" + txt.charAt(i));
                    }

                    // The adapter is built once, after the whole text is parsed. It works on the
                    // same charList the click handler reads.
                    adapter = new MzxsTxtAdapter(getApplicationContext(), charList);
                    contentGridView.setAdapter(adapter);
                    contentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The grid has no header rows, so position indexes charList directly;
                            // padding cells yield an empty string.
                            String value = charList.get(position);
                            String regx = StringTools.format(value);
                            if (null != regx && regx.equals("")) {
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The title view also serves as the back button; it starts with the main-page text until
     * getIntentParams overwrites it.
     */
    public final void initBackButton() {
        titleTextView = findViewById(R.id.back_button);
        titleTextView.setText(R.string.mz_mainpage);
        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MzxsTxtActivity.this.finish();
            }
        });
    }

    public final void initViews() {
        initBackButton();

        contentGridView = findViewById(R.id.content_gridview);
    }

    @Override
    public void onClick(View v) {
    }
}
