/*
 * Shows a full-screen popup that ranks the players of a finished round by how many of their
 * submissions passed, and lets the user share the result view. The constructor sizes the popup to
 * the display, inflates the layout and loads the scaled background. The caller then calls setData,
 * which seeds one entry per known member, tallies each SfyInfo into a map keyed by nickname, sorts
 * and ranks the entries, and adds one row view per entry. It then posts the current user's record
 * to the server, and the map and room info are rebuilt on each call.
 */
package com.md.fhl.views.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.md.fhl.R;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.game.SfyInfo;
import com.md.fhl.bean.game.SfyPkResult;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.init.Init;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.ItemSfyPkResultView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.LogUtil;
import unnamed.ShareSheetHelper;

public class SfyPkResultPopuView extends PopupWindow implements View.OnClickListener {
    public Activity mActivity;
    public static final String TAG = SfyPkResultPopuView.class.getSimpleName();
    public View contentView;
    /**
     * Static, so every instance shares these and each constructor overwrites them with the current
     * display size.
     */
    public static int mScreenWidth;
    public static int mScreenHeight;
    public TextView sfy_pk_share_tv;
    public Bitmap mWelcomeBmp;
    public ImageView sfy_pk_share_bg_img;
    public ImageView sfy_result_share_img;
    public LinearLayout sfy_result_view;
    public RoomInfo mRoomInfo;
    /**
     * Keyed by nickname, so two players with the same nickname merge into one entry.
     */
    public HashMap<String, SfyPkResult> sfyMap = new HashMap<>();
    public int useTime = 0;
    public View sfy_pk_share_rootview;
    public int gameId;
    public List<GameMembersVo> userList;
    public LinearLayout pk_loading_layout;

    public SfyPkResultPopuView(Activity activity, int gameId) {
        super(activity);
        this.mActivity = activity;
        this.gameId = gameId;
        // Must run before setWidth/setHeight, which read the static size fields it fills.
        initScreenParam(activity);
        this.setWidth(mScreenWidth);
        this.setHeight(mScreenHeight);
        initView();
    }

    private void initView() {
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.sfy_pk_result_layout, null);
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // 设置PopupWindow的View
            this.setContentView(contentView);
            initViews();
            // Registering a listener makes the root clickable, so taps on empty areas are consumed
            // here and do nothing.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "initView()", e);
        }
    }

    private void initViews() {
        sfy_pk_share_tv = (TextView) contentView.findViewById(R.id.sfy_pk_share_tv);
        sfy_pk_share_bg_img = (ImageView) contentView.findViewById(R.id.sfy_pk_share_bg_img);
        sfy_result_share_img = (ImageView) contentView.findViewById(R.id.sfy_result_share_img);
        sfy_result_view = (LinearLayout) contentView.findViewById(R.id.sfy_result_view);
        sfy_pk_share_rootview = contentView.findViewById(R.id.sfy_pk_share_rootview);
        pk_loading_layout = (LinearLayout) contentView.findViewById(R.id.pk_loading_layout);
        sfy_result_share_img.setOnClickListener(this);
        initBitmap();
    }

    private void initBitmap() {
        try {
            // The null check means the drawable is decoded only once per instance; later calls
            // rescale the already scaled bitmap.
            if (mWelcomeBmp == null) {
                mWelcomeBmp = BitmapUtil.loadBitmap(mActivity, R.drawable.sfy_pk_share_bg);
            }
            int width = Init.mScreenWidth;
            // Keeps the bitmap's aspect ratio at full screen width, e.g. a 750x1334 bitmap on a
            // 1080-wide screen gives 1080*1334/750 = 1920.96, truncated to 1920.
            int height = (int) (width * (mWelcomeBmp.getHeight() / (float) mWelcomeBmp.getWidth()));
            sfy_pk_share_bg_img.getLayoutParams().width = width;
            sfy_pk_share_bg_img.getLayoutParams().height = height;
            mWelcomeBmp = BitmapUtil.scaleBitmap(mWelcomeBmp, width, height);
            sfy_pk_share_bg_img.setImageBitmap(mWelcomeBmp);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception e) {
        }
    }

    /**
     * sfyInfos must be non-null, and roomInfo is later read by saveHistory whenever the current
     * user appears in the results.
     */
    public void setData(List<SfyInfo> sfyInfos, RoomInfo roomInfo, int usetime, List<GameMembersVo> userList) {
        this.userList = userList;
        // Clearing first stops entries from an earlier call from lingering, and userList is stored
        // before initMap because initMap reads the field.
        sfyMap.clear();
        this.useTime = usetime;
        this.mRoomInfo = roomInfo;

        initMap(roomInfo);
        for (int i = 0; i < sfyInfos.size(); i++) {
            SfyInfo sfy = sfyInfos.get(i);
            // Members seeded by initMap are reused here, and any other nickname gets a fresh entry
            // with only name and avatar set.
            SfyPkResult result = sfyMap.get(sfy.nickName);

            if (result == null) {
                result = new SfyPkResult();
                result.nickName = sfy.nickName;
                result.txImg = sfy.txImg;
                sfyMap.put(sfy.nickName, result);
            }
            // Only entries flagged both is and sendSuccess count toward the pass total, and only
            // their netIds are collected for the saved history.
            if (sfy.is && sfy.sendSuccess) {
                result.hege++;
                result.ids.add(sfy.fhl.netId);
                sfyMap.put(sfy.nickName, result);
            }
        }

        List<SfyPkResult> orderedResult = new ArrayList<>();
        for (HashMap.Entry<String, SfyPkResult> entry : sfyMap.entrySet()) {
            String key = entry.getKey();
            SfyPkResult result = entry.getValue();
            boolean isInsert = false;
            if (orderedResult.size() == 0) {
                orderedResult.add(result);
            } else {
                // 按合格数从高到低插入
                for (int i = 0; i < orderedResult.size(); i++) {
                    SfyPkResult result1 = orderedResult.get(i);
                    if (result.hege > result1.hege) {
                        orderedResult.add(i, result);
                        isInsert = true;
                        break;
                    }
                }
                if (!isInsert) {
                    orderedResult.add(result);
                }
            }
        }

        // Removing old rows keeps repeated setData calls from stacking duplicate rows.
        sfy_result_view.removeAllViews();
        SfyPkResult userSfyPkResult = null;
        for (int i = 0; i < orderedResult.size(); i++) {
            SfyPkResult r = orderedResult.get(i);
            if (i == 0) {//第一名
                r.mingci = 1;
            } else {
                // Dense ranking: equal counts share a rank and the next distinct count gets the
                // previous rank plus one, e.g. 5, 5, 3 gives ranks 1, 1, 2.
                if (r.hege == orderedResult.get(i - 1).hege) {
                    r.mingci = orderedResult.get(i - 1).mingci;
                } else {
                    r.mingci = orderedResult.get(i - 1).mingci + 1;
                }
            }
            ItemSfyPkResultView v = new ItemSfyPkResultView(mActivity);
            v.setData(r);
            sfy_result_view.addView(v);
            //如果是我
            if (r.nickName.equals(UserManager.getNickName())) {
                userSfyPkResult = r;
            }
        }
        if (userSfyPkResult != null) {
            saveHistory(userSfyPkResult);
        }
    }

    private SfyPkResult getDefault(GameMembersVo data) {
        SfyPkResult result = new SfyPkResult();
        result.nickName = data.nickname;
        result.txImg = data.avatar;
        result.userId = data.id;
        return result;
    }

    private void initMap(RoomInfo roomInfo) {
        if (userList == null) {
            return;
        }
        for (int i = 0; i < userList.size(); i++) {
            SfyPkResult result = getDefault(userList.get(i));
            sfyMap.put(userList.get(i).nickname, result);
        }
    }

    //保存历史记录
    private void saveHistory(SfyPkResult r) {
        // Sends the user's passed netIds with isWin and isLeizhu fixed to "false", and roomGameId
        // and lp come from mRoomInfo, so setData must have stored a non-null room.
        final HashMap params = new HashMap<>();

        params.put("ids", r.ids);
        params.put("isWin", "false");
        params.put("isLeizhu", "false");
        params.put("gameId", "" + gameId);
        params.put("roomGameId", "" + mRoomInfo.id);
        params.put("lp", mRoomInfo.startShiju);
        params.put("nickname", UserManager.getNickName());
        ApiClient.post("/fhl/game/saveShiciHistory", params, new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(String responseString) {
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                // The response body is ignored on success, and any failure only shows a network
                // error toast.
                Toast.makeText(mActivity, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showLocalResult() {
        pk_loading_layout.setVisibility(View.GONE);
    }

    /**
     * 高亮当前词
     */
    public void formatLp(String formatED, TextView workTop, String lp) {
        // Colors only the first occurrence of lp red; e.g. formatED "abcde" with lp "cd" gives
        // start 2 and a span over 2 to 4, while a null or absent lp shows plain text.
        if (lp != null) {
            int start = formatED.indexOf(lp);
            if (start >= 0) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(formatED);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted right after the highlighted
                // word also takes the red color.
                spannable.setSpan(span, start, start + lp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                workTop.setText(spannable);
            } else {
                workTop.setText(formatED);
            }
        } else {
            workTop.setText(formatED);
        }
    }

    private void initScreenParam(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    @Override
    public void onClick(View v) {
        // Only the share image registers this listener, and sharing receives the root view of the
        // shareable area.
        switch (v.getId()) {
            case R.id.sfy_result_share_img:
                ShareSheetHelper.share(mActivity, sfy_pk_share_rootview);
                break;
        }
    }
}
