/*
 * Splits a poem or text into sentence lists. getYuanWen first strips spaces, curly quotes and line
 * breaks, and the split methods then cut on punctuation found by StringTools. Text with no
 * qualifying punctuation falls back to StringTools.getFullList2. The public entry points return
 * null for null or empty input.
 */
package com.md.fhl.tools;

import com.md.fhl.utils.StringTools;

import java.util.ArrayList;
import java.util.List;

public class ModelTools {
    public static List<String> getHalfList(String content) {
        // Only the cleaned text reaches getHalfShijuList, which has no null check of its own.
        content = getYuanWen(content);
        if (content == null || content.equals("")) {
            return null;
        }
        List<String> jv = getHalfShijuList(content, true);
        return jv;
    }

    /**
     * Whole-node characters close a segment. With isWith2Node, a segment closes only on every
     * second one. For example, with isWithNode false, text a, b, c and d separated by three
     * whole-node characters gives [ab, cd]. The third character only adds 1 to the counter, and d
     * is flushed at the end. Half-node characters are kept only when isWithNode is true.
     */
    public static List<String> getWholeShijuList(String content, boolean isWithNode, boolean isWith2Node) {
        content = getYuanWen(content);
        if (content == null || content.equals("")) {
            return null;
        }
        List<String> jv = new ArrayList();
        StringBuffer sb = new StringBuffer();

        int isDunhao = 0;
        boolean isChuxian = false;
        for (int j = 0; j < content.length(); j++) {
            char cc = content.charAt(j);
            if (StringTools.isHalfNode(cc)) {// 半断句
                if (isWithNode) {
                    sb.append(cc);
                }
            } else if (StringTools.isWholeNode(cc)) {// 整断句
                isChuxian = true;
                isDunhao++;
                if (isWithNode) {
                    sb.append(cc);
                }
                if (isWith2Node) {
                    if (isDunhao >= 2) {
                        jv.add(sb.toString());
                        sb.delete(0, sb.length());
                        isDunhao = 0;
                    }
                } else {
                    jv.add(sb.toString());
                    sb.delete(0, sb.length());
                }
            } else if (StringTools.isRN(cc)) {
                // 换行的直接过
            } else {
                sb.append(cc);
            }
        }
        // The list is also empty when isWith2Node is set and only one whole-node character
        // appears, because that pair never completes. In that case the whole text goes to
        // getFullList2.
        if (jv.size() == 0 || !isChuxian) { // 没有断句的古词
            jv = StringTools.getFullList2(content);
        } else {
            if (sb.length() > 0) {
                jv.add(sb.toString());
                sb.delete(0, sb.length());
            }
        }
        return jv;
    }

    /**
     * Any node character closes a segment here. content must not be null, because its length is
     * read without a check.
     */
    public static List<String> getHalfShijuList(String content, boolean isWithNode) {
        List<String> jv = new ArrayList();
        StringBuffer sb = new StringBuffer();

        boolean isChuxian = false;
        for (int j = 0; j < content.length(); j++) {
            if (StringTools.isNode(content.charAt(j))) {
                isChuxian = true;
                if (isWithNode) {
                    sb.append(content.charAt(j));
                }
                jv.add(sb.toString());
                sb.delete(0, sb.length());
            } else if (StringTools.isRN(content.charAt(j))) {
                // 换行的直接过

            } else {
                sb.append(content.charAt(j));
            }
        }
        // Text left after the last node becomes a final segment. Text with no node characters at
        // all goes to getFullList2 instead.
        if (jv.size() == 0 || !isChuxian) { // 没有断句的古词
            jv = StringTools.getFullList2(content);
        } else {
            if (sb.length() > 0) {
                jv.add(sb.toString());
                sb.delete(0, sb.length());
            }
        }
        return jv;
    }

    // 根据分隔符拆分成语句
    public static List<String> getShijuListWithStr(String content, String reg) {
        content = getYuanWen(content);
        if (content == null || content.equals("")) {
            return null;
        }
        List<String> jv = new ArrayList();
        // reg is a regular expression passed to String.split, so characters such as | must be
        // escaped. Trailing empty pieces are dropped, for example a|b| with \\| gives [a, b].
        String[] temps = content.split(reg);
        for (int i = 0; i < temps.length; i++) {
            jv.add(temps[i]);
        }

        return jv;
    }

    public static String getYuanWen(String content) {
        if (content == null || content.equals("")) {
            return null;
        }
        content = content.replaceAll("\u3000", "");
        content = content.replaceAll(" ", "");
        content = content.replaceAll("“", "");
        content = content.replaceAll("”", "");
        content = StringTools.getString(content);
        content = content.replaceAll("\n", "");
        content = content.replaceAll("\r", "");
        return content;
    }
}
