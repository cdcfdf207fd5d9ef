/*
 * Pairs a SwczGroup with an icon and a background drawable chosen by the group's id, and can build
 * such pairs for a whole list. The constructor switches on the private id constants below, and
 * getList wraps each group in order. The static factories return fixed groups with ids 10, 11, 12
 * and 100, none of which matches a case.
 */
package com.md.fhl.bean.fhl;

import com.md.fhl.R;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZuoPin implements Serializable {
    public int iconId;
    public int bgId;
    public SwczGroup group;

    /**
     * A null group throws at swczGroup.id. An id outside 1 to 9 and 13 hits no case and leaves
     * iconId and bgId at 0. For example, new ZuoPin(getGuShi()) has id 100 and gets 0 for both.
     */
    public ZuoPin(SwczGroup swczGroup) {
        this.group = swczGroup;
        switch (swczGroup.id) {
            case swMzz:
                iconId = R.mipmap.icon_jts;
                bgId = R.mipmap.bg_jts;
                break;
            case swFxh:
                iconId = R.mipmap.icon_gts;
                bgId = R.mipmap.bg_gts;
                break;
            case swMqz:
                iconId = R.mipmap.icon_xds;
                bgId = R.mipmap.bg_xds;
                break;
            case swCz:
                iconId = R.mipmap.icon_dys;
                bgId = R.mipmap.bg_dys;
                break;
            case swSg:
                iconId = R.mipmap.icon_ci;
                bgId = R.mipmap.bg_ci;
                break;
            case swQsz:
                iconId = R.mipmap.icon_duilian;
                bgId = R.mipmap.bg_duilian;
                break;
            case swSljz:
                iconId = R.mipmap.icon_wz;
                bgId = R.mipmap.bg_wz;
                break;
            case swZxz:
                iconId = R.mipmap.icon_shuhua;
                bgId = R.mipmap.bg_shuhua;
                break;
            case swBz:
                iconId = R.mipmap.icon_qita;
                bgId = R.mipmap.bg_qita;
                break;
            // Id 13 is the group returned by SwczGroup.getModel. It shares the background of id 9
            // but has its own icon.
            case swYfz:
                iconId = R.mipmap.model_icon;
                bgId = R.mipmap.bg_qita;
                break;
        }
    }

    /**
     * Keeps the input order and size. An empty list gives an empty list; a null list throws
     * NullPointerException.
     */
    public static List<ZuoPin> getList(List<SwczGroup> swczGroupList) {
        List<ZuoPin> seq = new ArrayList<>();
        for (int i = 0; i < swczGroupList.size(); i++) {
            SwczGroup swczGroup = swczGroupList.get(i);
            seq.add(new ZuoPin(swczGroup));
        }
        return seq;
    }

    /**
     * Case labels need compile-time constants, which these private static final ints are.
     */
    private static final int swMzz = 1;
    private static final int swFxh = 2;
    private static final int swMqz = 3;
    private static final int swCz = 4;
    private static final int swSg = 5;
    private static final int swQsz = 6;
    private static final int swSljz = 7;
    private static final int swZxz = 8;
    private static final int swBz = 9;
    private static final int swYfz = 13; //精美模板

    /**
     * Leaves info and standardUrl null, unlike SwczGroup.getModel, which sets them to empty
     * strings.
     */
    public static SwczGroup getStSwczGroup() {
        SwczGroup order = new SwczGroup();
        order.id = 10;
        order.name = "诗社";
        return order;
    }

    public static SwczGroup getOldSwczGroup() {
        SwczGroup order = new SwczGroup();
        order.id = 11;
        order.name = "老系统";
        return order;
    }

    public static SwczGroup getActionSwczGroup() {
        SwczGroup order = new SwczGroup();
        order.id = 12;
        order.name = "活动";
        return order;
    }

    public static SwczGroup getGuShi() {
        SwczGroup order = new SwczGroup();
        order.id = 100;
        order.name = "古诗词";
        return order;
    }
}
