/*
 * Shows reference answers for the first line of an FhlInfo, with the lp keyword highlighted.
 * onCreate runs readParams, bindViews, initViews and init in that order: views must be bound
 * before initViews writes the header text. init then looks the line up locally through FhlTools
 * and falls back to a server request when nothing is found. Both paths end in showCankao, which
 * fills fhlList, toggles the empty layout and attaches the header and adapter. With a single
 * result, highlightCankao re-renders the header with the matched characters enlarged in red.
 */
package com.md.fhl.activity.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.activity.shici.ShiciDetailActivity;
import com.md.fhl.adapter.game.FhlAskAdapter;
import com.md.fhl.bean.fhl.Cankao;
import com.md.fhl.bean.fhl.CankaoHttp;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.StringTools;
import com.raizlabs.android.dbflow.config.FlowLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.LogUtil;

public class FhlAskActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout emptyLayout;
    public ListView listView;
    public View headerView;
    public LayoutInflater inflater;
    public TextView hintText;
    public TextView typeText;
    public TextView contentText;
    public Button actionButton;

    /**
     * Results shown under the header; list positions are offset by the header count when indexing
     * into it.
     */
    public List<Fhl> fhlList = new ArrayList<Fhl>();
    public FhlAskAdapter adapter = null;
    public String lpName = null;
    public FhlInfo info;
    public TextView titleText;
    /**
     * Pixel size of R.dimen.f_18, set in bindViews and used as the base size in highlightKeyword.
     */
    public int baseTextSize;
    /**
     * Formatted first shiju, set in init and compared by length in highlightCankao.
     */
    public String currentShiju = null;

    public final void readParams() {
        // A failed read is only logged and leaves the field null; a null info makes init show the
        // empty state.
        try {
            Intent intent = getIntent();
            lpName = intent.getStringExtra("lp");
            info = (FhlInfo) intent.getSerializableExtra("fhlInfo");

        } catch (Exception e) {
            LogUtil.error(FlowLog.TAG, "getParams", e);
        }
    }

    public final void init() {

        // With no line to look up, showCankao(null) shows the empty layout with a placeholder
        // Cankao.
        if (info == null || info.shiju == null || info.shiju.size() <= 0) {
            showCankao(null);
            return;
        }
        currentShiju = info.shiju.get(0);
        currentShiju = StringTools.format(currentShiju);
        // Local lookup comes first; only a missing or empty local result triggers the network
        // request.
        Cankao cankao = FhlTools.getFhlCankao(currentShiju, lpName);

        if (cankao != null && cankao.fhlList != null && cankao.fhlList.size() != 0) {
            showCankao(cankao);
        } else {
            loadCankao(currentShiju);
        }

    }

    public final void loadCankao(String text) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userSpeak", text);
        map.put("lp", lpName);
        String url = "/fhl/game/getFhlCankao";

        // A failure only shows a toast and leaves the list unfilled; a null parse result also
        // shows nothing.
        ApiClient.post(url, map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String errMsg) {
                Toast.makeText(FhlAskActivity.this, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                Type listType = new TypeToken<CankaoHttp>() {}.getType();
                Gson gson = new Gson();
                CankaoHttp c = gson.fromJson(response, listType);
                if (c != null) {
                    Cankao cankao = new Cankao(c);
                    showCankao(cankao);
                }
            }
        });
    }

    /**
     * Does nothing unless info has at least one shiju entry. Runs before init, which is the step
     * that shows the empty state for a null info.
     */
    public final void initViews() {
        if (info == null || info.shiju == null || info.shiju.size() <= 0) {
            return;
        }
        // The line is formatted with the keyword in hl_color at f_18 size, and the mode label
        // depends on isShiju.
        int xsize = (int) getResources().getDimension(
                R.dimen.f_18);
        int hlColor = getResources().getColor(R.color.hl_color);
        FhlTools.formatLp(info.shiju.get(0), contentText, lpName, xsize, hlColor);
        if (!info.isShiju) {
            typeText.setText(R.string.mode_xuanci);
        } else {
            typeText.setText(R.string.mode_shangxiaju);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhl_ask);
        readParams();
        bindViews();
        initViews();
        init();
    }

    public final void bindViews() {
        initTitle();

        baseTextSize = (int) getResources().getDimension(R.dimen.f_18);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.fhl_info_head_item, null, false);
        contentText = (TextView) headerView.findViewById(R.id.content_text);
        typeText = (TextView) headerView.findViewById(R.id.type_text);

        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        hintText = (TextView)findViewById(R.id.hint_text);
        actionButton = (Button)findViewById(R.id.action_btn);
        actionButton.setOnClickListener(this);
        home_bg_img = (ImageView) this.findViewById(R.id.ask_bg_img);
        home_bg_img.setImageBitmap(mNormalBgBmp);
        listView = (ListView) this.findViewById(R.id.fhl_ask_listview);

        listView.setOnItemClickListener(itemClickListener);

    }

    public final void initTitle() {
        titleText = (TextView) findViewById(R.id.left_normal_tv);
        titleText.setText(R.string.more_fhl);
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public final void highlightCankao(Cankao cankao) {
        try {
            // The two lines pulled from the single result's text for cankao.kw must, after
            // formatting, total the same length as the current line without newlines. For example,
            // a 10-character couplet needs two lines totalling 10 characters. Otherwise the header
            // keeps its formatLp rendering. Any exception, such as fewer than two lines returned,
            // is swallowed with the same result.
            List<String> cankaoShiju = StringTools.getCankaoShiju(fhlList.get(0).yuanwen, cankao.kw);
            String format = StringTools.format(currentShiju).replaceAll("\n","");
            String newString = StringTools.format(cankaoShiju.get(0)) + StringTools.format(cankaoShiju.get(1));
            if(format.length() != newString.length()){
                return;
            }
            List<StringTools.KwIndex> list = StringTools.getCankaoIndexList(info.shiju.get(0), newString);
            highlightKeyword(info.shiju.get(0), contentText, list);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.action_btn){
            // Disables and hides the button so it cannot be pressed twice, then shows the hint.
            actionButton.setEnabled(false);
            actionButton.setVisibility(View.GONE);
            hintText.setText(R.string.service_receive_hint);
        }
    }

    public final void showCankao(Cankao cankao) {
        if (cankao != null && cankao.fhlList != null) {
            // Keeps only results whose text contains lpName; if none do, all results are shown
            // unfiltered. Results are appended to fhlList rather than replacing it.
            for (int x = 0; x < cankao.fhlList.size(); x++) {
                Fhl f = cankao.fhlList.get(x);
                if (f.yuanwen.contains(lpName)) {
                    fhlList.add(f);
                }
            }
            if (fhlList.size() == 0) {
                fhlList.addAll(cankao.fhlList);
            }
        }

        if (cankao == null || cankao.fhlList == null || cankao.fhlList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // A placeholder Cankao with kw and lp set to lpName still gives the adapter a parameter.
        if (cankao == null) {
            cankao = new Cankao();
            cankao.kw = lpName;
            cankao.lp = lpName;
        }
        if(fhlList != null && fhlList.size() == 1){
            highlightCankao(cankao);
        }
        adapter = new FhlAskAdapter(this, fhlList);
        adapter.setParam(cankao);
        // The header is added before the adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Position 0 is the header and gives p = -1, which is ignored; with one header,
                // position 3 opens fhlList entry 2.
                int p = position - listView.getHeaderViewsCount();
                if (p >= 0 && p < fhlList.size()) {
                    Fhl b = fhlList.get(p);
                    ShiciDetailActivity.startDetailWithParams(FhlAskActivity.this, b.netId, lpName);
                }
            } catch (Exception e) {
                LogUtil.error(FlowLog.TAG, "onItemClick", e);
            }
        }
    };

    /**
     * Sets plain text when there are no indexes. Otherwise the first lpName occurrence gets the
     * base size in hl_color, and each keyword range gets 1.5 times the base size in red, truncated
     * to int, e.g. a 25 px base gives 37 px. Errors are logged and leave the text as it was.
     */
    public final void highlightKeyword(String text, TextView contentTextView, List<StringTools.KwIndex> kwIndexList) {
        try {
            if (kwIndexList == null || kwIndexList.size() == 0) {
                contentTextView.setText(text);
                return;
            }
            int textColor = getResources().getColor(R.color.hl_color);
            int textSize = baseTextSize;
            int hlColor = Color.RED;

            int index = text.indexOf(lpName);
            SpannableStringBuilder sp = new SpannableStringBuilder(text);

            if (index >= 0) {
                AbsoluteSizeSpan size = new AbsoluteSizeSpan(textSize);
                sp.setSpan(size, index, index + lpName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foreColor = new ForegroundColorSpan(textColor);
                sp.setSpan(foreColor, index, index + lpName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            for (int x = 0; x < kwIndexList.size(); x++) {
                StringTools.KwIndex kwIndex = kwIndexList.get(x);
                int start = kwIndex.index;

                AbsoluteSizeSpan size = new AbsoluteSizeSpan((int) (textSize * 1.5));
                sp.setSpan(size, start, start + kwIndex.kw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foreColor = new ForegroundColorSpan(hlColor);

                sp.setSpan(foreColor, start, start + kwIndex.kw.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            contentTextView.setText(sp);
        } catch (Exception e) {
            LogUtil.error(FlowLog.TAG, "formatArrayKw", e);
        }
    }

    /**
     * NEW_TASK allows starting from a non-activity context; info is read back with
     * getSerializableExtra under the fhlInfo key.
     */
    public static void start(Context context, FhlInfo info, String lp) {
        Intent intent = new Intent(context, FhlAskActivity.class);
        intent.putExtra("fhlInfo", info);
        intent.putExtra("lp", lp);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
