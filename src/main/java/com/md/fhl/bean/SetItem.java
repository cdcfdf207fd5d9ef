/*
 * Builds settings-menu entries, each an icon id, name string id, TYPE tag and target activity
 * class. getSetList returns five fixed entries. It adds a SHENHE entry when
 * UserManager.isChecker() is true and UserManager.isNotLogin() is false. getShiLianList returns
 * two entries, both with icon id 0.
 */
package com.md.fhl.bean;

import com.md.fhl.R;
import com.md.fhl.activity.AboutActivity;
import com.md.fhl.activity.action.DengMiActivity;
import com.md.fhl.activity.fhl.ShenHeActivity;
import com.md.fhl.activity.old.SearchOldUserActivity;
import com.md.fhl.activity.other.FeedbackActivity;
import com.md.fhl.activity.tiku.TikuActivity;
import com.md.fhl.activity.user.ForgetActivity;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

public class SetItem {
    public int icon;
    public int item_name;
    public boolean needLogin;
    public boolean hideArrow;
    public Class<?> cls;
    public TYPE type;

    /**
     * String values are lowercase except LOGOUT, whose value is the uppercase LOGOUT.
     */
    public enum TYPE {
        RESET_PWD("reset_pwd"),
        FEED_BACK("feed_back"),
        MY_CODE("my_code"),
        ABOUT("about"),
        OLD_USER("old_user"),
        LOGOUT("LOGOUT"),
        DENGMI("dengmi"),
        ANSWER("answer"),
        SHENHE("shenhe");
        public String value;

        TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * needLogin and hideArrow are not set here, so every entry from this class's builders has both
     * false.
     */
    public static SetItem getSetItem(int icon, int name, TYPE type, Class<?> cls) {
        SetItem setItem = new SetItem();
        setItem.icon = icon;
        setItem.item_name = name;
        setItem.cls = cls;
        setItem.type = type;
        return setItem;
    }

    public static List<SetItem> getSetList() {
        List<SetItem> datas = new ArrayList<>();
        datas.add(getSetItem(R.mipmap.set_icon_normal, R.string.set_reset_pwd, TYPE.RESET_PWD, ForgetActivity.class));
        datas.add(getSetItem(R.mipmap.feed_back_icon, R.string.title_feedback, TYPE.FEED_BACK, FeedbackActivity.class));
        // FEED_BACK and LOGOUT share feed_back_icon and FeedbackActivity, so only their TYPE and
        // name id tell the two apart.
        datas.add(getSetItem(R.mipmap.feed_back_icon, R.string.set_logout_user, TYPE.LOGOUT, FeedbackActivity.class));
        datas.add(getSetItem(R.mipmap.about_icon, R.string.set_about, TYPE.ABOUT, AboutActivity.class));
        datas.add(getSetItem(R.mipmap.about_icon, R.string.set_old_user, TYPE.OLD_USER, SearchOldUserActivity.class));
        // Example: a checker for whom isNotLogin() is true gets five entries, while a checker for
        // whom it is false gets six.
        if (UserManager.isChecker() && !UserManager.isNotLogin()) {
            datas.add(getSetItem(R.mipmap.about_icon, R.string.title_shenhe, TYPE.SHENHE, ShenHeActivity.class));
        }
        return datas;
    }

    public static List<SetItem> getShiLianList() {
        List<SetItem> datas = new ArrayList<>();
        datas.add(getSetItem(0, R.string.title_dengmi, TYPE.DENGMI, DengMiActivity.class));
        datas.add(getSetItem(0, R.string.set_answer, TYPE.ANSWER, TikuActivity.class));
        return datas;
    }
}
