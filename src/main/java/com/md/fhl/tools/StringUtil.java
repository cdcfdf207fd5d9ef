/*
 * Static string helpers that keep no state. They parse an &-separated key=value string into a map,
 * check phone numbers against a mainland and a Hong Kong pattern, format seconds as hours, minutes
 * and seconds, and make IDs and six-digit codes.
 */
package com.md.fhl.tools;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtil {

    /**
     * 将以&符号分割的文本解析成Map。例如: title=test&con=test111
     *
     * @param data
     * @return
     */
    public static Map<String, Object> buildPostStringToMap(String data) {
        // Example: title=a&n=b&x=null gives title decoded as GBK and n=b, and x is dropped. Only
        // the part between the first and second = is kept. A pair with no value is skipped like
        // x=null, and the pairs after it are still read.
        Map<String, Object> params = new HashMap<String, Object>();
        // Null or blank input gives an empty map. An exception inside the loop, such as a
        // malformed % escape during decoding, ends parsing there, and the pairs already added are
        // kept.
        if (data == null || data.trim().equals(""))
            return params;
        try {
            String[] p = data.split("\\&");
            for (String s : p) {
                String[] ss = s.split("\\=");
                if (ss.length < 2 || ss[1].trim().equals("") || "null".equals(ss[1]))
                    continue;

                // Only title, fileName and desp are URL-decoded as GBK; all other values are
                // stored as raw text.
                if (ss[0].equals("title") || "fileName".equals(ss[0]) || "desp".equals(ss[0])) {
                    params.put(ss[0], URLDecoder.decode(ss[1], "gbk"));
                } else {
                    params.put(ss[0], ss[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    public static boolean checkPhone(String mobiles) throws PatternSyntaxException {

        // Null input makes the matcher throw NullPointerException rather than return false.
        if (isChinaPhoneLegal(mobiles) || isHKPhoneLegal(mobiles)) {
            return true;

        } else {
            return false;
        }
    }

    public static String getAppName(int appCode) {
        StringBuffer buf = new StringBuffer();
        String orgin = appCode + "";
        for (int i = 0; i < orgin.length(); i++) {
            buf.append(orgin.substring(i, i + 1));
            if (i != orgin.length() - 1) {
                buf.append(".");
            }
        }

        return buf.toString();
    }

    public static String getCreateId() {
        // Gives 32 hexadecimal characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 生成6位随机数字串
     *
     * @return
     */
    public static String getRandom() {
        Random random = new Random();
        // nextInt(999999) yields 0 to 999998; modulo 900000 plus 100000 maps that into 100000 to
        // 999999, so the result always has six digits, e.g. 950000 becomes 150000.
        int i = random.nextInt(999999);
        return String.valueOf(i % 900000 + 100000);
    }

    /**
     * 根据秒数得到对应的时分秒
     *
     * @param mstime
     * @return
     */
    public static String getUseTime(int mstime) {
        String time = null;
        // The input is in seconds: 45 gives "45秒", 125 gives "2分5秒", and 3725 gives "1小时2分5秒".
        if (mstime < 60) {
            time = mstime + "秒";
        } else if (mstime < 60 * 60) {
            time = mstime / 60 + "分" + mstime % 60 + "秒";
        } else {
            time = mstime / 60 / 60 + "小时" + mstime % 3600 / 60 + "分" + mstime % 3600 % 60 + "秒";
        }
        return time;
    }

    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // Expects eleven characters: a prefix from the 13, 15 (without 154), 17 or 18 groups or
        // 147, then exactly eight digits.
        String regExp = "^((13[0-9])|(15[0-35-9])|(18[0,1,2,3,4,5-9])|(17[0-9])|(147))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isEmpty(String text) {
        if (text == null || text.trim().equals("")) {
            return true;
        }
        return false;
    }

    public static boolean isHKPhoneLegal(String str) throws PatternSyntaxException {
        // Expects eight digits starting with 5, 6, 8 or 9.
        String regExp = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();

    }

    public static void main(String[] args) {
        System.out.println(getAppName(1031));
    }

    public static int nextAppCode(int start) {
        // Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        int result = start + 1;
        return result;
    }

}
