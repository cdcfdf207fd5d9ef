/*
 * Lists the locally stored poems for one keyword, read from the kw intent extra, and opens a
 * poem's detail screen when a row is tapped. readParams must run first, because both the title,
 * which appends the keyword, and the local query read it. initTitle then runs before initAdapter,
 * so the result count is appended to the finished title.
 */
package com.md.fhl.activity.game;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.md.fhl.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.adapter.game.FhlAllAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.localDb.Local;

import java.util.List;

public class FhlAllActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleText;
    public ListView listView;

    public FhlAllAdapter adapter = null;

    public List<Fhl> fhlList;
    public String keyword = null;

    @Override
    public void onClick(View view) {

    }

    public final void readParams() {
        keyword = getIntent().getStringExtra("kw");
    }

    /**
     * Counts the results and appends the count to the title, e.g. a title ending "/月" with 12 rows
     * becomes ".../月(12首)"; a null or empty result shows 0.
     */
    public final void initAdapter() {
        fhlList = Local.getInstance().getFhlByLp(keyword);

        int total = 0;
        if (fhlList != null && fhlList.size() > 0) {
            total = fhlList.size();
        }
        titleText.setText(titleText.getText() + "(" + total + "首)");
        adapter = new FhlAllAdapter(this, fhlList);
        // The same listener is given to both the adapter and the list view.
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setLp(keyword);
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhl_all);
        readParams();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initViews() {
        initTitle();
        home_bg_img = (ImageView) this.findViewById(R.id.home_bg_img);
        home_bg_img.setImageBitmap(mNormalBgBmp);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        listView = (ListView) this.findViewById(R.id.list_view);

        listView.setOnItemClickListener(itemClickListener);
        initAdapter();
    }

    public final void initTitle() {
        titleText = (TextView) findViewById(R.id.left_normal_tv);
        String t = getResources().getString(R.string.action_fhl);
        if (keyword != null) {
            t += "/" + keyword;
        }
        titleText.setText(t);
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Positions map straight into fhlList, since this list adds no header view.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Fhl b = fhlList.get(position);
            ShiciDetailActivity.startDetailWithParams(FhlAllActivity.this, b.netId, keyword);
        }
    };

}
