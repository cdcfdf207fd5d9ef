/*
 * Lists the rooms of one GameGroup and lets the user create a room. A single RoomsFragment is
 * shown in a ViewPager, and initView builds one creation dialog up front: showGameDialog or
 * showSetupDialog, chosen by group id and game type. room_lilei_tv reopens that same dialog. Its
 * confirm button validates input into the waitTime and maxPlayers fields and calls createRoom.
 * createRoom posts to the server and, on success, parses a RoomInfo and opens the game activity
 * picked by gameType and group id.
 */
package com.md.fhl.activity.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.md.fhl.R;
import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.game.RoomInfo;
import com.md.fhl.init.Init;
import com.md.fhl.utils.StringTools;
import com.md.fhl.utils.UserManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.DialogUtil;
import unnamed.FragmentListAdapter;
import com.md.fhl.fragment.RoomsFragment;
import unnamed.ToastUtils;

public class RoomsActivity extends BaseFhlActivity implements View.OnClickListener {
    public static final String TAG = RoomsActivity.class.getSimpleName();
    /**
     * Read from the intent in onCreate; nearly every later step reads its id, gameType or name, so
     * it must be set before initView.
     */
    public GameGroup gameGroup;
    public RoomsFragment fragment;
    public TextView common_head_back;
    public TextView room_lilei_tv;
    public ViewPager view_pager;
    public LayoutInflater inflater;
    public AlertDialog dialog = null;
    /**
     * Defaults until a confirm overwrites them; showGameDialog never changes maxPlayers, so rooms
     * created through it are sent with 2.
     */
    public int waitTime = 3;
    public int maxPlayers = 2;

    public final void getIntentParams() {
        Intent intent = getIntent();
        gameGroup = intent.getParcelableExtra("gameGroup");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rooms);
        // Fills view_pager, room_lilei_tv and common_head_back through RoomsActivity_ViewBinding,
        // which initView needs.
        ButterKnife.bind(this);
        getIntentParams();
        initView();
    }

    public final void initDialog() {
        // Games 5 and 6 and game type 1 use the wait-time dialog, all others the full setup dialog
        if (gameGroup.id == 5 || gameGroup.id == 6 || gameGroup.gameType == 1) {
            showGameDialog();
        } else {
            showSetupDialog();
        }
    }

    public final void initView() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViewpager();
        common_head_back.setText(gameGroup.name);
        room_lilei_tv.setOnClickListener(this);
        common_head_back.setOnClickListener(this);
        // Called last because both dialog builders need the inflater set above.
        initDialog();
    }

    public final void initViewpager() {
        fragment = RoomsFragment.create(gameGroup);
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(fragment);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), list);
        view_pager.setAdapter(adapter);
        // The limit equals the page count, one here, so the single fragment is kept alive.
        view_pager.setOffscreenPageLimit(adapter.getCount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_head_back:
                finish();
                break;
            case R.id.room_lilei_tv:
                showDialog();
                break;
        }
    }

    public void showDialog() {
        // The isFinishing check keeps the dialog from being shown on a window that is closing.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public final void showSetupDialog() {
        View view = inflater.inflate(R.layout.room_create_layout, null, false);
        View maxpalyersLayout = view.findViewById(R.id.maxpalyers_layout);
        View waittimeLayout = view.findViewById(R.id.waittime_layout);
        // Group 12 shows both rows, group 10 hides the max-players row, and any other id keeps the
        // layout's own visibility.
        if (gameGroup.id == 12) {
            maxpalyersLayout.setVisibility(View.VISIBLE);
            waittimeLayout.setVisibility(View.VISIBLE);
        } else if (gameGroup.id == 10) {
            maxpalyersLayout.setVisibility(View.GONE);
            waittimeLayout.setVisibility(View.VISIBLE);
        }
        final EditText questionEt = (EditText) view.findViewById(R.id.question);
        final EditText waitTimeEt = (EditText) view.findViewById(R.id.wait_time);
        final EditText maxPlayersEt = (EditText) view.findViewById(R.id.max_players);
        final TextView cancel = (TextView) view.findViewById(R.id.cancel);
        final TextView confirm = (TextView) view.findViewById(R.id.confirm);
        dialog = DialogUtil.createDialog(RoomsActivity.this, "", -1, view, null, null, null, null);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Checks run in order: a question (group 12 only), a wait time of 1 to 5, then
                    // at least 2 players. Either parseInt can throw on non-numeric text, which the
                    // catch below handles.
                    String question = questionEt.getText().toString();
                    String waitTimeString = waitTimeEt.getText().toString();
                    String maxPlayers = maxPlayersEt.getText().toString();
                    if (gameGroup.id == 12) {
                        if (question == null || question.equals("")) {
                            ToastUtils.showShort(RoomsActivity.this, "请出题");
                            return;
                        }
                    }
                    else if (gameGroup.id == 10) {
                    }
                    if (waitTimeString == null || waitTimeString.equals("")) {
                        ToastUtils.showShort(RoomsActivity.this, "请输入每一局等待时间");
                        return;
                    }
                    waitTime = Integer.parseInt(waitTimeString);
                    // For example "0" or "6" is rejected with the hint, while "3" passes.
                    if (waitTime < 1 || waitTime > 5) {
                        ToastUtils.showShortResource(RoomsActivity.this, R.string.fhlask_hint);
                        return;
                    }
                    if (maxPlayers == null || maxPlayers.equals("")) {
                        ToastUtils.showShort(RoomsActivity.this, "请输入最大参战人数");
                        return;
                    }
                    RoomsActivity.this.maxPlayers = Integer.parseInt(maxPlayers);
                    // For example "1" is rejected, while "2" passes.
                    if (RoomsActivity.this.maxPlayers < 2) {
                        ToastUtils.showShort(RoomsActivity.this, "至少两人对战");
                        return;
                    }
                    createRoom(question, RoomsActivity.this.maxPlayers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void showGameDialog() {
        View view = inflater.inflate(R.layout.room_create_game_layout, null, false);
        final View bg = view.findViewById(R.id.bg);
        // The width is 80% of the screen. The height is 50% for gameType 0, which has the question
        // field, otherwise 30%; on a 1080x1920 screen that gives 864 by 960 or 576.
        bg.getLayoutParams().width = (int) (Init.mScreenWidth * 0.8);
        if (gameGroup.gameType == 0) {
            bg.getLayoutParams().height = (int) (Init.mScreenHeight * 0.5);
        } else {
            bg.getLayoutParams().height = (int) (Init.mScreenHeight * 0.3);
        }
        final EditText et = (EditText) view.findViewById(R.id.question);
        final EditText waitTimeEt = (EditText) view.findViewById(R.id.wait_time);
        final TextView hint_tv = (TextView) view.findViewById(R.id.hint_tv);
        final TextView cancel = (TextView) view.findViewById(R.id.cancel);
        final TextView confirm = (TextView) view.findViewById(R.id.confirm);
        // Type 1 rooms take only a wait time, so the max-players row and hint are hidden.
        if (gameGroup.gameType == 1) {
            View maxpalyersLayout = view.findViewById(R.id.maxpalyers_layout);
            maxpalyersLayout.setVisibility(View.GONE);
            hint_tv.setVisibility(View.GONE);
        }
        dialog = DialogUtil.createDialog(RoomsActivity.this, "", -1, view, null, null, null, null);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String waitTimeString = waitTimeEt.getText().toString();
                if (waitTimeString == null || waitTimeString.equals("")) {
                    ToastUtils.showShort(RoomsActivity.this, "请输入每一局等待时间");
                    return;
                }
                try {
                    // Unlike the setup dialog, a non-numeric wait time here shows the hint toast
                    // and keeps the dialog open.
                    waitTime = Integer.parseInt(waitTimeString);
                } catch (NumberFormatException e) {
                    ToastUtils.showShortResource(RoomsActivity.this, R.string.fhlask_hint);
                    return;
                }
                if (waitTime < 1 || waitTime > 5) {
                    ToastUtils.showShortResource(RoomsActivity.this, R.string.fhlask_hint);
                    return;
                }
                if (gameGroup.gameType == 0) {
                    final String question = et.getText().toString();
                    // Only questions longer than 4 characters are rejected, so "abcd" passes and
                    // "abcde" does not. An empty question still reaches createRoom as "", not
                    // null.
                    if (question != null && !question.equals("") && question.length() > 4) {
                        ToastUtils.showShort(RoomsActivity.this, "令牌字数太多");
                        return;
                    }
                    createRoom(question, maxPlayers);
                } else {
                    // Passing null means createRoom adds no startShiju parameter.
                    createRoom(null, maxPlayers);
                }
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The fragment is created in onCreate, so it exists here; refreshing updates the room list
        // when the user returns.
        fragment.refresh();
        Log.d(TAG, "onRestart----refresh----------------- ");
    }

    public final void createRoom(String question, int maxPlayers) {
        // The loading dialog opened here is closed in both the failure and success callbacks.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameGroup.id);
        // waitTime comes from the field set by the dialog, while maxCount comes from the argument.
        params.put("waitTime", waitTime);
        params.put("maxCount", maxPlayers);
        // The same vc value is sent with every create request.
        params.put("vc", 729);
        if (question != null) {
            // The question is normalized by StringTools.format and stripped of newlines, and is
            // sent as startShiju only when non-null.
            question = StringTools.format(question).replaceAll("\n", "");
            params.put("startShiju", question);
        }
        String url = null;
        // The endpoint path prefix depends on UserManager.useMdFhl().
        if (UserManager.useMdFhl()) {
            url = "/game/game/createRoomGame";
        } else {
            url = "/fhl/game/createRoomGame";
        }
        ApiClient.post(url, params, new ApiClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String content) {
                disLoadingDialog();
                ToastUtils.showShort(RoomsActivity.this, content);
            }

            @Override
            public void onSuccess(String content) {
                // Only success closes the creation dialog; on failure it stays open and the server
                // message is shown as a toast.
                dialog.dismiss();
                disLoadingDialog();
                Type type = new TypeToken<RoomInfo>() {}.getType();
                final RoomInfo args = new Gson().fromJson(content, type);
                // Type 0 games are routed by group id; other types all go to FhlRrMdActivity with
                // the whole group.
                if (gameGroup.gameType == 0) {
                    enterRoomById(args, gameGroup.id, RoomsActivity.this);
                } else {
                    enterRoomByGroup(args, gameGroup, RoomsActivity.this);
                }
            }
        });
    }

    public void enterRoomByGroup(RoomInfo args, GameGroup gameGroup, Context activity) {
        FhlRrMdActivity.start9(activity, args, gameGroup);
    }

    /**
     * Groups 5 and 6 go to the same activity as the group route; ids other than 5, 6, 10 and 12
     * open nothing.
     */
    public void enterRoomById(RoomInfo args, int gameId, Context activity) {
        if (gameId == 10) {
            ScjlRrMdActivity.launch(activity, args);
        } else if (gameId == 12) {
            SfyRrMdActivity.launch(activity, args);
        } else if (gameId == 5) {
            FhlRrMdActivity.start9(activity, args, gameGroup);
        } else if (gameId == 6) {
            FhlRrMdActivity.start9(activity, args, gameGroup);
        }
    }

    public static void start(Context c, GameGroup gameGroup) {
        Intent intent = new Intent(c, RoomsActivity.class);
        intent.putExtra("gameGroup", gameGroup);
        // NEW_TASK lets callers start this from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }
}
