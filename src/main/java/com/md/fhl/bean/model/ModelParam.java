/*
 * Builds the Serializable bundle a template render needs: margins, colours, author details, title
 * parts and split verse lines. It can start from template settings plus text, a saved work, a
 * daily poem record, or a poem. Each constructor copies what its source has, cuts the body text at
 * the first 【 except for the daily poem, and splits the title into timuArrar. It then fills list
 * through getList; the daily poem constructor takes its list as given instead. resetYuanWen reruns
 * getList after yuanwen or showType change.
 */
package com.md.fhl.bean.model;

import com.md.fhl.bean.fhl.DayShiciVo;
import com.md.fhl.bean.fhl.ModelZuopin;
import com.md.fhl.bean.fhl.Shici;
import com.md.fhl.bean.user.UserVo;
import com.md.fhl.tools.ModelTools;
import com.md.fhl.utils.UserManager;
import com.md.fhl.views.stickygridheaders.Log;

import java.io.Serializable;
import java.util.List;

public class ModelParam implements Serializable {
    public static final String TAG = "ModelParam";
    // 图集模板的参数
    public float left;// 左边距
    public float top;// 上边距
    public float bottom;// 下边距
    public float right;// 右边距
    public String textColor; // 字颜色
    public String bgColor; // 背景颜色
    public FmModelVo fModel;
    // 诗词内容的参数
    public String zuozhe;
    public String chaodai;
    public String avatar;
    public long userId;
    public String timu;
    public String imgUrl;
    public String yuanwen;
    public int showType;
    public String[] timuArrar;
    public List<String> list;

    public ModelParam() {
    }

    // 只传递apimodel
    public ModelParam(FmModelVo apiModel, String timu, String yuanwen, String imgUrl, int showType) {
        this.left = apiModel.left;
        this.right = apiModel.right;
        this.top = apiModel.top;
        this.bottom = apiModel.bottom;
        this.fModel = apiModel;

        this.textColor = apiModel.textColor;
        this.bgColor = apiModel.bgColor;

        this.zuozhe = UserManager.getNickName();
        this.avatar = UserManager.getAvatarUrl();
        this.userId = UserManager.getUserId();
        this.chaodai = "当代";
        this.timu = timu;
        this.imgUrl = imgUrl;
        this.showType = showType;
        // Drops everything from the first 【 on, so "床前明月光【注】..." keeps "床前明月光".
        if (yuanwen.contains("【")) {
            this.yuanwen = yuanwen.substring(0, yuanwen.indexOf("【"));
        } else {
            this.yuanwen = yuanwen;
        }
        if (timu.contains("·")) {
            timuArrar = timu.split("·");
        } else if (timu.contains(".")) {
            timuArrar = timu.replace(".", "·").split("·");
        } else if (timu.contains("（")) {
            timuArrar = timu.replace("）", "").split("（");
        } else {
            timuArrar = new String[]{timu};
        }
        list = getList(showType,this.yuanwen);
    }

    // 只传递zuopin
    public ModelParam(ModelZuopin zuopin) {
        this.left = zuopin.left;
        this.right = zuopin.right;
        this.top = zuopin.top;
        this.bottom = zuopin.bottom;
        this.fModel = zuopin.fModel;
        this.textColor = zuopin.textColor;
        this.bgColor = zuopin.bgColor;
        this.userId = zuopin.userId;

        UserVo userVo = zuopin.userVo;
        // Without a user record, author name and dynasty both fall back to 未知 and avatar stays
        // null.
        if (userVo != null) {
            this.zuozhe = userVo.nickname;
            this.chaodai = "当代";
            this.avatar = userVo.avatar;
        } else {
            this.zuozhe = "未知";
            this.chaodai = "未知";
        }
        this.imgUrl = zuopin.imgUrl;
        this.timu = zuopin.timu;
        this.showType = zuopin.showType;
        if (zuopin.content.contains("【")) {
            int end = zuopin.content.indexOf("【");
            this.yuanwen = zuopin.content.substring(0, end);

        } else {
            this.yuanwen = zuopin.content;
        }
        if (zuopin.timu.contains("·")) {
            timuArrar = zuopin.timu.split("·");
            Log.d(TAG, "timuArrar.length--->" + timuArrar.length + "  shici.timu-->" + zuopin.timu);

        } else if (zuopin.timu.contains(".")) {
            timuArrar = zuopin.timu.replace(".", "·").split("·");
            Log.d(TAG, "timuArrar.length--->" + timuArrar.length + "  shici.timu-->" + zuopin.timu);

        } else if (zuopin.timu.contains("（")) {
            timuArrar = zuopin.timu.replace("）", "").split("（");
        } else {
            timuArrar = new String[]{zuopin.timu};
        }

        list = getList(showType,yuanwen);
    }

    public ModelParam(DayShiciVo dayShiciVo) {
        this.zuozhe = dayShiciVo.zuozhe;
        this.chaodai = dayShiciVo.chaodai;
        this.timu = dayShiciVo.timu;
        this.yuanwen = dayShiciVo.yuanwen;
        this.showType = dayShiciVo.showType;
        // Reuses the record's own list and keeps yuanwen untrimmed; call resetYuanWen to rebuild
        // list from showType.
        this.list = dayShiciVo.list;
        if (dayShiciVo.timu.contains(".")) {
            // Only . and （ are checked here, so a title containing only · stays whole; the dot is
            // escaped because split treats its argument as a regular expression.
            timuArrar = dayShiciVo.timu.split("\\.");
        } else if (dayShiciVo.timu.contains("（"))
            timuArrar = dayShiciVo.timu.replace("）", "").split("（");
        else {
            timuArrar = new String[]{dayShiciVo.timu};
        }
    }


    // 只传递shici
    public ModelParam(Shici shici, int showType) {

        this.zuozhe = shici.zuozhe;
        this.chaodai = shici.chaodai;
        this.timu = shici.timu;

        if (shici.yuanwen.contains("【")) {
            int end = shici.yuanwen.indexOf("【");
            this.yuanwen = shici.yuanwen.substring(0, end);
        } else {
            this.yuanwen = shici.yuanwen;
        }


        if (shici.timu.contains(".")) {
            timuArrar = shici.timu.split("\\.");
        } else if (shici.timu.contains("（"))
            timuArrar = shici.timu.replace("）", "").split("（");
        else {
            timuArrar = new String[]{shici.timu};
        }
        this.showType = showType;
        list = getList(showType, this.yuanwen);
    }

    /**
     * Maps fModel.layoutType to a picture type: 1 or 2 gives 0, 4 gives 1, 3 gives 2, and anything
     * else gives 0. fModel must be non-null, and the Shici and DayShiciVo constructors leave it
     * unset.
     */
    public int getPicType() {
        if (fModel.layoutType == 1 || fModel.layoutType == 2) {
            return 0;
        } else if (fModel.layoutType == 4) {
            return 1;
        } else if (fModel.layoutType == 3) {
            return 2;
        }
        return 0;
    }

    /**
     * showType 0 or 1 uses getHalfList, 2 and 3 both use getWholeShijuList and differ only in its
     * last flag, and 4 or 5 split on #. Any other value returns null.
     */
    public static List<String> getList(int showType, String yuanwen) {
        List<String> list = null;
        switch (showType) {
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

    public void resetYuanWen() {
        this.list = getList(showType, yuanwen);
    }
}
