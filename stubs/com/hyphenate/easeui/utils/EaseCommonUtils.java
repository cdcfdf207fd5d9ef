// Stand-in for EaseUI (Hyphenate's UI kit, not served by the registry): message digests, the top
// activity and the index letter of a contact.
package com.hyphenate.easeui.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.HanziToPinyin;

import java.util.List;

public class EaseCommonUtils {
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message == null) return "";
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case CMD:
                return ((EMCmdMessageBody) message.getBody()).action();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case LOCATION:
                return "[位置]";
            case FILE:
                return "[文件]";
            default:
                return "";
        }
    }

    /** Class name of the task's top activity, or "" when it can't be told. */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return "";
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            return tasks.get(0).topActivity.getClassName();
        }
        return "";
    }

    /** A to Z by the first letter (of the pinyin) of the nickname, else "#". */
    public static void setUserInitialLetter(EaseUser user) {
        String letter = "#";
        String name = user.getNickname();
        if (name != null && !name.isEmpty() && !Character.isDigit(name.charAt(0))) {
            List<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(name.substring(0, 1));
            if (!tokens.isEmpty() && tokens.get(0).target.length() > 0) {
                char c = Character.toUpperCase(tokens.get(0).target.charAt(0));
                if (c >= 'A' && c <= 'Z') letter = String.valueOf(c);
            }
        }
        user.setInitialLetter(letter);
    }
}
