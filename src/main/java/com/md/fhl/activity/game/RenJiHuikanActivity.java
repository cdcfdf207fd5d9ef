/*
 * Shows a read-only replay of a finished game's entries from the static list historyInfos, titled
 * with the token passed as "lp". Tapping a verse entry opens its detail page with the token, and
 * tapping any other entry opens FhlAskActivity. The shared list is cleared when this screen is
 * destroyed.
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
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.adapter.game.FhlAdapter;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;

/**
 * 功能描述: 人机对联回看
 **/
public class RenJiHuikanActivity extends BaseActivity
{
    /**
     * This static list backs the adapter directly, and onDestroy empties it.
     */
    public static List<FhlInfo> historyInfos = new ArrayList<>();
    private ListView listView;
    private LayoutInflater inflater;
    private TextView titleView;
    private View footerView;
    private FhlAdapter fhlAdapter = null;
    private String lpText = null;
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
        {
            try
            {
                // Header rows are subtracted so the position indexes historyInfos; footer taps
                // fall past the end and are ignored.
                position -= listView.getHeaderViewsCount();
                if (position < 0 || position >= historyInfos.size())
                {
                    return;
                }
                FhlInfo fhlInfo = historyInfos.get(position);
                // 如果不是诗句，那么就跳过去解释
                if (!fhlInfo.isShiju)
                {
                    // Entries that are not verses open the question screen with the current token.
                    FhlAskActivity.start(RenJiHuikanActivity.this, fhlInfo, lpText);
                    return;
                }
                Fhl fhlObj = historyInfos.get(position).fhl;
                if (fhlObj != null)
                {
                    ShiciDetailActivity.startDetailWithParams(RenJiHuikanActivity.this, fhlObj.netId, lpText);
                } else
                {
                    Toast.makeText(RenJiHuikanActivity.this, R.string.shiju_empty, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e)
            {
                LogUtil.error("RenJiHuikanActivity", "onItemClick", e);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renji_history);
        getIntentParams();
        initViews();
        initAdapter();
    }

    @Override
    public void onDestroy()
    {
        // Clearing the static list here ends the shared state, so a later replay starts from
        // whatever the list holds then.
        historyInfos.clear();
        super.onDestroy();
    }

    /**
     * 获取传递过来的参数
     */
    private void getIntentParams()
    {
        try
        {
            Intent intent = getIntent();
            this.lpText = intent.getStringExtra("lp");
            FhlInfo fhlInfo = (FhlInfo) intent.getSerializableExtra("fhlInfo");
        } catch (Exception e)
        {
            LogUtil.error("RenJiHuikanActivity", "getParams", e);
        }
    }


    private void initAdapter()
    {
        fhlAdapter = new FhlAdapter(this, historyInfos, true);
        // The adapter gets the same token as the title, which it uses when showing each entry.
        fhlAdapter.setLp(this.lpText);
        listView.setAdapter(fhlAdapter);
        listView.addFooterView(footerView);
    }

    private void bindTitle()
    {
        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(lpText);
        titleView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Tapping the title closes the replay.
                finish();
            }
        });
    }

    private void initViews()
    {
        bindTitle();
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated before initAdapter runs, which then attaches it as the list footer.
        footerView = inflater.inflate(R.layout.previous_home_list_footer, null, false);
        home_bg_img = (ImageView)findViewById(R.id.home_bg_img);
        home_bg_img.setImageBitmap(mNormalBgBmp);
        listView = (ListView)findViewById(R.id.list_view);
        listView.setOnItemClickListener(itemClickListener);
    }

    public static void start(Context context, String lp)
    {
        Intent intent = new Intent(context, RenJiHuikanActivity.class);
        intent.putExtra("lp", lp);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
