package com.md.fhl.bean;

import android.content.Context;
import android.content.Intent;

import com.md.fhl.activity.action.ActionActivity;
import com.md.fhl.activity.fhl.FhbActivity;
import com.md.fhl.activity.fhl.StudyActivity;
import com.md.fhl.activity.fhl.SwczActivity;
import com.md.fhl.activity.fhl.UserShiciActivity;
import com.md.fhl.activity.game.FhlActivity;
import com.md.fhl.activity.other.GuideActivity;
import com.md.fhl.activity.shici.ShiwenShangXiActivity;
import com.md.fhl.activity.ss.ShiciDahuiActivity;
import com.md.fhl.activity.st.StGroupActivity;
import com.md.fhl.syq.activity.SyqPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeType {
    public int name;
    public int resId;
    public Class<?> cls;

    /**
     * Takes resId before name, the reverse of the field order. Both are int, so swapping them
     * still compiles.
     */
    public HomeType(int resId, int name, Class<?> cls) {
        this.name = name;
        this.resId = resId;
        this.cls = cls;
    }

    /**
     * Four entries in fixed order, with a new list built on each call.
     */
    public static List<HomeType> getBigTypeList() {
        List<HomeType> datas = new ArrayList<>();
        datas.add(new HomeType(2131623998, 2131755472, FhbActivity.class));
        datas.add(new HomeType(2131624007, 2131756268, SyqPagerActivity.class));
        datas.add(new HomeType(2131623999, 2131755476, StudyActivity.class));
        datas.add(new HomeType(2131624001, 2131756091, FhlActivity.class));
        return datas;
    }

    /**
     * A new list is built on each call, and entries keep insertion order.
     */
    public static List<HomeType> getList() {
        List<HomeType> datas = new ArrayList<>();
        datas.add(new HomeType(2131624488, 2131756410, GuideActivity.class));
        datas.add(new HomeType(2131624483, 2131755598, ActionActivity.class));
        datas.add(new HomeType(2131624480, 2131755512, StGroupActivity.class));
        datas.add(new HomeType(2131624482, 2131756091, ShiciDahuiActivity.class));
        // These two entries open the same class. start() passes no extras, so launched through it
        // they open identically.
        datas.add(new HomeType(2131624485, 2131756250, ShiwenShangXiActivity.class));
        datas.add(new HomeType(2131624487, 2131756255, ShiwenShangXiActivity.class));
        datas.add(new HomeType(2131624486, 2131756422, SwczActivity.class));
        datas.add(new HomeType(2131624481, 2131756210, UserShiciActivity.class));
        return datas;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity Context. Without it, Android
     * throws when the context is not an Activity.
     */
    public static void start(Context mContext, Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
