package com.md.fhl.bean.fhl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZuoPin implements Serializable {
    public int iconId;
    public int bgId;
    public SwczGroup group;

    /**
     * A null swczGroup throws here. Ids without a case, such as 10, 11, 12 or 100 from the getters
     * below, leave iconId and bgId at 0.
     */
    public ZuoPin(SwczGroup swczGroup) {
        this.group = swczGroup;
        switch (swczGroup.id) {
            case swMzz:
                iconId = 2131624184;
                bgId = 2131623990;
                break;
            case swFxh:
                iconId = 2131624181;
                bgId = 2131623989;
                break;
            case swMqz:
                iconId = 2131624215;
                bgId = 2131623994;
                break;
            case swCz:
                iconId = 2131624179;
                bgId = 2131623988;
                break;
            case swSg:
                iconId = 2131624176;
                bgId = 2131623986;
                break;
            case swQsz:
                iconId = 2131624178;
                bgId = 2131623987;
                break;
            case swSljz:
                iconId = 2131624214;
                bgId = 2131623993;
                break;
            case swZxz:
                iconId = 2131624212;
                bgId = 2131623992;
                break;
            case swBz:
                iconId = 2131624208;
                bgId = 2131623991;
                break;
            // Shares its background with swBz; only the icon differs.
            case swYfz:
                iconId = 2131624267;
                bgId = 2131623991;
                break;
        }
    }

    /**
     * Keeps the input order, one ZuoPin per group. A null list throws NullPointerException.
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
     * These values are compared with SwczGroup.id, and 13 matches SwczGroup.getModel().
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
     * Id 10 has no case in the constructor, so a ZuoPin built from it gets icon and background 0.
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
