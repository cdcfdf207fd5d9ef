/*
 * Shows a popup that fetches and lists the per-player results of one room game from the server.
 * The constructor inflates the layout, shows the title, loads the background and attaches an
 * adapter over mList. loadFhlResult then posts the room game id and adds the decoded results to
 * that same list. The loading layout is hidden whether the request succeeds or fails, and the back
 * button dismisses only the popup.
 */
package com.md.fhl.views.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.bean.game.RRResult;
import com.md.fhl.init.Init;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.LogUtil;
import unnamed.RrResultAdapter;
import unnamed.ShareSheetHelper;

public class PkResultPopuView extends PopupWindow implements View.OnClickListener {

    public static final String TAG = PkResultPopuView.class.getSimpleName();

    public Activity mActivity;
    public View contentView;
    /**
     * This is the list given to RrResultAdapter in initRv; loadFhlResult adds to this object in
     * place and then notifies the adapter.
     */
    public List<RRResult> mList = new ArrayList<>();
    public RecyclerView normal_rv;
    public RrResultAdapter mPkRvAdapter;
    public ImageView pkresult_share_img, pk_result_back_img, pkresult_bg_img;
    public String mTitle;
    public TextView pk_title_tv;

    public static int mScreenWidth;
    public static int mScreenHeight;
    public View pkresult_share_rootview;
    public LinearLayout pk_loading_layout;
    public Bitmap mWelcomeBmp;

    public PkResultPopuView(Activity mActivity, String title) {
        super(mActivity);
        this.mActivity = mActivity;
        mTitle = title;

        // Takes its size from the shared Init values rather than this class's own static fields,
        // which makes the popup 100 px taller than the cached screen height.
        setWidth(Init.mScreenWidth);
        setHeight(Init.mScreenHeight + 100);
        initView();

    }

    /**
     * Unlike the other result popups, this one sets the bitmap as loaded, without scaling it to
     * the screen width. An OutOfMemoryError is printed, and any other exception leaves the
     * background empty.
     */
    private void initBitmap() {
        try {
            if (mWelcomeBmp == null) {
                mWelcomeBmp = BitmapUtil.loadBitmap(mActivity, R.drawable.pk_result_bg);
            }
            pkresult_bg_img.setImageBitmap(mWelcomeBmp);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    private void initRv() {
        mPkRvAdapter = new RrResultAdapter(mActivity, mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        normal_rv.setLayoutManager(linearLayoutManager);
        normal_rv.setAdapter(mPkRvAdapter);
    }

    private void initView() {
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.pop_pkresult_layout, null);
            // Making the root focusable, including in touch mode, lets it take focus while the
            // popup is shown.
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            this.setBackgroundDrawable(new ColorDrawable(0));
            this.setContentView(contentView);
            initViews();
            // The empty listener makes the root clickable, so taps on blank areas are absorbed.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } catch (Exception e) {
            LogUtil.print(TAG, "initView()", e);
        }
    }

    /**
     * mTitle is assigned in the constructor before initView runs, so it is available here.
     * initBitmap and initRv need the views bound above.
     */
    private void initViews() {
        pk_title_tv = (TextView) contentView.findViewById(R.id.pk_title_tv);
        pkresult_bg_img = (ImageView) contentView.findViewById(R.id.pkresult_bg_img);
        pkresult_share_img = (ImageView) contentView.findViewById(R.id.pkresult_share_img);
        pk_result_back_img = (ImageView) contentView.findViewById(R.id.pk_result_back_img);
        normal_rv = (RecyclerView) contentView.findViewById(R.id.normal_rv);
        pkresult_share_rootview = contentView.findViewById(R.id.pkresult_share_rootview);
        pk_loading_layout = contentView.findViewById(R.id.pk_loading_layout);

        pkresult_share_img.setOnClickListener(this);
        pk_result_back_img.setOnClickListener(this);

        initBitmap();
        initRv();
        pk_title_tv.setText(mTitle);
    }

    /**
     * Uses the default history endpoint; the two-argument overload sends the same request to
     * another URL and expects the same reply shape.
     */
    public void loadFhlResult(Long id) {
        loadFhlResult(id, "/gmfhl/history/getFhlResult");
    }

    /**
     * Each call appends to mList without clearing it, so calling twice for the same id lists the
     * results twice. The reply must be a JSON array of RRResult; a null or empty result leaves the
     * list unchanged.
     */
    public void loadFhlResult(Long id, String url) {
        HashMap<String, Object> map = new HashMap<>();

        map.put("roomGameId", id);
        ApiClient.post(url, map, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The loading layout is hidden before parsing, so it goes away even when the
                    // body cannot be decoded and the exception below is only printed.
                    pk_loading_layout.setVisibility(View.GONE);
                    Type listType = new TypeToken<List<RRResult>>() {
                    }.getType();

                    List<RRResult> list = new Gson().fromJson(response, listType);

                    if (list != null && list.size() > 0) {
                        mList.addAll(list);
                        mPkRvAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Shows the server's message text rather than a fixed string, then hides the
                // loading layout.
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                pk_loading_layout.setVisibility(View.GONE);
            }

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pkresult_share_img:
                ShareSheetHelper.shareView(mActivity, pkresult_share_rootview);
                break;
            case R.id.pk_result_back_img:
                // Dismisses only the popup and leaves the activity open, unlike the other result
                // popups, which finish it.
                dismiss();
                break;
        }

    }
}
