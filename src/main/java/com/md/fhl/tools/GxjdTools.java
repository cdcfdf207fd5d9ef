package com.md.fhl.tools;

import com.md.fhl.bean.fhl.GroupInfo;
import com.md.fhl.bean.gxjd.Dzg;
import com.md.fhl.bean.gxjd.GxjdContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the classics reader (国学经典). The primers are numbered 610000 三字经, 620000 百家姓,
 * 630000 千字文, 640000 弟子规 and 650000 声律启蒙; the other groups are read chapter by chapter.
 * The gxjd database keeps each group's text in gxjd_content_&lt;typeBh&gt; and its explanations in
 * gxjd_jieshi_&lt;typeBh&gt;.
 */
public class GxjdTools {

    public static final int SZJ = 610000;
    public static final int BJX = 620000;
    public static final int QZW = 630000;
    public static final int DZG = 640000;
    public static final int SXQM = 650000;

    /** The eight parts of 弟子规 and the words each one opens with. */
    public static final String[] DZG_PARTS = {"总叙", "入则孝", "出则弟", "谨", "信", "泛爱众", "亲仁", "余力学文"};
    public static final String[] DZG_OPENINGS = {"弟子规", "父母呼", "兄道友", "朝起早", "凡出言", "凡是人", "同是人", "不力行"};

    public static String getGxjdTableName(int typeBh) {
        return "gxjd_content_" + typeBh;
    }

    public static String getGxjdJieshiTableName(int typeBh) {
        return "gxjd_jieshi_" + typeBh;
    }

    public static boolean isPrimer(int groupBh) {
        return groupBh >= SZJ && groupBh <= SXQM && groupBh % 10000 == 0;
    }

    public static boolean isSxqm(int groupBh) {
        return groupBh == SXQM;
    }

    /**
     * The chapter-by-chapter groups take their notes from the zs table; the primers from their
     * explanations table.
     */
    public static boolean isNormalZs(int groupBh) {
        return !isPrimer(groupBh);
    }

    /**
     * Two lines a row: 三字经 and 弟子规 have lines of three characters, the others of four.
     */
    public static int getNumColumns(int groupBh) {
        if (groupBh == SZJ || groupBh == DZG) {
            return 6;
        }
        return 8;
    }

    public static boolean isPunctuation(String zi) {
        return zi == null || zi.trim().length() == 0 || "，。、；：？！“”‘’《》（）,.;:?!\"'()".contains(zi.trim());
    }

    /**
     * The characters for the text grid: a primer's grid has a fixed number of columns, so its
     * punctuation is left out; other groups keep every entry.
     */
    public static List<GxjdContent> getZwList(List<GxjdContent> list, int groupBh) {
        if (!isPrimer(groupBh)) {
            return list;
        }
        List<GxjdContent> zwList = new ArrayList<>();
        for (GxjdContent item : list) {
            if (!isPunctuation(item.zi)) {
                zwList.add(item);
            }
        }
        return zwList;
    }

    public static List<GroupInfo> getDzgGroup() {
        List<GroupInfo> groups = new ArrayList<>();
        for (int i = 0; i < DZG_PARTS.length; i++) {
            GroupInfo info = new GroupInfo();
            info.id = i + 1;
            info.name = DZG_PARTS[i];
            groups.add(info);
        }
        return groups;
    }

    /**
     * The characters of 弟子规 (punctuation left out), each under the part it belongs to: a part
     * starts where its opening words stand.
     */
    public static List<Dzg> getDzgList(List<GroupInfo> groups, List<GxjdContent> list) {
        List<GxjdContent> chars = getZwList(list, DZG);
        StringBuilder sb = new StringBuilder();
        for (GxjdContent item : chars) {
            sb.append(item.zi.trim());
        }
        String text = sb.toString();
        List<Dzg> dzgList = new ArrayList<>();
        int part = 0;
        for (int i = 0; i < chars.size(); i++) {
            for (int p = part + 1; p < DZG_OPENINGS.length; p++) {
                if (text.startsWith(DZG_OPENINGS[p], i)) {
                    part = p;
                    break;
                }
            }
            GxjdContent item = chars.get(i);
            Dzg dzg = new Dzg();
            dzg.id = item.id;
            dzg.bh = item.bh;
            dzg.zi = item.zi;
            dzg.pinyin = item.pinyin;
            GroupInfo group = part < groups.size() ? groups.get(part) : groups.get(groups.size() - 1);
            dzg.groupId = group.id;
            dzg.groupName = group.name;
            dzgList.add(dzg);
        }
        return dzgList;
    }
}
