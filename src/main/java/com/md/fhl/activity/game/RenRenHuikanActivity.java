/*
 * Shows a list of FhlInfo entries whose title is the "lp" extra, and opens a follow-up screen for
 * the tapped entry. The entries come from the static infoList, which this class never fills and
 * only reads, hands to the adapter and empties in onDestroy. onCreate runs getIntentParams, then
 * initViews, then initAdapter, because the title and adapter need param and the adapter needs the
 * views.
 */
package com.md.fhl.activity.game;

import android.content.Context;
import android.content.Intent;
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
import com.md.fhl.adapter.game.RenrenPkAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;

public class RenRenHuikanActivity extends BaseActivity {
    /**
     * Static, so it outlives each instance; whatever it holds when the activity is created is what
     * the list shows and what clicks index into.
     */
    public static List<FhlInfo> infoList = new ArrayList<>();
    public TextView titleView;
    public ListView listView;
    public LayoutInflater inflater;
    public View footerView;
    public String param = null;
    public RenrenPkAdapter adapter = null;

    /**
     * The lp value becomes param, which is used as the title text and passed on to the adapter and
     * to every screen opened from a click.
     */
    public static void start(Context c, String lp) {
        Intent intent = new Intent(c, RenRenHuikanActivity.class);
        intent.putExtra("lp", lp);
        c.startActivity(intent);
    }

    /**
     * Any exception while reading extras is only logged, so a bad intent leaves param null instead
     * of crashing onCreate.
     */
    public final void getIntentParams() {
        try {
            Intent intent = getIntent();
            param = intent.getStringExtra("lp");
            FhlInfo activeInfo = (FhlInfo) intent.getSerializableExtra("fhlInfo");
        } catch (Exception e) {
            LogUtil.e("RenRenHuikanActivity", "getParams", e);
        }
    }

    /**
     * Needs listView and footerView from initViews, so it must run after it.
     */
    public final void initAdapter() {
        adapter = new RenrenPkAdapter(this, infoList, false, param);
        listView.setAdapter(adapter);
        listView.addFooterView(footerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renren_huikan);
        getIntentParams();
        initViews();
        initAdapter();
    }

    @Override
    public void onDestroy() {
        // The list is static, so it is emptied here to keep stale entries out of the next
        // instance.
        infoList.clear();
        super.onDestroy();
    }

    public final void initViews() {
        initTitle();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.seach_footer, null, false);
        // home_bg_img and mNormalBgBmp are not declared here and are inherited from BaseActivity.
        home_bg_img = (ImageView) findViewById(R.id.home_bg_img);
        home_bg_img.setImageBitmap(mNormalBgBmp);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(itemClickListener);
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Header rows shift positions, so they are subtracted to index infoList; with no
                // headers, tapping the footer gives pos == infoList.size(), which the range check
                // rejects.
                int pos = position - listView.getHeaderViewsCount();
                if (pos >= 0 && pos < infoList.size()) {
                    final FhlInfo info = infoList.get(pos);
                    // Entries that are not shiju open FhlAskActivity and stop here; only shiju
                    // entries reach the detail screen.
                    if (!info.isShiju){
                        FhlAskActivity.start(RenRenHuikanActivity.this, info, param);
                        return;
                    }
                    Fhl fhl = infoList.get(position).fhl;
                    ShiciDetailActivity.startDetailWithParams(RenRenHuikanActivity.this, fhl.netId, param);
                }
            } catch (Exception e) {
                LogUtil.e("RenRenHuikanActivity", "onItemClick", e);
            }
        }
    };

    public final void initTitle() {
        titleView = (TextView) findViewById(R.id.common_head_back);
        // Shows param as the title, which is null when no "lp" extra was given.
        titleView.setText(param);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
