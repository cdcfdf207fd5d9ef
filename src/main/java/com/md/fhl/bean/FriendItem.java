/*
 * Builds the fixed list of friend-area entries. Each entry pairs an icon and name resource id with
 * a TYPE tag, a target activity class and a news flag. These ids come from the R class imported
 * from a library package, not from the app's own R.
 */
package com.md.fhl.bean;

import com.hyphenate.easeui.R;
import com.md.fhl.hx.activity.ContactsActivity;
import com.md.fhl.hx.activity.FhlGroupsActivity;
import com.md.fhl.hx.activity.HxMsgActivity;
import com.md.fhl.hx.activity.HxSetActivity;
import com.md.fhl.syq.activity.SyqPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class FriendItem {

    public int item_name;
    public int icon;
    public Class<?> cls;
    public boolean isHaveNews;
    public TYPE type;

    /**
     * Each constant carries a lowercase string value; getFriendList never uses GFQ, SSQ or QT.
     */
    public enum TYPE {
        PYQ("pyq"),
        MSG("msg"),
        TXL("txl"),
        GFQ("gfq"),
        JXQ("jxq"),
        SSQ("ssq"),
        SET("set"),
        QT("qt");
        public String value;

        TYPE(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static List<FriendItem> getFriendList() {
        List<FriendItem> datas = new ArrayList<>();
        datas.add(getSetItem(R.mipmap.pyq, R.string.fxj, TYPE.PYQ, SyqPagerActivity.class, false));
        // MSG is the only entry built with isHaveNews true; the JXQ entry below uses the gfq icon.
        datas.add(getSetItem(R.mipmap.msg, R.string.friend_msg, TYPE.MSG, HxMsgActivity.class, true));
        datas.add(getSetItem(R.mipmap.txl, R.string.title_contacts, TYPE.TXL, ContactsActivity.class, false));
        datas.add(getSetItem(R.mipmap.gfq, R.string.title_jxq, TYPE.JXQ, FhlGroupsActivity.class, false));
        datas.add(getSetItem(R.mipmap.set, R.string.set, TYPE.SET, HxSetActivity.class, false));
        return datas;
    }

    /**
     * Returns a new instance on every call; the arguments come in the order icon, then name.
     */
    public static FriendItem getSetItem(int icon, int name, TYPE type, Class<?> cls, boolean isHaveNews) {
        FriendItem setItem = new FriendItem();
        setItem.icon = icon;
        setItem.item_name = name;
        setItem.cls = cls;
        setItem.type = type;
        setItem.isHaveNews = isHaveNews;

        return setItem;
    }
}
