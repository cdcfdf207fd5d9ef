/*
 * Describes home-screen shortcuts as an icon resource id, a name string id and the activity class
 * to open. Two static builders return a big four-entry list and an eight-entry list, and start
 * launches a given class from any Context.
 */
package com.md.fhl.bean;

import android.content.Context;
import android.content.Intent;

import com.md.fhl.R;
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
     * The constructor takes the icon id first and the name id second, the reverse of the field
     * declaration order.
     */
    public HomeType(int resId, int name, Class<?> cls) {
        this.name = name;
        this.resId = resId;
        this.cls = cls;
    }

    public static List<HomeType> getBigTypeList() {
        List<HomeType> datas = new ArrayList<>();
        datas.add(new HomeType(R.mipmap.big_type_fhb2, R.string.fhb, FhbActivity.class));
        datas.add(new HomeType(R.mipmap.big_type_syq, R.string.fxj, SyqPagerActivity.class));
        datas.add(new HomeType(R.mipmap.big_type_fhkt, R.string.title_study, StudyActivity.class));
        datas.add(new HomeType(R.mipmap.big_type_scdh, R.string.fhl, FhlActivity.class));
        return datas;
    }

    /**
     * Each call returns a new list. The shici_model and zhuanti_writing entries both open
     * ShiwenShangXiActivity, and R.string.fhl names entries here and in getBigTypeList that open
     * different classes.
     */
    public static List<HomeType> getList() {
        List<HomeType> datas = new ArrayList<>();
        datas.add(new HomeType(R.mipmap.type_xszn, R.string.title_guide, GuideActivity.class));
        datas.add(new HomeType(R.mipmap.type_hdgg, R.string.home_action, ActionActivity.class));
        datas.add(new HomeType(R.mipmap.type_fhst, R.string.title_st, StGroupActivity.class));
        datas.add(new HomeType(R.mipmap.type_gljc, R.string.fhl, ShiciDahuiActivity.class));
        datas.add(new HomeType(R.mipmap.type_swct, R.string.shici_model, ShiwenShangXiActivity.class));
        datas.add(new HomeType(R.mipmap.type_swsx, R.string.zhuanti_writing, ShiwenShangXiActivity.class));
        datas.add(new HomeType(R.mipmap.type_swcz, R.string.swcz, SwczActivity.class));
        datas.add(new HomeType(R.mipmap.type_fhzl, R.string.zhuanti_zhuanyong, UserShiciActivity.class));
        return datas;
    }

    public static void start(Context mContext, Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        // NEW_TASK lets this start from a Context that is not an Activity; setFlags replaces any
        // existing flags rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
