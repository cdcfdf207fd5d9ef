/*
 * Static helpers that cut classical poem text into sentences and clauses by punctuation, find the
 * line that holds a keyword inside a poem's original text, and compare an answer against reference
 * text character by character. The character classifiers at the end (isNode, isFull, isHalf,
 * isHalfNode, isWholeNode, isNode2, isRN, isHz) decide every split, so changing one of them
 * changes most splitters at once. Several splitters fall back to getFullList2, a plain line split,
 * when they find no punctuation. The pair pickers (getAppShiju, getCankaoShiju, getFhl2) choose
 * one sentence and cut it at a colon, then at a comma, and pass results with more than two pieces
 * to getArray3. The nested classes only carry results, and the one static field is a constant log
 * tag.
 */
package com.md.fhl.utils;

import android.util.Log;

import com.md.fhl.bean.fhl.Fhl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringTools {
    public static final String TAG = "StringTools";

    /**
     * Maps a keyword position found in fhl.yuanwen2 onto the punctuated fhl.yuanwen. indexOne is
     * compared with a running count of isHz characters, so the result is right only when yuanwen2
     * holds exactly those characters in the same order. Copying starts at the first counted
     * character past indexOne, keeps any punctuation met on the way, and stops once kw.length()
     * counted characters are copied. Example: yuanwen "床前明月光，疑是地上霜。", yuanwen2 "床前明月光疑是地上霜", kw
     * "光疑是" gives indexOne 4 and the result "光，疑是". Null only when kw is absent from yuanwen2.
     */
    public static String cutShici(Fhl fhl, String kw) {
        int channesCount = 0;
        int indexOne = fhl.yuanwen2.indexOf(kw);
        if (indexOne < 0) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        int resultCount = 0;
        // Full-width spaces are removed so they neither enter the result nor sit between copied
        // characters.
        String yw = fhl.yuanwen.replaceAll("　", "");
        Log.d(StringTools.TAG, "yw--->" + yw.length() + "  yuanwen-->" + fhl.yuanwen.length());
        for (int i = 0; i < yw.length(); i++) {
            char c = yw.charAt(i);
            if (isHz(c)) {
                channesCount++;
                Log.d(StringTools.TAG, "c--->" + c + "   channesCount-->" + channesCount);
                if (channesCount > indexOne) {
                    if (indexOne < channesCount) {
                        if (resultCount < kw.length()) {
                            buffer.append(c);
                            resultCount++;
                        }
                    }
                    if (resultCount == kw.length()) {
                        break;
                    }
                }
            } else if (indexOne < channesCount) {
                if (resultCount < kw.length()) {
                    buffer.append(c);
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Splits at the first punctuation mark. If that mark is a full stop, the text before it and
     * the text after it become two entries, the mark is dropped and CR/LF removed. If it is a
     * comma or colon, the whole string goes to getFhl2 instead. With no punctuation the list holds
     * sj unchanged. Example: "白日依山尽。黄河入海流" gives ["白日依山尽", "黄河入海流"].
     */
    public static List<String> duanJu(String sj) {
        List<String> s1 = new ArrayList();
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (i < sj.length()) {
            if (isNode(sj.charAt(i))) {
                if (isFull(sj.charAt(i))) {
                    String sjl2 = sb.toString().replaceAll("\r", "").replaceAll("\n", "");
                    i++;
                    String str = sj.substring(i, sj.length()).replaceAll("\r", "").replaceAll("\n", "");
                    s1.add(sjl2);
                    s1.add(str);

                    break;
                }
                return getFhl2(sj);
            }
            sb.append(sj.charAt(i));
            i++;
        }
        if (s1.size() == 0) {
            s1.add(sj);
        }
        return s1;
    }

    //格式化字符串
    public static String format(String str) {
        // The class drops ASCII and full-width punctuation, whitespace and brackets while Han
        // characters pass through. Because the text "& amp;" sits inside the brackets, the
        // lowercase letters a, m and p and the semicolon are removed as well. Callers use the
        // result mainly to compare lengths.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）\\s*——+|{}【】‘；：”“’。，、？|-]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Both kinds of space are stripped before splitting, so the entries returned by the list
     * overload carry no spaces.
     */
    public static List<String> getAppShiju(String shiju, String shijuTitle) {
        shiju = shiju.replaceAll(" ", "");
        shiju = shiju.replaceAll("　", "");
        List<String> s1 = getFullList(shiju);
        return getAppShiju(s1, shiju, shijuTitle);
    }

    /**
     * Called with the pieces of a sentence that was split on node into more than two parts; it
     * returns two halves with node put back between the pieces. For exactly three pieces it tries,
     * in order: all shorter than 5 gives first | second+third; first two shorter than 5 and third
     * longer than 5 gives first+second | third; first no longer than half of sj gives first |
     * rest; third no longer than half gives first+second | third. A third piece of exactly 5 skips
     * the second rule.
     */
    public static List<String> getArray3(String[] s2Array, String sj, String node) {
        List<String> s2List = new ArrayList();
        int cutInt = sj.length() / 2;
        if (s2Array.length == 3) {
            int len0 = s2Array[0].length();
            int len1 = s2Array[1].length();
            int len2 = s2Array[2].length();
            if (len0 < 5 && len1 < 5 && len2 < 5) {
                s2List.add(s2Array[0] + node);
                s2List.add(s2Array[1] + node + s2Array[2]);
                return s2List;
            } else if (len0 < 5 && len1 < 5 && len2 > 5) {
                s2List.add(s2Array[0] + node + s2Array[1] + node);
                s2List.add(s2Array[2]);
                return s2List;
            } else if (len0 <= cutInt) {
                s2List.add(s2Array[0] + node);
                s2List.add(s2Array[1] + node + s2Array[2]);
                return s2List;
            } else if (len2 <= cutInt) {
                s2List.add(s2Array[0] + node + s2Array[1] + node);
                s2List.add(s2Array[2]);
                return s2List;
            }
        }
        // Fallback for four or more pieces, or three that matched no rule: cut after the second
        // piece. The remainder is taken from sj by offset, which works because every separator
        // this class splits on is one character long, the same length as node.
        String s1 = s2Array[0] + node + s2Array[1] + node;
        String s2 = sj.substring(s1.length(), sj.length());
        s2List.add(s1);
        s2List.add(s2);
        return s2List;
    }

    /**
     * Finds reference characters that differ from the answer. Both texts are compared with
     * punctuation stripped by format, and any length difference gives null. lostCount counts the
     * characters isHz rejects so far, which turns a reference position i into an answer position
     * k. The positions line up only while isHz rejects exactly the characters format removes.
     * Example: reference "春眠不觉晓，处处闻啼鸟", answer "春眠不觉晓处处闻啼岛" gives one KwIndex with index 10 and kw
     * "鸟". The index is a position in the unformatted reference.
     */
    public static List<KwIndex> getCankaoIndexList(String cankaoYw, String yw) {
        try {
            if (cankaoYw == null || yw == null || cankaoYw.equals("") || yw.equals("")) {
                return null;
            }
            String formatYw = format(yw);
            String formatCankaoYw = format(cankaoYw).replaceAll("\n", "");
            if (formatYw.length() != formatCankaoYw.length()) {
                return null;
            }
            List<KwIndex> list = new ArrayList<>();
            int lostCount = 0;
            for (int i = 0; i < cankaoYw.length(); i++) {
                if (!isHz(cankaoYw.charAt(i))) {
                    lostCount++;
                } else {
                    int k = i - lostCount;
                    if (k >=0 && k < formatYw.length()) {
                        if (formatYw.charAt(k) != cankaoYw.charAt(i)) {
                            KwIndex index = new KwIndex();
                            index.index = i;
                            index.kw = cankaoYw.charAt(i) + "";
                            list.add(index);
                        }
                    } else {
                        // The answer ran out before the reference did, so the differences
                        // collected so far are returned.
                        return list;
                    }
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns two adjacent lines around keyword zw from content split into full sentences. With no
     * full stop in content the whole content is the only entry. With a null zw the first two
     * sentences are returned, which needs at least two of them.
     */
    public static List<String> getCankaoShiju(String content, String zw) {
        List<String> s1 = getFullList(content);
        List<String> s2List = new ArrayList();
        if (s1 == null || s1.size() == 0) {
            s2List = new ArrayList();
            s2List.add(content);
            return s2List;
        } else if (zw == null) {
            s2List.add(s1.get(0));
            s2List.add(s1.get(1));
            return s2List;
        } else {
            int index = 0;
            String sjl2 = "";
            for (int i = 0; i < s1.size(); i++) {
                sjl2 = s1.get(i);
                // A three-character keyword matches a sentence that contains either its first two
                // or its last two characters, so one wrong character still finds the line.
                if (zw.length() == 3) {
                    String str1 = zw.substring(0, 2);
                    String str2 = zw.substring(1, 3);
                    if (sjl2.contains(str1) || sjl2.contains(str2)) {
                        index = i;
                        break;
                    }
                } else if (sjl2.contains(zw)) {
                    index = i;
                    break;
                }
            }
            // When no sentence matches, sjl2 is left as the last sentence while index stays 0, so
            // the split below works on the last sentence but neighbours are taken around index 0.
            String node = "：";
            // Separators are tried in order: full-width colon, ASCII colon, full-width comma,
            // ASCII comma. node changes to the comma once the full-width comma is tried and stays
            // so for the ASCII comma.
            String[] s2Array = sjl2.split("：");
            if (s2Array.length == 1) {
                s2Array = sjl2.split(":");
            }
            if (s2Array.length == 1) {
                s2Array = sjl2.split("，");
                node = "，";
            }
            if (s2Array.length == 1) {
                s2Array = sjl2.split(",");
            }
            // The sentence has no inner separator, so it is paired with a neighbouring sentence.
            // The first sentence takes the next one, the last takes the previous one, and a lone
            // sentence is returned alone. A middle sentence at an even index takes the next one
            // and one at an odd index the previous one, which pairs sentences 0-1, 2-3 and so on.
            // Example: match at index 2 of four gives [s2, s3]; match at index 1 gives [s0, s1].
            if (s2Array.length == 1) {
                String shiju2 = null;
                String shiju1 = null;
                int shiIndex1 = index - 1;
                int shiIndex2 = index + 1;
                if (shiIndex1 >= 0) {
                    shiju1 = s1.get(shiIndex1);
                }
                if (shiIndex2 < s1.size()) {
                    shiju2 = s1.get(shiIndex2);
                }
                if (shiju1 == null && shiju2 != null) {
                    s2List.add(s1.get(index));
                    s2List.add(shiju2);
                    return s2List;
                } else if (shiju1 != null && shiju2 == null) {
                    s2List.add(shiju1);
                    s2List.add(s1.get(index));
                    return s2List;
                } else if (shiju1 == null || shiju2 == null) {
                    s2List.add(s1.get(index));
                    return s2List;
                } else if (index % 2 == 0) {
                    s2List.add(s1.get(index));
                    s2List.add(shiju2);
                    return s2List;
                } else {
                    s2List.add(shiju1);
                    s2List.add(s1.get(index));
                    return s2List;
                }
            } else if (s2Array.length == 2) {
                s2List.add(s2Array[0] + node);
                s2List.add(s2Array[1]);
                return s2List;
            } else {
                return getArray3(s2Array, sjl2, node);
            }
        }
    }

    /**
     * Splits at the first separator and keeps the separator on the first part. A separator at
     * position 0 counts as not found, so the next candidate is tried; the third candidate is given
     * by its character code. Example: "白日，黄河" gives ["白日，", "黄河"]. If nothing is found, index
     * becomes 0 and the result is ["", sj].
     */
    public static List<String> getFhl(String sj) {
        List<String> list = new ArrayList();
        int index = sj.indexOf('，');
        if (index <= 0) {
            index = sj.indexOf(',');
        }
        if (index <= 0) {
            index = sj.indexOf(12289);
        }
        index++;
        list.add(sj.substring(0, index));
        list.add(sj.substring(index, sj.length()));
        return list;
    }

    /**
     * Removes line breaks and then splits with the same separator order as getCankaoShiju. Two
     * pieces are returned without the separator, but pieces handed to getArray3 get node put back
     * between them.
     */
    public static List<String> getFhl2(String sj) {
        sj = sj.replaceAll("\n", "").replaceAll("\r", "");
        List<String> s1 = new ArrayList();
        String node = "：";
        String[] s2Array = sj.split("：");
        if (s2Array.length == 1) {
            s2Array = sj.split(":");
        }
        if (s2Array.length == 1) {
            s2Array = sj.split("，");
            node = "，";
        }
        if (s2Array.length == 1) {
            s2Array = sj.split(",");
        }
        if (s2Array.length == 1) {
            s1.add(sj);
            return s1;
        } else if (s2Array.length == 2) {
            s1.add(s2Array[0]);
            s1.add(s2Array[1]);
            return s1;
        } else {
            return getArray3(s2Array, sj, node);
        }
    }

    /**
     * Scans str clause by clause (text between isNode marks, CR/LF skipped) for the clause
     * containing sj. It returns that clause together with its neighbour up to the next full stop.
     * sjl2 remembers the previous clause so a match that ends at a full stop can be paired with
     * the clause before it. Example: "白日依山尽，黄河入海流。" with sj "黄河" gives ["白日依山尽", "黄河入海流"]; with sj
     * "白日" it gives the same pair. Text after the last punctuation mark is never returned.
     */
    public static List<String> getFhlAppShiju(String str, String sj) {
        List<String> list = new ArrayList();
        StringBuffer sb = new StringBuffer();
        boolean flag = false;
        String sjl2 = null;
        for (int i = 0; i < str.length(); i++) {
            if (!(str.charAt(i) == '\r' || str.charAt(i) == '\n')) {
                if (isNode(str.charAt(i))) {
                    String s3 = sb.toString();
                    Log.d(TAG, s3);
                    if (s3.contains(sj)) {
                        // A match ending at a comma or colon: a clause already stored is replaced
                        // by previous + "，" + match. flag then tells later clauses to gather up to
                        // the next full stop.
                        if (isHalf(str.charAt(i))) {
                            if (list.size() > 0) {
                                list.clear();
                                list.add(sjl2 + "，" + s3);
                            } else {
                                list.add(s3);
                            }
                            sb.delete(0, sb.length());
                            flag = true;
                        } else {
                            // A match ending at a full stop finishes the result at once. When
                            // nothing is stored yet, the previous clause is put first, and it is
                            // null if the match was the first clause.
                            if (list.size() > 0) {
                                list.add(s3);
                            } else {
                                list.add(sjl2);
                                list.add(s3);
                            }
                            sb.delete(0, sb.length());
                            return list;
                        }
                    } else if (!flag) {
                        sb.delete(0, sb.length());
                    } else if (isHalf(str.charAt(i))) {
                        sb.append(str.charAt(i));
                    } else {
                        list.add(sb.toString());
                        return list;
                    }
                    sjl2 = s3;
                } else {
                    sb.append(str.charAt(i));
                }
            }
        }
        return list;
    }

    /**
     * Splits at every isNode mark and drops the marks and CR/LF. Two marks in a row produce an
     * empty entry, and text after the last mark is not added. With no mark at all the list holds
     * words unchanged, line breaks included.
     */
    public static List<String> getFhlShiju(String words) {
        List<String> lists = new ArrayList();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < words.length(); i++) {
            if (!(words.charAt(i) == '\r' || words.charAt(i) == '\n')) {
                if (isNode(words.charAt(i))) {
                    lists.add(sb.toString());
                    sb.delete(0, sb.length());
                } else {
                    sb.append(words.charAt(i));
                }
            }
        }
        if (lists.size() == 0) {
            lists.add(words);
        }
        return lists;
    }

    /**
     * Finds answer yw inside reference cankaoYw by its first three and last three characters, cuts
     * out that span and splits it the same way duanJu does. index2 is the end of the first
     * occurrence of the last three characters, and becomes 2 when they are missing. Example:
     * reference "白日依山尽，黄河入海流。" and yw "依山尽黄河入" give the span "依山尽，黄河入" and the result ["依山尽",
     * "黄河入"]. Answers shorter than 5 are returned alone, and any exception gives null.
     */
    public static List<String> getFhlShiju2(String cankaoYw, String yw) {
        try {
            List<String> s1 = new ArrayList();
            if (yw.length() < 5) {
                s1.add(yw);
                return s1;
            }

            String left = yw.substring(0, 3);
            String rigt = yw.substring(yw.length() - 3, yw.length());

            int index1 = cankaoYw.indexOf(left);
            int index2 = cankaoYw.indexOf(rigt) + 3;
            int spaceLen = 0;

            // Without the first three characters, the start is estimated by stepping back
            // yw.length()+1 from index2, and then back again by the number of punctuation or space
            // characters format strips from that window.
            if (index1 < 0) {
                String s8 = cankaoYw.substring(index2 - yw.length() - 1, index2);
                spaceLen = s8.length() - format(s8.replaceAll("\r", "").replaceAll("\n", "")).length();
                index1 = index2 - yw.length() - 1 - spaceLen;
            }
            if (index1 < 0) {
                index1 = 0;
            }
            if (index1 >= index2) {
                index2 = index1 + yw.length();
            }
            String shiju = cankaoYw.substring(index1, index2);
            String s2 = format(shiju).replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", "");
            // The span is measured without punctuation. If it is too long and does not begin with
            // yw, the first three characters are searched for again after skipping the span's
            // first three, and the span starts there when found past position 0. If it is too
            // short, the end moves right by the missing count as long as it stays inside the
            // reference.
            if (s2.length() > yw.length()) {
                if (s2.indexOf(yw) != 0) {
                    String s3 = shiju.substring(3, shiju.length());
                    index1 = s3.indexOf(left);
                    if (index1 > 0) {
                        shiju = s3.substring(index1, s3.length());
                    }
                }
            } else if (s2.length() < yw.length()) {
                int len = yw.length() - s2.length();
                index2 = index2 + len;
                if (index2 < cankaoYw.length()) {
                    shiju = cankaoYw.substring(index1, index2);
                }
            }
            List<String> list = new ArrayList<>();
            StringBuffer sb = new StringBuffer();
            int i = 0;
            while (i < shiju.length()) {
                if (isNode(shiju.charAt(i))) {
                    if (isFull(shiju.charAt(i))) {
                        String sjl2 = sb.toString().replaceAll("\r", "").replaceAll("\n", "");
                        i++;
                        String str = shiju.substring(i, shiju.length()).replaceAll("\r", "").replaceAll("\n", "");
                        list.add(sjl2);
                        list.add(str);

                        break;
                    }
                    return getFhl2(shiju);
                }
                sb.append(shiju.charAt(i));
                i++;
            }
            if (list.size() == 0) {
                list.add(shiju);
            }
            return list;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Prefers the position-based cut from cutShici and falls back to getFhlShiju2 when kw is
     * shorter than 2, when the cut is null, or when the cut without punctuation does not start
     * with kw's first two characters. For keywords of four or more characters the cut must also
     * end with kw's last two characters. Keywords of two or three characters are checked only at
     * the start.
     */
    public static List<String> getFhlShiju3(Fhl fhl, String kw) {
        if (kw.length() < 2) {
            return getFhlShiju2(fhl.yuanwen, kw);
        } else {
            String cutSj = cutShici(fhl, kw);
            if (cutSj == null) {
                return getFhlShiju2(fhl.yuanwen, kw);
            } else {
                String left1 = kw.substring(0, 2);
                String formatSj = format(cutSj);
                if (!formatSj.startsWith(left1)) {
                    return getFhlShiju2(fhl.yuanwen, kw);
                } else if (kw.length() >= 4) {
                    String left2 = kw.substring(kw.length() - 2, kw.length());
                    if (!formatSj.endsWith(left2)) {
                        return getFhlShiju2(fhl.yuanwen, kw);
                    }
                }
                Log.d(TAG, "截取诗句 yw-->" + cutSj);
                return duanJu(cutSj);
            }
        }
    }

    /**
     * Cuts content after each full stop and keeps the stop on its sentence; CR/LF are dropped.
     * Text after the last full stop is discarded, so content with no full stop gives an empty
     * list, which the pair pickers read as "use the whole content".
     */
    public static List<String> getFullList(String content) {
        List<String> s1 = new ArrayList();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < content.length(); i++) {
            if (!(content.charAt(i) == '\r' || content.charAt(i) == '\n')) {
                sb.append(content.charAt(i));
                if (isFull(content.charAt(i))) {
                    s1.add(sb.toString());
                    sb.delete(0, sb.length());
                }
            }
        }
        return s1;
    }

    /**
     * Splits on LF only, so CR characters of CRLF text stay at line ends. The CR split is tried
     * only when the LF split yields no pieces, which happens when content is made only of line
     * feeds.
     */
    public static List<String> getFullList2(String content) {
        List<String> s1 = new ArrayList();
        String[] shijuArray = content.split("\n");
        if (shijuArray == null || shijuArray.length == 0) {
            shijuArray = content.split("\r");
        }
        if (shijuArray == null || shijuArray.length == 0) {
            s1.add(content);
            return s1;
        }
        for (int i = 0; i < shijuArray.length; i++) {
            s1.add(shijuArray[i]);
        }
        return s1;
    }

    /**
     * Cleans the text with getYuanWen, so spaces, curly quotes, bracketed 【】 notes and line breaks
     * are gone, and then cuts it into clauses that keep their punctuation. Null and empty input
     * both give null.
     */
    public static List<String> getHalfList(String title) {
        String content = getYuanWen(title);
        if (content != null) {
            if (content.equals("")) {
                return null;
            }
            return getHalfShijuList(content, true);
        }
        return null;
    }

    /**
     * Cleans the text, cuts it at every isNode mark, drops the marks and drops "、" without
     * cutting. Example (used in main): "我见青山多妩媚，料青山、见我应如是" gives ["我见青山多妩媚", "料青山见我应如是"]. Without
     * any mark the fallback returns the cleaned text as a single entry, because the line breaks
     * are already removed.
     */
    public static List<String> getHalfShijuList(String yw) {
        yw = getString(yw.replaceAll(" ", "").replaceAll("　", "")).replaceAll("\n", "").replaceAll("\r", "");
        List<String> list = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        int type = 0;
        for (int j = 0; j < yw.length(); j++) {
            if (isNode(yw.charAt(j))) {
                list.add(buffer.toString());
                buffer.delete(0, buffer.length());
                type = 1;
            } else if (!isNode2(yw.charAt(j))) {
                buffer.append(yw.charAt(j));
            }
        }
        if (list.size() == 0 || type == 0) {
            return getFullList2(yw);
        } else {
            if (buffer.length() > 0) {
                list.add(buffer.toString());
                buffer.delete(0, buffer.length());
            }
            return list;
        }
    }

    /**
     * Returns every position where the single character of lp equals shiju, so a shiju of any
     * length other than one never matches.
     */
    public static List<Integer> getLpIndexList(String lp, String shiju) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < lp.length(); i++) {
            String key = "" + lp.charAt(i);
            if (key.equals(shiju))
                list.add(i);
        }
        return list;
    }

    /**
     * For each isHz character of yw that appears anywhere in the reference after format, records
     * its position in yw and the character. A character repeated in yw is recorded at each of its
     * positions. Example: yw "明月" and reference "床前明月光" give (0, "明") and (1, "月").
     */
    public static List<KwIndex> getSfyIndexList(String cankaoYw, String yw) {
        try {
            if (yw == null || cankaoYw == null || yw.equals("") || cankaoYw.equals("")) {
                return null;
            }
            cankaoYw = format(cankaoYw);
            List<KwIndex> list = new ArrayList<>();
            for (int i = 0; i < yw.length(); i++) {
                char c = yw.charAt(i);
                if (isHz(c)) {
                    for (int k = 0; k < cankaoYw.length(); k++) {
                        if (c == cankaoYw.charAt(k)) {
                            KwIndex index = new KwIndex();
                            index.index = i;
                            index.kw = "" + c;
                            list.add(index);
                            break;
                        }
                    }
                }
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Cuts the text into clauses that keep their mark. fullShijuIndexList stores the index in
     * shijuList of each clause closed by a full stop. Since every full stop is also an isNode
     * mark, that clause has just been added, so size-1 is its index. Example: "白日依山尽，黄河入海流。" gives
     * clauses ["白日依山尽，", "黄河入海流。"] and full indices [1]. Text after the last mark is dropped.
     */
    public static ShiciEx getShiciEx(String shiciContent) {
        ShiciEx shiciEx = new ShiciEx();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < shiciContent.length(); i++) {
            if (!(shiciContent.charAt(i) == '\r' || shiciContent.charAt(i) == '\n')) {
                sb.append(shiciContent.charAt(i));
                if (isNode(shiciContent.charAt(i))) {
                    shiciEx.shijuList.add(sb.toString());
                    sb.delete(0, sb.length());
                }
                if (isFull(shiciContent.charAt(i))) {
                    shiciEx.fullShijuIndexList.add(shiciEx.shijuList.size() - 1);
                }
            }
        }
        return shiciEx;
    }

    public static List<String> getShiciList(String shiciContent, String shijuTitle) {
        List<String> list = getShijuList(shiciContent);
        return getAppShiju(list, shiciContent, shijuTitle);
    }

    /**
     * Collects runs of isHz characters, each closed by a rejected character, and returns the first
     * run that starts with keyword. A run at the very end of yw has no closing character, so it is
     * never added and cannot be returned.
     */
    public static String getShiju(String keyword, String yw) {
        List<String> list = new ArrayList();
        StringBuilder sb = new StringBuilder();
        for (char c2 : yw.toCharArray()) {
            if (isHz(c2)) {
                sb.append(c2);
            } else {
                list.add(sb.toString());
                sb.delete(0, sb.length());
            }
        }
        if (!list.isEmpty()) {
            for (String sj : list) {
                if (sj.startsWith(keyword)) {
                    return sj;
                }
            }
        }
        return null;
    }

    /**
     * Cuts after each isNode mark and keeps the mark. A line break or "、" also closes a clause,
     * without being kept, but only when more than one character has passed since the last boundary
     * stored in count. A break right after a mark therefore adds no empty entry. Example:
     * "白日依山尽，\n黄河入海流" gives ["白日依山尽，", "黄河入海流"].
     */
    public static List<String> getShijuList(String yw) {
        yw = yw.replaceAll(" ", "").replaceAll("　", "");
        List<String> list = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        int type = 0;
        int count = 0;
        for (int i = 0; i < yw.length(); i++) {
            if (isNode(yw.charAt(i))) {
                buffer.append(yw.charAt(i));
                list.add(buffer.toString());
                buffer.delete(0, buffer.length());
                count = i;
                type = 1;
            } else if (!isNode2(yw.charAt(i))) {
                buffer.append(yw.charAt(i));
            } else if (i - count > 1) {
                list.add(buffer.toString());
                buffer.delete(0, buffer.length());
                count = i;
                type = 1;
            } else {
                count = i;
            }
        }
        if (list.size() == 0 || type == 0) {
            return getFullList2(yw);
        } else {
            if (buffer.length() > 0) {
                list.add(buffer.toString());
                buffer.delete(0, buffer.length());
            }
            return list;
        }
    }

    public static List<String> getShijuListWithStr(String content, String str) {
        String yw = getYuanWen(content);
        if (yw != null) {
            if (yw.equals("")) {
                return null;
            }
            // String.split reads str as a regular expression and drops trailing empty pieces.
            String[] yuanwenArray = yw.split(str);
            List<String> list = new ArrayList<>();
            for (String s1 : yuanwenArray) {
                list.add(s1);
            }
            return list;
        }
        return null;
    }

    public static String getString(String qishu) {
        // Because "." does not match line breaks, each 【…】 removal stays within one line. On a
        // line it is greedy, from the first 【 to the last 】. Line breaks are removed only after
        // that.
        return qishu.replaceAll("【.*】", "").replaceAll("\n", "").replaceAll("\r", "");
    }

    public static List<String> getSystemShiju(String content, String zw) {
        List<String> s1 = getFullList(content);
        return getAppShiju(s1, content, zw);
    }

    /**
     * Cuts only at full stops. Commas, colons, "、" and line breaks are removed without cutting, so
     * a whole sentence becomes one entry with no punctuation. Example: "白日依山尽，黄河入海流。欲穷千里目" gives
     * ["白日依山尽黄河入海流", "欲穷千里目"].
     */
    public static List<String> getWholeShijuList(String yw) {
        yw = yw.replaceAll(" ", "").replaceAll("　", "").replaceAll("\n", "").replaceAll("\r", "");
        List<String> list = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        int type = 0;
        for (int j = 0; j < yw.length(); j++) {
            if (!isHalfNode(yw.charAt(j))) {
                if (isWholeNode(yw.charAt(j))) {
                    list.add(buffer.toString());
                    buffer.delete(0, buffer.length());
                    type = 1;
                } else if (!isNode2(yw.charAt(j))) {
                    buffer.append(yw.charAt(j));
                }
            }
        }
        if (list.size() == 0 || type == 0) {
            return getFullList2(yw);
        } else {
            if (buffer.length() > 0) {
                list.add(buffer.toString());
                buffer.delete(0, buffer.length());
            }
            return list;
        }
    }

    public static String getYuanWen(String content) {
        if (content == null || content.equals("")) {
            return null;
        }
        return getString(content.replaceAll(" ", "").replaceAll("　", "").replaceAll("“", "").replaceAll("”", "")).replaceAll("\n", "").replaceAll("\r", "");
    }

    /**
     * Works like getShijuList, but any full or half mark, "、" included, closes a clause and is
     * kept. Only CR and LF act as the soft breaks that close a clause when more than one character
     * has passed since the last boundary.
     */
    public static List<String> getYuanWenList(String content) {
        content = content.replaceAll(" ", "").replaceAll("　", "");
        List<String> list = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        int k = 0;
        int type = 0;
        for (int i = 0; i < content.length(); i++) {
            if (isFull(content.charAt(i)) || isHalf(content.charAt(i))) {
                buffer.append(content.charAt(i));
                list.add(buffer.toString());
                buffer.delete(0, buffer.length());
                k = i;
                type = 1;
            } else if (!isRN(content.charAt(i))) {
                buffer.append(content.charAt(i));
            } else if (i - k > 1) {
                list.add(buffer.toString());
                buffer.delete(0, buffer.length());
                k = i;
                type = 1;
            } else {
                k = i;
            }
        }
        if (list.size() == 0 || type == 0) {
            return getFullList2(content);
        } else {
            if (buffer.length() > 0) {
                list.add(buffer.toString());
                buffer.delete(0, buffer.length());
            }
            return list;
        }
    }

    public static boolean isContainsNote(String yw) {
        if (yw == null || yw.equals("")) {
            return false;
        }
        for (int i = 0; i < yw.length(); i++) {
            if (isNode(yw.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHanZi(String c) {
        // "[0-9]*" also matches the empty string, so "" returns false. Only a one-character string
        // in the range 一 to 龥 returns true; longer strings always return false.
        if (Pattern.compile("[0-9]*").matcher(c).matches()) {
            return false;
        }
        if (Pattern.compile("[a-zA-Z]").matcher(c).matches()) {
            return false;
        }
        if (Pattern.compile("[一-龥]").matcher(c).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts a line of at least 6 characters as matching yw when its first three and last three
     * characters both occur in yw, the span between them has the line's length, and at most 2
     * characters differ by position. Example: yw "床前明月光疑是地上霜" and line "前明月亮疑是地上" give a span of
     * length 8 with one difference, so true.
     */
    public static boolean isHege(String yw, String shiju) {
        if (shiju == null) {
            return false;
        }
        if (shiju.length() < 6) {
            return false;
        }
        String left = shiju.substring(0, 3);
        String rigt = shiju.substring(shiju.length() - 3, shiju.length());
        if (!yw.contains(left) || !yw.contains(rigt)) {
            return false;
        }
        int i1 = yw.indexOf(left);
        int i2 = yw.indexOf(rigt) + 3;
        if (i1 < 0) {
            i1 = i2 - shiju.length();
        }
        if (i1 < 0) {
            i1 = 0;
        }
        if (i2 < i1) {
            return false;
        }
        String ywLocal = yw.substring(i1, i2);
        if (ywLocal.length() != shiju.length()) {
            return false;
        }
        int rightCount = 0;
        for (int i = 0; i < ywLocal.length(); i++) {
            if (ywLocal.charAt(i) == shiju.charAt(i)) {
                rightCount++;
            }
        }
        int errCount = ywLocal.length() - rightCount;
        Log.d(TAG, "errCount--->" + errCount);
        if (errCount <= 2) {
            return true;
        }
        return false;
    }

    /**
     * True for anything outside the listed punctuation, spaces, line breaks and 【】, so
     * multi-character strings and Latin text also count. The empty string returns false. Unlike
     * the char version, "[" and "]" return true here.
     */
    public static boolean isHz(String c) {
        return (c.equals("，") || c.equals(",") || c.equals("。") || c.equals("。") || c.equals("？") || c.equals("?") || c.equals(";") || c.equals("；") || c.equals("!") || c.equals("！") || c.equals("：") || c.equals(":") || c.equals("、") || c.equals("") || c.equals("【") || c.equals("】") || c.equals(" ") || c.equals("　") || c.equals("\n") || c.equals("\n") || c.equals("\r") || c.equals("\r")) ? false : true;
    }

    //同时包含数字和字母
    public static boolean isLetterDigit(String str) {
        boolean isDigit = false;
        boolean isLetter = false;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                isDigit = true;
            }
            // Character.isLetter is also true for Han characters, so a Chinese string with a digit
            // passes.
            if (Character.isLetter(str.charAt(i))) {
                isLetter = true;
            }
        }
        return isDigit && isLetter;
    }


    /**
     * True when a two-entry list, each entry measured after format, adds up to the length of
     * ywOld. ywOld itself is not formatted, so it must already be free of punctuation for the
     * lengths to agree. Errors give false.
     */
    public static boolean isTheSameLength(String ywOld, List<String> list) {
        try {
            if (list != null && list.size() == 2) {
                String str1 = format(list.get(0));
                String str2 = format(list.get(1));
                if (ywOld != null && str1 != null && !ywOld.equals("") && !str1.equals("") && str1.length() + str2.length() == ywOld.length()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns the first entry whose yuanwen passes isWholeFhl. Otherwise isWhole is false and fhl
     * is the first entry, so callers always get an entry from a non-empty list.
     */
    public static ScjlTemp isWholeFhl(String sj, List<Fhl> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        ScjlTemp result = new ScjlTemp();
        for (Fhl fhl : list) {
            if (isWholeFhl(sj, fhl.yuanwen)) {
                result.isWhole = true;
                result.fhl = fhl;
                return result;
            }
        }
        result.isWhole = false;
        result.fhl = list.get(0);
        return result;
    }

    public static ScjlTemp isWholeScjl(String sj, List<Fhl> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        ScjlTemp result = new ScjlTemp();
        for (Fhl fhl : list) {
            // Every occurrence of the literal 其他版本 is removed from the reference before comparing.
            if (isWholeScjl(sj, fhl.yuanwen.replaceAll("其他版本", ""))) {
                result.isWhole = true;
                result.fhl = fhl;
                return result;
            }
        }
        result.isWhole = false;
        result.fhl = list.get(0);
        return result;
    }

    public static void main(String[] args) {
        // Prints "料青山见我应如是", showing that "、" is dropped but does not cut a clause.
        List<String> list = getHalfShijuList("我见青山多妩媚，料青山、见我应如是");
        System.out.println(list.get(1));
    }

    /**
     * Only the first run of adjacent ASCII digits is used. A digit that is not next to the
     * previous one stops the scan, while non-digits in between do not. Every occurrence of that
     * run in str is then replaced with NumberTools.numberToChinese of its value, so "第12回" has
     * "12" replaced. A run too large for parseInt is logged, and haveNum is then true while str is
     * left unchanged.
     */
    public static StrEx num2Chinnes(String str) {
        StrEx strEx = new StrEx();
        strEx.str = str;
        StringBuilder sb = new StringBuilder();
        int i0 = -1;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                if (i0 == -1 || i - i0 == 1) {
                    i0 = i;
                    sb.append(c);
                } else {
                    break;
                }
            }
        }
        try {
            String s = sb.toString();
            if (s.equals("")) {
                return strEx;
            } else {
                strEx.haveNum = true;
                strEx.str = str.replace(s, NumberTools.numberToChinese(Integer.parseInt(s)));
            }
        } catch (Exception e) {
            Log.e(TAG, "num2Chinnes", e);
        }
        return strEx;

    }

    /**
     * Converts each ASCII digit on its own, without place values, so "305" becomes "三零五"; other
     * characters are copied.
     */
    public static String num2Chinnes2(String input) {
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            switch (c) {
                case '0':
                    result.append("零");
                    break;
                case '1':
                    result.append("一");
                    break;
                case '2':
                    result.append("二");
                    break;
                case '3':
                    result.append("三");
                    break;
                case '4':
                    result.append("四");
                    break;
                case '5':
                    result.append("五");
                    break;
                case '6':
                    result.append("六");
                    break;
                case '7':
                    result.append("七");
                    break;
                case '8':
                    result.append("八");
                    break;
                case '9':
                    result.append("九");
                    break;
                default:
                    result.append(c);
            }
        }

        return result.toString();
    }


    public static String stringFilter(String str) throws PatternSyntaxException {
//如果除了数字，字母，汉字，其它的都滤掉外，则用这个正则式。
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        // The trailing trim never finds anything, because the pattern has already removed every
        // character it could strip.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * True when fhl equals one clause of cankao followed by the next clause, or by the next two
     * clauses joined. Clauses come from getHalfShijuList without punctuation, and an empty clause
     * list counts as a match. Example: cankao "白日依山尽，黄河入海流。" and fhl "白日依山尽黄河入海流" match clause 0,
     * and the remainder equals clause 1, so true. A prefix that is the last clause ends the search
     * with false.
     */
    public static boolean isWholeFhl(String fhl, String cankao) {
        List<String> list = getHalfShijuList(cankao);
        if (list == null || list.size() == 0) {
            return true;
        }
        for (int i = 0; i < list.size(); i++) {
            String left = list.get(i);
            if (fhl.startsWith(left)) {
                if (i >= list.size() - 1) {
                    break;
                }
                if (left.length() < fhl.length()) {

                    String s1 = list.get(i + 1);
                    String right = fhl.substring(left.length());
                    if (right == null) {
                        return false;
                    }
                    if (right.length() == s1.length()) {
                        if (right.equals(s1)) {
                            System.out.println("true-->" + right);
                            return true;
                        }
                    } else if (right.length() > s1.length()) {
                        if (i + 2 < list.size()) {
                            if (!right.equals(s1 + list.get(i + 2))) {
                                continue;
                            }
                            System.out.println("true-->" + right);
                            return true;
                        }
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }

        }
        return false;
    }

    /**
     * True when some clause of cankao, with punctuation removed by format, equals fhl exactly, or
     * when there are no clauses.
     */
    public static boolean isWholeScjl(String fhl, String cankao) {
        List<String> list = getHalfShijuList(cankao);
        if (list == null || list.size() == 0) {
            return true;
        }
        for (String item : list) {
            String ywItem = format(item);
            if (ywItem.equals(fhl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works on the raw text without cleaning. At each isNode mark the clause is closed, and the
     * mark is kept on it when containHalfNode is true, full stops included. CR/LF and "、" are
     * dropped. With no mark, the raw text is split into lines by getFullList2.
     */
    public static List<String> getHalfShijuList(String originYw, boolean containHalfNode) {
        List<String> list = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        int type = 0;
        for (int j = 0; j < originYw.length(); j++) {
            if (isNode(originYw.charAt(j))) {
                if (containHalfNode) {
                    buffer.append(originYw.charAt(j));
                }
                list.add(buffer.toString());
                buffer.delete(0, buffer.length());
                type = 1;
            } else if (!isNode2(originYw.charAt(j))) {
                buffer.append(originYw.charAt(j));
            }
        }
        if (list.size() == 0 || type == 0) {
            return getFullList2(originYw);
        } else {
            if (buffer.length() > 0) {
                list.add(buffer.toString());
                buffer.delete(0, buffer.length());
            }
            return list;
        }
    }

    /**
     * Cleans the text with getYuanWen. Commas and colons are kept only when containNode is true,
     * and full stops close entries. With containXianYuan, an entry closes only at every second
     * full stop, so it holds two sentences. Example: "甲，乙。丙，丁。戊，己。" with containXianYuan true and
     * containNode false gives ["甲乙丙丁", "戊己"]. With only one full stop in that mode nothing is
     * closed, and the fallback returns the cleaned text whole, punctuation included.
     */
    public static List<String> getWholeShijuList(String title, boolean containNode, boolean containXianYuan) {
        String yw = getYuanWen(title);
        if (yw != null) {
            if (yw.equals("")) {
                return null;
            }
            List<String> list = new ArrayList<>();
            StringBuffer buffer = new StringBuffer();
            int type = 0;
            int k = 0;
            for (int j = 0; j < yw.length(); j++) {
                if (isHalfNode(yw.charAt(j))) {
                    if (containNode) {
                        buffer.append(yw.charAt(j));
                    }
                } else if (isWholeNode(yw.charAt(j))) {
                    k++;
                    if (containNode) {
                        buffer.append(yw.charAt(j));
                    }
                    if (containXianYuan) {
                        if (k >= 2) {
                            k = 0;
                            list.add(buffer.toString());
                            buffer.delete(0, buffer.length());
                            type = 1;
                        }
                    } else {
                        list.add(buffer.toString());
                        buffer.delete(0, buffer.length());
                    }
                    type = 1;
                } else if (!isNode2(yw.charAt(j))) {
                    buffer.append(yw.charAt(j));
                }
            }
            if (list.size() == 0 || type == 0) {
                return getFullList2(yw);
            } else {
                if (buffer.length() > 0) {
                    list.add(buffer.toString());
                    buffer.delete(0, buffer.length());
                }
                return list;
            }
        }
        return null;
    }

    /**
     * Sentence-ending marks in full and ASCII width; this is the same set as isWholeNode.
     */
    public static boolean isFull(char c) {
        return c == '。' || c == '。' || c == '？' || c == '?' || c == ';' || c == '；' || c == '!' || c == '！';
    }

    /**
     * Clause marks: commas, colons and "、".
     */
    public static boolean isHalf(char c) {
        return c == '，' || c == ',' || c == '：' || c == ':' || c == '、';
    }

    /**
     * Like isHalf but without "、", so callers can treat "、" apart.
     */
    public static boolean isHalfNode(char c) {
        return c == '，' || c == ',' || c == '：' || c == ':';
    }

    /**
     * Anything outside the punctuation, whitespace, bracket and line-break set counts, including
     * ASCII letters and digits. Square brackets are excluded here, unlike in the String version.
     */
    public static boolean isHz(char c) {
        return (c == '，' || c == ',' || c == '。' || c == '。' || c == '？' || c == '?' || c == ';' || c == '；' || c == '!' || c == '！' || c == '：' || c == ':' || c == '、' || c == ' ' || c == '　' || c == '【' || c == '】' || c == '[' || c == ']' || c == '\r' || c == '\n') ? false : true;

    }

    /**
     * All marks that end a sentence or clause, except "、".
     */
    public static boolean isNode(char c) {
        return c == '，' || c == ',' || c == '。' || c == '。' || c == '？' || c == '?' || c == ';' || c == '；' || c == '!' || c == '！' || c == '：' || c == ':';
    }

    /**
     * Characters the splitters drop without keeping, or in some methods use as soft breaks.
     */
    public static boolean isNode2(char c) {
        return c == '\r' || c == '\n' || c == '、';
    }

    public static boolean isRN(char c) {
        return c == '\r' || c == '\n';
    }

    public static boolean isWholeNode(char c) {
        return c == '。' || c == '。' || c == '？' || c == '?' || c == ';' || c == '；' || c == '!' || c == '！';
    }

    /**
     * Result of isWholeFhl and isWholeScjl over a list: fhl is the matching entry, or the first
     * entry when isWhole is false.
     */
    public static class ScjlTemp {
        public Fhl fhl;
        public boolean isWhole;

    }

    /**
     * index is a position in the string the producing method scanned, and kw is the character or
     * keyword found there.
     */
    public static class KwIndex implements Serializable {
        public int index;
        public String kw;

    }

    /**
     * Filled by getShiciEx; the integers in fullShijuIndexList are positions in shijuList.
     */
    public static class ShiciEx {
        public List<String> shijuList = new ArrayList();
        public List<Integer> fullShijuIndexList = new ArrayList();
    }

    /**
     * Filled by num2Chinnes: str is the text after any replacement and haveNum tells whether a
     * digit run was found.
     */
    public static class StrEx {
        public String str;
        public boolean haveNum = false;
    }

    /**
     * Uses the same pairing and separator rules as getCankaoShiju, but a sentence matches only by
     * containing str2 whole. str is returned alone when s1 is empty.
     */
    public static List<String> getAppShiju(List<String> s1, String str, String str2) {
        List<String> s2 = new ArrayList<>();
        if (s1 == null || s1.size() == 0) {
            s2 = new ArrayList();
            s2.add(str);
            return s2;
        } else if (str2 == null) {
            s2.add(s1.get(0));
            s2.add(s1.get(1));
            return s2;
        } else {
            int index = 0;
            String sjl2 = "";
            for (int i = 0; i < s1.size(); i++) {
                String s = s1.get(i);
                sjl2 = s;
                if (s.contains(str2)) {
                    index = i;
                    break;
                }
            }
            String node = "：";
            String[] s2Array = sjl2.split("：");
            if (s2Array.length == 1) {
                s2Array = sjl2.split(":");
            }
            if (s2Array.length == 1) {
                s2Array = sjl2.split("，");
                node = "，";
            }
            if (s2Array.length == 1) {
                s2Array = sjl2.split(",");
            }
            if (s2Array.length == 1) {
                String shiju2 = null;
                String shiju1 = null;
                int shiIndex1 = index - 1;
                int shiIndex2 = index + 1;
                if (shiIndex1 >= 0) {
                    shiju1 = s1.get(shiIndex1);
                }
                if (shiIndex2 < s1.size()) {
                    shiju2 = s1.get(shiIndex2);
                }
                if (shiju1 == null && shiju2 != null) {
                    s2.add(s1.get(index));
                    s2.add(shiju2);
                    return s2;
                } else if (shiju1 != null && shiju2 == null) {
                    s2.add(shiju1);
                    s2.add(s1.get(index));
                    return s2;
                } else if (shiju1 == null || shiju2 == null) {
                    s2.add(s1.get(index));
                    return s2;
                } else if (index % 2 == 0) {
                    s2.add(s1.get(index));
                    s2.add(shiju2);
                    return s2;
                } else {
                    s2.add(shiju1);
                    s2.add(s1.get(index));
                    return s2;
                }
            } else if (s2Array.length == 2) {
                s2.add(s2Array[0] + node);
                s2.add(s2Array[1]);
                return s2;
            } else {
                return getArray3(s2Array, sjl2, node);
            }
        }
    }

    /**
     * Reports every keyword that occurs at each position of lp, ordered by position and then by
     * keyword order. Overlapping and nested matches are all kept. Example: lp "明月光" and kws ["月",
     * "明月"] give (0, "明月") and (1, "月").
     */
    public static List<KwIndex> getLpIndexList(String lp, String[] kws) {
        List<KwIndex> list = new ArrayList<>();
        for (int i = 0; i < lp.length(); i++) {
            String key = "" + lp.charAt(i);
            for (int k = 0; k < kws.length; k++) {
                if (kws[k].length() == 1) {
                    if (key.equals(kws[k])) {
                        KwIndex index = new KwIndex();
                        index.index = i;
                        index.kw = kws[k];
                        list.add(index);
                    }
                } else {
                    // The end is checked against lp's length so a keyword running past the end is
                    // skipped instead of making substring throw.
                    int end = i + kws[k].length();
                    if (end <= lp.length() && lp.substring(i, end).equals(kws[k])) {
                        KwIndex index = new KwIndex();
                        index.index = i;
                        index.kw = kws[k];
                        list.add(index);
                    }
                }
            }
        }
        return list;
    }
}
