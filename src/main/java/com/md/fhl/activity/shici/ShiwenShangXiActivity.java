/*
 * Shows a grid of poetry items loaded from the server, in one of two modes chosen by the boolean
 * "isRead" extra: reading (the default) or music playback. onCreate reads the extra and wires the
 * views, and onStart calls loadData each time the screen becomes visible; loadData refills the
 * shared items list and rebuilds the adapter over it. A tap looks up items by position. In reading
 * mode, group 1 opens ShiciActivity and any other group goes through loadMzDetail, openOrDownload
 * and downloadMz. In playback mode the tap opens PlayMp3ListActivity. Each request shows the
 * loading dialog, and its callbacks dismiss it.
 */
package com.md.fhl.activity.shici;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.R;
import com.md.fhl.activity.BaseActivity;
import com.md.fhl.adapter.fhl.SwSxMenuAdapter;
import com.md.fhl.bean.fhl.MzInfo;
import com.md.fhl.bean.gxjd.Gxjd;
import com.md.fhl.bean.gxjd.GxjdChildItem;
import com.md.fhl.utils.DownLoadMzData;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersGridView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;

/**
 * 诗文赏析
 */

public class ShiwenShangXiActivity extends BaseActivity {

    public TextView backButton;
    public TextView refreshButton;
    public View emptyView;
    public StickyGridHeadersGridView gridView;
    /**
     * Shared by the click listener and every adapter built in initAdapter; grid positions index
     * straight into it, and loadData clears and refills it in place.
     */
    public List<GxjdChildItem> items = new ArrayList<>();
    public boolean isRead;
    /**
     * Last successfully parsed list response; kept so the empty check and the copy into items both
     * read the same object.
     */
    public Gxjd gxjdData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shiwen_shangxi);
        // Must run before initView, because initTitleBar reads isRead to choose the title text.
        getIntentParams();
        initView();
    }

    public final void getIntentParams() {
        // Defaults to true when the extra is missing, so a plain launch opens reading mode.
        isRead = getIntent().getBooleanExtra("isRead", true);
    }

    public final void initView() {
        initTitleBar();
        refreshButton = (TextView) findViewById(R.id.button_refresh);
        emptyView = findViewById(R.id.empty_view);
        gridView = (StickyGridHeadersGridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any exception from this lookup or from the launch below, such as a position
                    // beyond the list, is caught and only printed.
                    GxjdChildItem vo = items.get(position);
                    if (isRead) {
                        // Group 1 opens the poem list by typeBh and name; every other group first
                        // fetches its detail record from the server.
                        if (vo.groupId==1){
                                ShiciActivity.start(ShiwenShangXiActivity.this, vo.typeBh, vo.name);
                        }else{
                            loadMzDetail(vo);
                        }
                    } else {
                        PlayMp3ListActivity.start(ShiwenShangXiActivity.this,vo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    public final void initTitleBar() {
        backButton = (TextView) findViewById(R.id.back_tv);
        if (isRead) {
            // Title text follows the mode, so it must be set after isRead has been read.
            backButton.setText(R.string.read_online);
        } else {
            backButton.setText(R.string.music_play);
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void start(Context context, boolean isRead) {
        Intent intent = new Intent(context, ShiwenShangXiActivity.class);
        intent.putExtra("isRead", isRead);
        // NEW_TASK allows start to be called with a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public final void loadMzDetail(final GxjdChildItem vo) {
        // A null item returns before the dialog is shown, so there is nothing to dismiss.
        if (vo == null) {
            return;
        }
        showLoadingDialog();

        HashMap<String, Object> params = new HashMap<>();
        // The detail is looked up by the item's typeBh, sent as "bh".
        params.put("bh", vo.typeBh);

        ApiClient.post("/fhl/gxjd/getMzDetail", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String content) {
                Log.d("ShiwenShangXiActivity", "msg-->" + content);
                disLoadingDialog();
                Toast.makeText(ShiwenShangXiActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
                // Dismissed before parsing so the dialog closes even when parsing throws.
                disLoadingDialog();
                try {
                    Type type = new TypeToken<MzInfo>() {}.getType();
                    Gson gson = new Gson();
                    MzInfo data = gson.fromJson(result, type);
                    // Gson returns null for an empty body; that case and a parse exception both
                    // end in the same load_failed toast.
                    if (data != null) {
                         openOrDownload(data);
                    } else {
                        Toast.makeText(ShiwenShangXiActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("ShiwenShangXiActivity", "joinBigRoom", e);
                    Toast.makeText(ShiwenShangXiActivity.this, R.string.load_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void openOrDownload(MzInfo data) {
        // The path is ZIP_DIR joined directly to bh with no separator added here; an existing
        // directory is taken to mean the item was already downloaded.
        File dir = new File(DownLoadMzData.ZIP_DIR+data.bh);
        if(dir.exists()){//存在已下载
            MzxsDetailActivity.start(this,data);
        }else{
            downloadMz(data);
        }
    }
    public final void downloadMz(MzInfo data) {
        // Without a usable zip URL this returns silently, before any dialog appears, so the tap
        // has no visible effect.
        if(data==null||data.zipurl==null||data.zipurl.equals("")){
            return;
        }
        showLoadingDialog();
        DownLoadMzData downLoadMzData=new DownLoadMzData();
        // The listener carries the same MzInfo, so a finished download opens exactly the item that
        // was tapped.
        downLoadMzData.downloadData(data,new MzDownloadListener(data));
    }
    public class MzDownloadListener implements DownLoadMzData.IDownListener{
        public MzInfo info;
        public MzDownloadListener(MzInfo info){
            this.info=info;
        }
        @Override
        public void onFinish(int status) {
            disLoadingDialog();
            // Only status 0 opens the detail screen; any other status just closes the dialog.
            if(status==0){
                MzxsDetailActivity.start(ShiwenShangXiActivity.this,info);
            }
        }
    };

    /**
     * Handed to each new adapter; it reacts by view id to the two header controls.
     */
    public SwSxMenuAdapter.MenuHeaderTouchListener menuListener = new SwSxMenuAdapter.MenuHeaderTouchListener() {
        @Override
        public void onDown(final View view) {
            int viewID = view.getId();
            switch (viewID) {
                case R.id.id_sw_sx_more:
                    try {
                        ShiciActivity.start(ShiwenShangXiActivity.this, 0, "更多诗词");
                    } catch (Exception e) {
                        Log.e("ShiwenShangXiActivity", "onViewClick", e);
                    }
                    break;

                case R.id.id_sw_sx_master:
                    // The master header does nothing in playback mode.
                    if(isRead){
                        ShiciActivity.start(ShiwenShangXiActivity.this, 0, "每日精选");
                    }
                    break;
            }

        }
    };

    public final void initAdapter() {
        // The banner drawable follows the mode and is passed in the adapter's layout argument.
        int layout = !isRead ? R.mipmap.banner_swct : R.mipmap.banner_swxs;
        // A new adapter is built on every successful load, always over the same items list.
        SwSxMenuAdapter adapter = new SwSxMenuAdapter(getApplicationContext(), items, layout, menuListener);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the screen returns to the foreground, including coming back from the
        // detail or playback screens.
        loadData();
    }

    public final void loadData() {
        // Skips the request while finishing, so no dialog is shown on a closing screen.
        if (isFinishing()) {
            return;
        }
        showLoadingDialog();

        HashMap<String, Object> params = new HashMap<>();
        params.put("isRead", isRead);

        ApiClient.post("/fhl/gxjd/getGxjdList", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String content) {
                disLoadingDialog();
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String result) {
                // Hidden first; each branch below that finds no data, or fails, shows it again.
                emptyView.setVisibility(View.GONE);
                disLoadingDialog();
                try {
                    Type type = new TypeToken<Gxjd>() {}.getType();
                    Gson gson = new Gson();
                    Gxjd data = gson.fromJson(result, type);
                    if (data != null) {
                        gxjdData=data;
                        // Cleared before the refill so repeated loads do not pile up duplicates.
                        items.clear();
                        if(gxjdData.list!=null&&gxjdData.list.size()>0){
                            items.addAll(gxjdData.list);
                        }else{
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // Rebuilt even when the list is empty, so stale cells from an earlier load
                        // disappear.
                        initAdapter();
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e("ShiwenShangXiActivity", "joinBigRoom", e);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
