/*
 * Turns each ItemResult's yayunInfo, pzInfo and morePyInfo strings into display text with <br>
 * breaks and a line count. It stores them as CheckModel entries in three parallel lists. initList
 * clears the lists and calls getCheckModel once per item, so entry i of yayunList, pzList and
 * dyzList comes from the same item and carries the same maxLine. getMaxLine takes that shared
 * height from the pzInfo and morePyInfo counts, and the isAllCi case raises it to at least 2.
 */
package com.md.fhl.utils;

import com.md.fhl.bean.fhl.CheckModel;
import com.md.fhl.bean.scgl.ItemResult;

import java.util.ArrayList;
import java.util.List;

public class CheckTools {

    public static final String TAG = "CheckTools";

    public ArrayList<CheckModel> yayunList = new ArrayList<>();
    public ArrayList<CheckModel> pzList    = new ArrayList<>();
    public ArrayList<CheckModel> dyzList   = new ArrayList<>();

    /**
     * Wraps the text before the first 【 in brackets and puts a blank line before the rest, e.g.
     * "A【B" becomes "【A】<br><br>【B". With no 【, only a leading 【 is added. lines is always 2.
     */
    private Result getCiResult(String result) {
        //兼容异常数据
        result = result.replaceAll("</br>", "<br>");
        String firstResult = "【" + result.replaceFirst("【", "】<br><br>【");

        Result result2 = new Result();
        result2.lines = 2;
        result2.result = firstResult;
        return result2;
    }

    public static Result getResult(String result) {
        //兼容异常数据
        result = result.replaceAll("</br>", "");
        StringBuffer buffer = new StringBuffer();
        int lastId = result.lastIndexOf('】');
        int rows = 0;
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);

            if (i < lastId) {
                if (c == '】') {
                    buffer.append('】');
                    buffer.append("<br><br>");
                    rows++;
                } else {
                    buffer.append(c);
                }
            } else if (i == lastId) {//后半段
                buffer.append('】');

                rows++;
            } else {//后半段
                buffer.append(c);
            }
        }
        int lines = rows;
        if (lines == 0) {
            lines = 1;
        }

        Result r = new Result();
        r.lines = lines;
        r.result = buffer.toString();
        return r;
    }

    public static Result getResult2(String result) {
        String[] arr = result.split("<br>");
        int lines = arr.length;

        int maxLineSize = 0;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].length() > maxLineSize) {
                maxLineSize = arr[i].length();
            }
        }

        Result result2 = new Result();
        result2.lines = lines;
        result2.result = result;
        result2.maxLineSize = maxLineSize;
        return result2;
    }

    /**
     * The output equals the input character for character; only lines is computed. Text made only
     * of "<br>" splits into an empty array, hence the raise from 0 to 1.
     */
    public static Result getResult3(String result) {
        String[] arr = result.split("<br>");
        int lines = arr.length;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);

            if (c == '。') {
                buffer.append('。');
            } else if (c == '，') {
                buffer.append('，');
            } else {
                buffer.append(c);
            }
        }
        if (lines == 0) {
            lines = 1;
        }

        Result r = new Result();
        r.lines = lines;
        r.result = buffer.toString();
        return r;
    }

    private Result getYunResult(String result) {
        //兼容异常数据
        result = result.replaceAll("</br>", "<br>");

        Result result3 = new Result();
        result3.lines = 1;
        result3.result = result;
        return result3;
    }


    /**
     * Every entry added for one item gets the same maxLine, so the three lists stay aligned by
     * index and height.
     */
    private void setList(ArrayList<CheckModel> mList, Result result, int maxLine) {
        CheckModel checkModel = new CheckModel();
        checkModel.result = result.result;
        checkModel.maxLine = maxLine;
        mList.add(checkModel);
    }

    public void getCheckModel(ItemResult itemResult, boolean isAllCi) {
        Result p = getResult(itemResult.pzInfo);
        Result py = getResult(itemResult.morePyInfo);
        // Example: pzInfo with three 】 and morePyInfo with none give 3 and 1, so maxLine is 3.
        int maxLine = getMaxLine(p.lines, py.lines);

        Result yayunResult;
        if (isAllCi == false) {
            yayunResult = getYunResult(itemResult.yayunInfo);
        } else {
            yayunResult = getCiResult(itemResult.yayunInfo);
            if(maxLine < 2){
                maxLine = 2;
            }
        }

        setList(yayunList, yayunResult, maxLine);
        setList(pzList, p, maxLine);
        setList(dyzList, py, maxLine);
    }

    /**
     * line1 values of 1 or less are clamped to 1 before taking the larger value: (0, 0) gives 1
     * and (0, 3) gives 3. line2 is not clamped.
     */
    public static int getMaxLine(int line1, int line2) {
        if (1 >= line1) {
            line1 = 1;
        }

        if (line1 < line2) {
            line1 = line2;
        }

        return line1;
    }

    public void initList(List<ItemResult> list) {
        initList(list, false);
    }

    public void initList(List<ItemResult> list, boolean isAllCi) {
        yayunList.clear();
        pzList.clear();
        dyzList.clear();

        for (int i = 0; i < list.size(); i++) {
            ItemResult itemResult = list.get(i);
            getCheckModel(itemResult, isAllCi);
        }
    }

    public static class Result {
        public int lines;
        /**
         * Set only by getResult2; the other builders leave it 0.
         */
        public int maxLineSize = 0;//最大字符数
        public String result;

    }
}
