/*
 * Supplies three fixed lists of profile menu entries, each an icon id, a name string id and the
 * activity class to open. The shici list has eight entries for history and tools, the mall list
 * has five for shopping and support, and the last list has four. Every builder creates a new
 * ArrayList on each call, so callers can change the result without affecting later calls.
 */
package com.md.fhl.bean;

import com.md.fhl.R;
import com.md.fhl.activity.UploadShiciActivity;
import com.md.fhl.activity.fhl.InviteActivity;
import com.md.fhl.activity.history.HistoryShiciActivity;
import com.md.fhl.activity.history.HistoryWriteActivity;
import com.md.fhl.activity.history.LyHistoryActivity;
import com.md.fhl.activity.mall.AddrActivity;
import com.md.fhl.activity.mall.CartActivity;
import com.md.fhl.activity.mall.OrderActivity;
import com.md.fhl.activity.message.MessageActivity;
import com.md.fhl.activity.other.LxkfActivity;
import com.md.fhl.activity.other.SetActivity;
import com.md.fhl.activity.user.AuthActivity;
import com.md.fhl.activity.vip.MyCardHistoryActivity;
import com.md.fhl.activity.yun.GljcActivity;
import com.md.fhl.activity.yun.YunBuSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class MyItem {
    public int icon;
    public int item_name;
    public Class<?> cls;

    public MyItem(int icon, int item_name, Class<?> cls) {
        this.icon = icon;
        this.item_name = item_name;
        this.cls = cls;
    }

    /**
     * Three entries open HistoryWriteActivity and differ only in icon and name id, so the name id
     * is what tells them apart; the last two entries share the my_gljc icon.
     */
    public static List<MyItem> getShiciItems() {
        List<MyItem> datas = new ArrayList<>();
        datas.add(new MyItem(R.mipmap.my_bsjl, R.string.my_history_shici, HistoryShiciActivity.class));
        datas.add(new MyItem(R.mipmap.my_zuopin, R.string.my_zuopin, HistoryWriteActivity.class));
        datas.add(new MyItem(R.mipmap.my_follow, R.string.my_follow_zuopin, HistoryWriteActivity.class));
        datas.add(new MyItem(R.mipmap.my_collect, R.string.my_collect, HistoryWriteActivity.class));
        datas.add(new MyItem(R.mipmap.my_luyin, R.string.my_luyin, LyHistoryActivity.class));
        datas.add(new MyItem(R.mipmap.my_scsb, R.string.my_upload_shici, UploadShiciActivity.class));
        datas.add(new MyItem(R.mipmap.my_gljc, R.string.my_yunbu_search, YunBuSearchActivity.class));
        datas.add(new MyItem(R.mipmap.my_gljc, R.string.my_gljc, GljcActivity.class));
        return datas;
    }

    /**
     * Five entries, each with its own activity class; the my_card icon goes with the my_cart name,
     * and my_fhl_card uses the my_yhj icon.
     */
    public static List<MyItem> getMallItems() {
        List<MyItem> datas = new ArrayList<>();
        datas.add(new MyItem(R.mipmap.my_order, R.string.my_order, OrderActivity.class));
        datas.add(new MyItem(R.mipmap.my_addr, R.string.mine_addr, AddrActivity.class));
        datas.add(new MyItem(R.mipmap.my_card, R.string.my_cart, CartActivity.class));
        datas.add(new MyItem(R.mipmap.my_yhj, R.string.my_fhl_card, MyCardHistoryActivity.class));
        datas.add(new MyItem(R.mipmap.my_gfql, R.string.title_lxkf, LxkfActivity.class));
        return datas;
    }

    /**
     * Four entries; MessageActivity is paired with the msg_icon icon and the R.string.offprint
     * name.
     */
    public static List<MyItem> getQtItems() {
        List<MyItem> datas = new ArrayList<>();
        datas.add(new MyItem(R.mipmap.msg_icon, R.string.offprint, MessageActivity.class));
        datas.add(new MyItem(R.mipmap.auth_icon, R.string.my_auth, AuthActivity.class));
        datas.add(new MyItem(R.mipmap.my_invite, R.string.my_invite, InviteActivity.class));
        datas.add(new MyItem(R.mipmap.my_set, R.string.my_set, SetActivity.class));
        return datas;
    }
}
