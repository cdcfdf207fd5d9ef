/*
 * Holds one poem's author, dynasty, title and text for display. It is built either from a Shici or
 * from a DayShiciVo, and both constructors split the title into timuArrar. getList turns the text
 * into the line list for a display mode by calling ModelTools. resetYuanWen rebuilds list from the
 * current showType and yuanwen.
 */
package com.md.fhl.bean;

import com.md.fhl.bean.fhl.DayShiciVo;
import com.md.fhl.bean.fhl.Shici;
import com.md.fhl.tools.ModelTools;

import java.io.Serializable;
import java.util.List;

public class ModelParam implements Serializable {
    public String zuozhe;
    public String chaodai;
    public String timu;
    public String yuanwen;
    public String[] timuArrar;
    public int showType;
    public List<String> list;

    public ModelParam() {
    }

    /**
     * Modes 0 and 1 share the half-line split, modes 2 and 3 differ only in the last flag passed
     * to getWholeShijuList, and modes 4 and 5 split on "#". Any other mode returns null.
     */
    public static List<String> getList(int moshi, String yuanwen) {
        List<String> list = null;
        switch (moshi) {
            case 0:
            case 1:
                list = ModelTools.getHalfList(yuanwen);
                break;
            case 2:
                list = ModelTools.getWholeShijuList(yuanwen, true, true);
                break;
            case 3:
                list = ModelTools.getWholeShijuList(yuanwen, true, false);
                break;
            case 4:
            case 5:
                list = ModelTools.getShijuListWithStr(yuanwen, "#");
                break;
        }
        return list;
    }

    /**
     * list is not updated on its own, so call this after changing showType or yuanwen. The Shici
     * constructor leaves showType at 0 and list null until this runs.
     */
    public void resetYuanWen() {
        list = getList(showType, yuanwen);
    }

    public ModelParam(Shici shici) {
        super();
        zuozhe = shici.zuozhe;
        chaodai = shici.chaodai;
        timu = shici.timu;
        // The text is cut before the first "【", so "A【B" keeps only "A".
        if (shici.yuanwen.contains("【")) {
            int i = shici.yuanwen.indexOf("【");
            yuanwen = shici.yuanwen.substring(0, i);
        } else {
            yuanwen = shici.yuanwen;
        }
        // A dot is checked first: "X.Y" gives ["X","Y"]. Otherwise the closing full-width
        // parenthesis is removed and the string is split on the opening one, so "X（Y）" also gives
        // ["X","Y"].
        if (shici.timu.contains(".")) {
            timuArrar = shici.timu.split("\\.");
        } else if (shici.timu.contains("（")) {
            timuArrar = shici.timu.replace("）", "").split("（");
        } else {
            timuArrar = new String[]{shici.timu};
        }
    }


    public ModelParam(DayShiciVo dayShiciVo) {
        super();
        this.zuozhe = dayShiciVo.zuozhe;
        this.chaodai = dayShiciVo.chaodai;
        timu = dayShiciVo.timu;
        yuanwen = dayShiciVo.yuanwen;
        showType = dayShiciVo.showType;
        // Unlike the Shici constructor, the text is kept whole, and showType and list are taken
        // from the vo as given rather than rebuilt. list refers to the same list object as the vo.
        list = dayShiciVo.list;
        if (timu.contains(".")) {
            timuArrar = dayShiciVo.timu.split("\\.");
        } else if (dayShiciVo.timu.contains("（")) {
            timuArrar = dayShiciVo.timu.replace("）", "").split("（");
        } else {
            timuArrar = new String[]{dayShiciVo.timu};
        }
    }

}
