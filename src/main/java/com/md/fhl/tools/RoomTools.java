/*
 * Reports the end of a room game to the server with a single POST. The endpoint path depends on
 * UserManager.useMdFhl(). The response is ignored and exceptions are only logged, so callers learn
 * nothing about the outcome.
 */
package com.md.fhl.tools;

import android.util.Log;

import com.md.fhl.utils.UserManager;

import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.LogUtil;

public class RoomTools {
    public static final String TAG = "RoomTools";
    public static void endGame(Long roomGameId,boolean isOver) {
        Log.d(TAG, "endGame--------111111---------");
        // Passes 0 as mTitleActInt, so isSuiji and gameTitleId are left out and hegeCount is sent
        // as 0.
        endGame( roomGameId, isOver,  false,  0,  0);

    }
    public  static  void endGame(Long roomGameId,boolean isOver,boolean isSuiji, int mTitleActInt,long mTitleAct ) {
        Log.d(TAG, "endGame--------2222---------");
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("roomGameId", roomGameId);
            String method;

            params.put("isOver", isOver);//比赛是否结束
            // isSuiji and gameTitleId are added only when the title id is positive. hegeCount is
            // always sent.
            if (mTitleActInt > 0) {
                params.put("isSuiji", isSuiji);//是否随机
                params.put("gameTitleId", mTitleActInt);//比赛题目ID
            }
            params.put("hegeCount", mTitleAct);
            if (UserManager.useMdFhl()) {
                method = "/game/game/endGame";
            } else {
                method = "/fhl/game/endGame";
            }
            ApiClient.post(method, params, new ApiClient.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                }
                @Override
                public void onFailure(int errorNo, String strMsg) {
                }
            });

        } catch (Exception ex) {
            LogUtil.error("TongJi", "onFeedback", ex);
        }

    }
}
