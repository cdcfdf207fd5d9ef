/*
 * Game lobby screen that asks for the microphone permission, posts gameType 0 to the game-list
 * endpoint and shows the returned groups in a sticky-header grid. The parsed groups live in
 * groupList, which the grid adapter, the item click handler and the all-rooms listener all read,
 * so a reload replaces its contents in place before a new adapter is built. A tapped group opens
 * its screen by numeric id through openGroup, unless the user id is 0, in which case the login
 * screen opens instead. When loading fails or returns nothing, the no-network layout shows and its
 * text retries the load.
 */
package com.md.fhl.activity.game;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.activity.AbsBaseActivity;
import com.md.fhl.activity.user.LoginActivity;
import com.md.fhl.adapter.fhl.FhlGameAdapter;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.stickygridheaders.StickyGridHeadersGridView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ApiClient;
import unnamed.ToastUtils;

public class FhlActivity extends AbsBaseActivity {

    public TextView right_normal_tv;

    public View no_net_layout;
    public TextView no_net_tv;
    public StickyGridHeadersGridView fhl_gridview;
    /**
     * Shared list of groups, filled only by a successful load and read by the adapter, the item
     * click handler and AllRoomsActivity.start.
     */
    public ArrayList<GameGroup> groupList = new ArrayList<>();
    @Override
    public int getLayoutResID() {
        return R.layout.activity_fhl;
    }

    /**
     * Handed to each new adapter; opens the all-rooms screen with whatever groupList holds at tap
     * time.
     */
    public FhlGameAdapter.ViewClickListener allRoomsClickListener = new FhlGameAdapter.ViewClickListener() {
        @Override
        public void onClick(View v) {
            AllRoomsActivity.start(FhlActivity.this, groupList);
        }
    };
    /**
     * Builds a fresh adapter over groupList on each successful load rather than notifying the old
     * one, so the grid shows the latest contents.
     */
    public final void initAdapter() {
        FhlGameAdapter gameAdapter = new FhlGameAdapter(getApplicationContext(), groupList, R.mipmap.banner_vs, allRoomsClickListener);
        fhl_gridview.setAdapter(gameAdapter);

    }
    @Override
    public int getTitleName() {
        return R.string.fhl;
    }

    @Override
    public int getBackTvId() {
        return R.id.left_normal_tv;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returns false at the first denied entry; an empty result array yields true.
     */
    public final boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public final void initViews(){
        initTopBar();
        fhl_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // A user id of 0 sends the tap to login instead of the game; any failure, such
                    // as a position outside groupList, is only printed.
                    if(UserManager.getUserId()==0){
                        LoginActivity.start(FhlActivity.this);
                        return;
                    }
                    GameGroup g = groupList.get(position);
                    openGroup(FhlActivity.this,g);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The retry text reloads through loadGameList, the same request as the first load in
        // onCreate.
        no_net_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadGameList();

            }
        });
    }
    /**
     * First load and its retry, posting gameType 0. Skipped while finishing, so no loading dialog
     * is shown on a closing window.
     */
    public final void loadGameList(){
        if (isFinishing()) {
            return;
        }
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("gameType", 0);
        String url = "/fhl/game/getGameList";

        ApiClient.post(url, map, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String errMsg) {
                disLoadingDialog();
                no_net_layout.setVisibility(View.VISIBLE);
                ToastUtils.showShort(FhlActivity.this, errMsg);
                // Besides the toast and the retry layout, codes 501 and 401 also open the login
                // screen.
                if(code==501 || code==401){
                    LoginActivity.start(FhlActivity.this);
                }
            }

            @Override
            public void onSuccess(String response) {
                no_net_layout.setVisibility(View.GONE);
                disLoadingDialog();
                try {
                    Type listType = new TypeToken<List<GameGroup>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<GameGroup> fhlist = gson.fromJson(response, listType);
                    // A null or empty list keeps the previous groups and the old adapter, and
                    // shows the retry layout instead.
                    if(fhlist==null ||fhlist.size()<=0){
                        no_net_layout.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Clears before refilling so that repeated loads do not duplicate groups.
                    groupList.clear();
                    groupList.addAll(fhlist);
                    initAdapter();

                }catch (Exception e){
                    // A parse failure is logged and treated like an empty result, showing the
                    // retry layout.
                    Log.e("FhlActivity", "joinBigRoom", e);
                    no_net_layout.setVisibility(View.VISIBLE);
                }

            }
        });
    }
    @RequiresApi(api = Build.VERSION_CODES.M)

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isSetWindowChild = true;
        super.onCreate(savedInstanceState);
        // The permission request and the first load both start here; the load does not wait for
        // the permission answer.
        checkAndRequestPermissions();
        readParams();

        initViews();
        loadGameList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1024 is the same value as the 0x400 request code used in checkAndRequestPermissions.
        if (requestCode == 1024) {
            allPermissionsGranted(grantResults);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void checkAndRequestPermissions() {
        ArrayList<String> permissions = new ArrayList<String>();

        // Only RECORD_AUDIO is checked, so at most one permission is requested, and none when it
        // is already granted.
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }

        if (permissions.size() != 0) {
            String[] requestPermissions = new String[permissions.size()];
            permissions.toArray(requestPermissions);
            requestPermissions(requestPermissions, 0x400);
        }
    }
    public final void initTopBar(){
        right_normal_tv = (TextView)findViewById(R.id.right_normal_tv);
        right_normal_tv.setText(R.string.yingdaosai);
        right_normal_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreGameActivity.start(FhlActivity.this);
            }
        });
    }

    // This screen takes no intent extras.
    public final void readParams() {}

    /**
     * NEW_TASK allows starting from a non-activity context; the title is put on the intent as the
     * title extra.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, FhlActivity.class);
        intent.putExtra("title", title);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Maps group id to screen: ids 1 to 4, 8 and 9 each have their own screen; 5, 6, 10 and 12
     * share the rooms list; 7, 11 or any other id opens nothing.
     */
    public static void openGroup(Context context, GameGroup group){
        if(1==group.id){
            JstzActivity.launch(context, group);
        }else if(2 ==group.id){
            JxtzActivity.launch(context, group);
        }else if(3 ==group.id){//renji
            RenJiDuiLianActivity.start(context,group);
        }else if(4 ==group.id){//pk
            FhlPkActivity.launch(context, group);
        }else if(5 ==group.id){
            RoomsActivity.start(context, group);
        }else if(6 ==group.id){
            RoomsActivity.start(context, group);
        }else if(7 ==group.id){
            // no screen is opened for this game type
        }else if(8 ==group.id){//scjl renji
            ScjlRenJiActivity.start(context, group);
        }else if(9 ==group.id){//scjl PK
            ScjlPkActivity.launch(context,group);
        }else if(10 ==group.id){
            RoomsActivity.start(context, group);
        }else if(12 ==group.id){
            RoomsActivity.start(context, group);
        }
    }
}
