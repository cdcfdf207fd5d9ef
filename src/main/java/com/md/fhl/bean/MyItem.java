package com.md.fhl.bean;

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

/**
 * Pairs an icon id and a name id with the activity to open. Each list method builds a new list on
 * every call.
 */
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
     * Eight entries in fixed order. Position is the only thing that tells entries sharing a class
     * apart.
     */
    public static List<MyItem> getShiciItems() {
        List<MyItem> datas = new ArrayList<>();
        datas.add(new MyItem(2131624280, 2131755791, HistoryShiciActivity.class));
        // Three entries open HistoryWriteActivity. MyItem carries no extra field to distinguish
        // them.
        datas.add(new MyItem(2131624301, 2131755821, HistoryWriteActivity.class));
        datas.add(new MyItem(2131624285, 2131755794, HistoryWriteActivity.class));
        datas.add(new MyItem(2131624282, 2131755792, HistoryWriteActivity.class));
        datas.add(new MyItem(2131624293, 2131755807, LyHistoryActivity.class));
        datas.add(new MyItem(2131624298, 2131755819, UploadShiciActivity.class));
        // These two entries share the same icon id but open different activities.
        datas.add(new MyItem(2131624289, 2131756427, YunBuSearchActivity.class));
        datas.add(new MyItem(2131624289, 2131755557, GljcActivity.class));
        return datas;
    }

    /**
     * Five entries in fixed order, with a new list built on each call.
     */
    public static List<MyItem> getMallItems() {
        List<MyItem> datas = new ArrayList<>();
        datas.add(new MyItem(2131624296, 2131755815, OrderActivity.class));
        datas.add(new MyItem(2131624278, 2131755909, AddrActivity.class));
        datas.add(new MyItem(2131624281, 2131755311, CartActivity.class));
        datas.add(new MyItem(2131624300, 2131755475, MyCardHistoryActivity.class));
        datas.add(new MyItem(2131624288, 2131755737, LxkfActivity.class));
        return datas;
    }

    /**
     * Four entries in fixed order, with a new list built on each call.
     */
    public static List<MyItem> getQtItems() {
        List<MyItem> datas = new ArrayList<>();
        datas.add(new MyItem(2131624276, 2131755749, MessageActivity.class));
        datas.add(new MyItem(2131623969, 2131755256, AuthActivity.class));
        datas.add(new MyItem(2131624292, 2131755804, InviteActivity.class));
        datas.add(new MyItem(2131624299, 2131755816, SetActivity.class));
        return datas;
    }
}
