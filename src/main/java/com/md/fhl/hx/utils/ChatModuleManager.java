/*
 * Holds one process-wide slot for an IChatManager that the chat module uses to hand navigation and
 * permission checks back to the host app. The slot is empty until setChatManager is called. While
 * it is empty, toFocusDetail does nothing.
 */
package com.md.fhl.hx.utils;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.md.fhl.bean.user.UserInfo;

/**
 * 每个模块的框架管理者
 *
 */
public class ChatModuleManager {
    /**
     * Eagerly created, so getInstance returns this object without any locking.
     */
    public static ChatModuleManager mInstance = new ChatModuleManager();
    public IChatManager mIManager;

    public static ChatModuleManager getInstance(){
        return mInstance;
    }

    /**
     * 返回管理者
     * @return
     */
    public IChatManager getManager(){
        // Null before setChatManager has run, so callers must check it, unlike toFocusDetail,
        // which checks for them.
        return mIManager;
    }

    public void setChatManager(IChatManager manager){
        mIManager = manager;
    }

    public void toFocusDetail(Context context,EaseUser user) {
        if(mIManager != null) {
            mIManager.toFocusDetail(context, user);
        }
    }

    /**
     * 整个聊天模块管理类
     */
    public interface IChatManager  {
        /**
         * 去赠送礼物
         * @param context
         * @param userInfo
         */
        void toGiveGift(Context context, UserInfo userInfo);
        /**
         * 去用户用户礼物列表
         * @param context
         * @param userInfo
         */
        void toUserGiftList(Context context, UserInfo userInfo);
        /**
         * 去关注详情
         * @param context
         * @param user
         */
        void toFocusDetail(Context context, EaseUser user);
        /**
         * 是否可以疯豪
         * @return true可以
         */
        boolean canFenghao();
        
        /**
         * 当前关注用户的视邮权
         * @param context
         * @param userInfo
         */
		void toUserShiyouquan(Context context, UserInfo userInfo);
    }
}
