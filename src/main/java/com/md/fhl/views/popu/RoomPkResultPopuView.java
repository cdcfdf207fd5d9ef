/*
 * Shows the final standings of a multi-player room game in a full-screen popup and saves the
 * current user's record. setData seeds a default entry for each room member, counts each passing
 * answer toward its sender's entry, sorts the entries by that count from highest to lowest into
 * the list behind the RecyclerView adapter, and then uploads the current user's entry. Entries are
 * keyed by nickname, so two players with the same nickname share one entry. The loading layout
 * stays up until the upload returns or is skipped.
 */
package com.md.fhl.views.popu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.md.fhl.R;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.bean.game.SfyInfo;
import com.md.fhl.bean.game.SfyPkResult;
import com.md.fhl.bean.user.GameMembersVo;
import com.md.fhl.init.Init;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.BitmapUtil;
import unnamed.LogUtil;
import unnamed.PkResultAdapter;
import unnamed.ShareSheetHelper;

/**
 * 房间类型游戏的PK结果
 */
public class RoomPkResultPopuView extends PopupWindow implements View.OnClickListener {
    public static final String TAG = RoomPkResultPopuView.class.getSimpleName();
    /**
     * Static, so each construction overwrites the size used by every instance; the window takes
     * the full display size.
     */
    public static int mScreenWidth; // 屏幕宽度
    public static int mScreenHeight; // 屏幕高度

    public View contentView; // 内容布局
    public ImageView sfy_pk_share_bg_img;
    public RecyclerView normal_rv;

    public ImageView sfy_result_share_img;
    public ImageView pk_result_back_img; // 返回
    public LinearLayout pk_loading_layout;
    public View sfy_pk_share_rootview;
    public TextView sfy_pk_share_tv;

    public Activity mActivity;

    public Bitmap mWelcomeBmp = null;
    public PkResultAdapter mPkResultRvAdapter;

    /**
     * Per-nickname results built in setData and cleared at the start of each call.
     */
    public HashMap<String, SfyPkResult> sfyMap = new HashMap<>();
    public int gameId; // 游戏id
    public int useTime = 0;
    /**
     * The same list instance the adapter is built with; setData refills it in place and notifies
     * the adapter, so the field must keep pointing at this list.
     */
    public List<SfyPkResult> mList = new ArrayList<>();
    public RoomInfo mRoomInfo;
    public List<GameMembersVo> userList;

    public RoomPkResultPopuView(Activity activity, int id) {
        super(activity);
        mActivity = activity;
        gameId = id;
        initScreenParam(activity);
        setWidth(mScreenWidth);
        setHeight(mScreenHeight);

        initView();
    }

    private void initScreenParam(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    @SuppressLint("InflateParams")
    private void initView() {
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.popup_room_pk_result, null);

            // 获取焦点
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            setBackgroundDrawable(new ColorDrawable(0));

            setContentView(contentView);

            initViews();
            // The empty listener makes taps on the root do nothing, so here they do not dismiss
            // the popup.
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
        sfy_pk_share_tv = contentView.findViewById(R.id.sfy_pk_share_tv);
        sfy_pk_share_bg_img = contentView.findViewById(R.id.sfy_pk_share_bg_img);
        sfy_result_share_img = contentView.findViewById(R.id.sfy_result_share_img);
        pk_result_back_img = contentView.findViewById(R.id.pk_result_back_img);
        normal_rv = contentView.findViewById(R.id.normal_rv);
        sfy_pk_share_rootview = contentView.findViewById(R.id.sfy_pk_share_rootview);
        pk_loading_layout = contentView.findViewById(R.id.pk_loading_layout);


        sfy_result_share_img.setOnClickListener(this);
        pk_result_back_img.setOnClickListener(this);
        initBitmap();
        initRv();
    }

    private void initBitmap() {
        try {
            if (mWelcomeBmp == null) {
                mWelcomeBmp = BitmapUtil.readBitmap(mActivity, R.mipmap.pg);
            }
            // Width is Init.mScreenWidth and the height keeps the bitmap's ratio; a 1080×1920
            // bitmap on a 720-pixel-wide screen gives newY 1280.
            int newX = Init.mScreenWidth; // 指定宽度
            float proportion = (float) mWelcomeBmp.getHeight() / mWelcomeBmp.getWidth(); // 计算图片的高宽比
            int newY = (int) (proportion * newX); // 计算新的高度

            sfy_pk_share_bg_img.getLayoutParams().width = newX;
            sfy_pk_share_bg_img.getLayoutParams().height = newY;

            mWelcomeBmp = BitmapUtil.zoomBitmap(mWelcomeBmp, newX, newY);
            sfy_pk_share_bg_img.setImageBitmap(mWelcomeBmp);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        } catch (Exception ee) {

        }

    }


    private void initRv() {
        // Built over mList, which setData refills in place before calling notifyDataSetChanged.
        mPkResultRvAdapter = new PkResultAdapter(mActivity, mList);
        LinearLayoutManager layout = new LinearLayoutManager(mActivity);
        normal_rv.setLayoutManager(layout);
        normal_rv.setAdapter(mPkResultRvAdapter);
    }

    private void saveHistory(SfyPkResult result, boolean isLeizhu) {
        // When there is no entry for the current user, nothing is uploaded and the loading layout
        // is just hidden.
        if (result == null) {
            showLocalResult();
            return;
        }

        // The user wins when their entry is first after sorting; mList is not empty here because
        // result came from the same map that filled it, and a tie at the top is settled by the
        // map's iteration order.
        boolean isWin = mList.get(0).userId == UserManager.getUserId();

        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", result.ids);
        params.put("isWin", isWin);
        params.put("isLeizhu", isLeizhu);
        params.put("gameId", gameId + "");
        // The room's id is sent as roomGameId and its startShiju as lp.
        params.put("roomGameId", mRoomInfo.id + "");
        params.put("lp", mRoomInfo.startShiju);
        params.put("nickname", UserManager.getNickName());

        ApiClient.post("/fhl/game/saveShiciHistory", params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                showLocalResult();
                Toast.makeText(mActivity, R.string.save_history_failed, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(String json) {
                showLocalResult();
            }
        });

    }

    private void showLocalResult() {
        pk_loading_layout.setVisibility(View.GONE);
    }

    /**
     * 改变关键字颜色
     *
     */
    @SuppressWarnings("deprecation")
    public void formatLp(String lp, TextView tv, String subStr) {
        // Only the first match is colored; subStr 风 in 春风又绿 gives index 1 and a span from 1 to 2,
        // and a null or missing subStr leaves the text plain.
        if (subStr != null) {
            int index = lp.indexOf(subStr);
            if (index >= 0) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(lp);
                spannable.setSpan(new ForegroundColorSpan(Color.RED), index, index + subStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(spannable);
            } else {
                tv.setText(lp);
            }
        } else {
            tv.setText(lp);
        }
    }

    public void setData(List<SfyInfo> sfyInfoList, RoomInfo roomInfo, int useTime, List<GameMembersVo> list) {
        // userList must be assigned before initMap, which reads this field rather than a
        // parameter.
        userList = list;
        sfyMap.clear();
        this.useTime = useTime;
        this.mRoomInfo = roomInfo;
        initMap(roomInfo);

        for (int i = 0; i < sfyInfoList.size(); i++) {
            SfyInfo info = sfyInfoList.get(i);

            // A sender who is not among the members still gets an entry here, with only the name
            // and avatar set.
            SfyPkResult result = sfyMap.get(info.nickName);
            if (result == null) {
                result = new SfyPkResult();
                result.nickName = info.nickName;
                result.txImg = info.txImg;
                sfyMap.put(result.nickName, result);
            }
            // The entry is created before this check, so a player whose answers all failed or were
            // not sent still appears, with no hits counted.
            if (!info.is || !info.sendSuccess) {
                continue;
            }
            // Each passing answer adds one to hege and its fhl.netId to ids, which saveHistory
            // sends.
            result.hege++;
            result.ids.add(info.fhl.netId);
            sfyMap.put(info.nickName, result);
        }

        SfyPkResult my = null;
        List<SfyPkResult> list0 = new ArrayList<>();
        for (Map.Entry<String, SfyPkResult> entry : sfyMap.entrySet()) {
            String key = entry.getKey();
            SfyPkResult result = entry.getValue();

            // The current user's entry is matched by userId, which only member entries from
            // getDefault set here.
            if (result.userId == UserManager.getUserId()) {
                my = result;
            }

            if (list0.size() == 0) {
                list0.add(result);
                continue;
            }

            // Insertion sort, highest hege first: an entry goes before the first entry it beats,
            // otherwise at the end, so ties keep the map's order. Hege values 3, 5, 5 arriving in
            // that order give [3], then [5,3], then [5,5,3].
            boolean isAdd = false;
            for (int i = 0; i < list0.size(); i++) {
                SfyPkResult tmp = list0.get(i);
                if (result.hege > tmp.hege) {
                    isAdd = true;
                    list0.add(i, result);
                    break;
                }
            }

            if (!isAdd) {
                list0.add(result);
            }
        }
        // The list is refilled in place because the adapter holds this same instance.
        mList.clear();
        this.mList.addAll(list0);
        mPkResultRvAdapter.notifyDataSetChanged();

        // 只保存自己的历史记录
        boolean leizhu = roomInfo.userId == UserManager.getUserId();
        // leizhu is true when the current user is the room's owner.
        saveHistory(my, leizhu);
    }


    /**
     * The parameter is not read; members come from userList, and a null list leaves the map empty,
     * so only senders of answers appear.
     */
    private void initMap(RoomInfo mRoomInfo) {
        if (userList == null) {
            return;
        }
        for (int i = 0; i < userList.size(); i++) {
            GameMembersVo vo = userList.get(i);
            sfyMap.put(vo.nickname, getDefault(vo));
        }
    }

    /**
     * Default entry so that a member who sends no passing answers still appears in the standings;
     * it is the only place in this class where userId is set.
     */
    private SfyPkResult getDefault(GameMembersVo vo) {
        SfyPkResult result = new SfyPkResult();
        result.nickName = vo.nickname;
        result.txImg = vo.avatar;
        result.userId = vo.userId;
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pk_result_back_img:
                // Back closes the whole activity, not just the popup.
                mActivity.finish();
                break;

            case R.id.sfy_result_share_img:
                ShareSheetHelper.shareView(mActivity, sfy_pk_share_rootview);
                break;

            default:
                break;
        }

    }
}
