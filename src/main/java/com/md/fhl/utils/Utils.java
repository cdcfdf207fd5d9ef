/*
 * Collects stateless helpers for an Android app. They cover string and number validation with
 * regular expressions, package and network checks through system services, screen-size and
 * dp/px/sp conversions, and text and list-view layout tweaks. Every method stands alone except
 * these: formatUTC keeps one shared SimpleDateFormat in the static sdf, isEvenNumbers relies on
 * isNumber, setViewWidth relies on getWindowWidth, and statusBarHeignth relies on dp2px. getMD5Str
 * is the only instance method; the rest are static.
 */
package com.md.fhl.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    //md5加密
    public String getMD5Str(String str) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.exit(-1);
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] md5Byte = digest.digest();
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Byte.length; i++) {
            int val = ((int) md5Byte[i]) & 0xff;
            if (Integer.toHexString(val).length() == 1) {
                hexValue.append("0").append(Integer.toHexString(val));
            } else {
                hexValue.append(Integer.toHexString(val));
            }
        }
        return hexValue.subSequence(8,24).toString();
    }

    public static boolean isNotNull(String str) {
        return str != null;
    }

    /**
     * Unlike isNotNull, an empty string also counts as missing.
     */
    public static boolean isNotNull2(String str) {
        return str != null && !str.equals("");
    }

    /**
     * True when inputStr is non-null and differs from other; a null other only requires inputStr
     * to be non-null.
     */
    public static boolean isNotNullAndOther(String inputStr, String other) {
        return inputStr != null && !inputStr.equals(other);
    }

    // 检测Sdcard是否存在
    public static boolean sdCardExists() {
        return (Environment.getExternalStorageState()).equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 扫描获取系统内的所有应用，是否存在指定的package，通过package的唯一性判断该应用是否安装
     *
     * @param context context
     * @param pkgName 所要扫描的应用的包名
     * @return true or false
     */
    public static boolean checkApkExist(Context context, String pkgName) {
        // An empty or null name returns false without a lookup; otherwise the package manager
        // lookup decides, and NameNotFoundException means false.
        if (pkgName == null || "".equals(pkgName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * App名称
     */
    public static String getAppName(Context context) {
        // Any failure while resolving the label resource is caught and yields "".
        String resultName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = info.applicationInfo.labelRes;
            resultName = context.getResources().getString(labelRes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return resultName;
    }

    /**
     * 获取apk的版本号 currentVersionCode
     */
    public static String getLocalVersionCode(Context ctx) {
        // Returns the numeric versionCode as a string, or "" if the package lookup fails.
        String code = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo packinfo = pm.getPackageInfo(ctx.getPackageName(), 0);
            code = packinfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 秒转分钟
     */
    public static String getMinutes(String seconds) {
        // Integer division truncates: "125" gives "2". Non-numeric input throws
        // NumberFormatException.
        int total = Integer.valueOf(seconds);
        int minutes = total / 60;
        return minutes + "";
    }

    /**
     * 判断WIFI网络是否可用
     *
     * @param context 上下文
     * @return WIFI网络是否可用
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    public static boolean isWifiConnected(Context context) {
        // Returns the Wi-Fi NetworkInfo's availability flag. A null context or an absent Wi-Fi
        // entry gives false; isMobileConnected does the same for mobile data.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 判断MOBILE网络是否可用
     *
     * @param context 上下文
     * @return MOBILE网络是否可用
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    public static boolean isMobileConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo != null) {
                return mMobileNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取当前网络连接的类型信息
     *
     * @param context 上下文
     * @return 网络连接类型
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    public static int getNetType(Context context) {
        // 1 代表wifi
        // 2 代表 wap/net
        // 3 代表cmnet
        int netType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return netType;
        }
        int nType = activeNetInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            if ("cmnet".equalsIgnoreCase(activeNetInfo.getExtraInfo())) {
                netType = 3;
            } else {
                netType = 2;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }

    /**
     * 判断输入的是否为邮箱
     */
    public static boolean isEmailAdd(String inputText) {
        // The local part needs at least two alphanumeric characters, optionally separated by
        // single punctuation characters. Domain labels are alphanumeric with at most one
        // hyphenated segment, and the final label needs two or more letters.
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }
        return inputText
                .matches("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
    }

    /**
     * 判断输入的是否为字母
     */
    public static boolean isLetter(String inputText) {
        // Because of the empty check above, the * in the pattern effectively requires one or more
        // ASCII letters.
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }
        return inputText.matches("^[a-zA-Z]*");

    }

    /**
     * 判断是不否以字母开头
     */
    public static boolean isLetterBegin(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }
        char firstLetter = inputText.charAt(0);
        return (firstLetter >= 'A' && firstLetter <= 'Z')
                || (firstLetter >= 'a' && firstLetter <= 'z');
    }

    /**
     * 判断输入的是否为小数
     */
    public static boolean isDecimal(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }
        // Requires digits on both sides of any point: "-3.5" and "42" pass, while ".5" and "5."
        // fail.
        Pattern pattern = Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$");
        Matcher isNum = pattern.matcher(inputText);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否为数字
     */
    public static boolean isNumber(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }
        // With the empty check above, this accepts only strings made entirely of ASCII digits;
        // signs and points fail.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(inputText);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否包含中文
     */
    public static boolean hasChinese(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }
        // Uses find, so a single character in the range U+4E00 to U+9FA5 anywhere in the text is
        // enough.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(inputText);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 判断价格输入， 保留2位小数，最长10位
     */
    public static boolean isPrice(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }
        // The integer part is "0" or one to ten digits without a leading zero, followed by an
        // optional one or two decimals: "0.5" and "1234567890.99" pass, while "012" and "1.234"
        // fail.
        return inputText.matches("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$");
    }

    /**
     * 判断输入的是否为手机号
     */
    public static boolean isMobileNO(String inputText) {
        if (TextUtils.isEmpty(inputText)) {
            return false;
        }
        // Exactly 11 digits: a 1, then 3, 5, 7 or 8, then nine more digits.
        return inputText.matches("[1][3578]\\d{9}");
    }

    /**
     * 判断奇数偶数 0：非数字 1：奇数 2：偶数
     */
    public static int isEvenNumbers(String inputText) {
        // Empty or non-digit input returns 0 before the last character is read.
        if (TextUtils.isEmpty(inputText) || !Utils.isNumber(inputText)) {
            return 0;
        }
        // Parity is taken from the last digit, so any length of digit string works.
        if ((inputText.charAt(inputText.length() - 1) - '0') % 2 == 0) {
            // 偶数
            return 2;
        }
        // 奇数
        return 1;
    }

    /**
     * 获取手机屏幕的宽度值序
     *
     * @param context 上下文
     * @return 手机屏幕的宽度
     */
    @SuppressWarnings("deprecation")
    public static int getWindowWidth(Context context) {
        // Returns the default display's width in pixels; getWindowHeight does the same for height.
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * 获取手机屏幕的高度
     *
     * @param context 上下文
     * @return 手机屏幕的高度
     */
    @SuppressWarnings("deprecation")
    public static int getWindowHeight(Context context) {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * 判断字符串是否以指定的字符串开头
     */
    public static boolean startWithMytext(String inputText, String s) {
        // Both-empty or a null inputText returns early. A non-empty inputText with an empty s returns true.
        if (inputText == null || (TextUtils.isEmpty(inputText) && TextUtils.isEmpty(s))) {
            return false;
        }
        if (inputText.startsWith(s)) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否以指定的字符串结束
     */
    public static boolean endWithMytext(String inputText, String s) {
        // Same guards as startWithMytext; a non-empty text with an empty s returns true. hasMytext
        // behaves the same way.
        if (inputText == null || (TextUtils.isEmpty(inputText) && TextUtils.isEmpty(s))) {
            return false;
        }
        if (inputText.endsWith(s)) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否包含指定的字符串
     */
    public static boolean hasMytext(String inputText, String s) {
        if (inputText == null || (TextUtils.isEmpty(inputText) && TextUtils.isEmpty(s))) {
            return false;
        }
        if (inputText.contains(s)) {
            return true;
        }
        return false;
    }

    /**
     * 检测服务是否启动
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        // Only the first 30 running services returned by the system are checked, and the class
        // name must match exactly.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(serviceName) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 对数组中的数据进行拼接，通过逗号分割
     */
    public static String getString(String[] strs) {
        // Empty and null entries are skipped. The separator is added only once something has been
        // appended, so ["", "a", null, "b"] gives "a, b" with no leading comma.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < strs.length; i++) {
            if (TextUtils.isEmpty(strs[i])) {
                continue;
            }
            if (i == 0 || TextUtils.isEmpty(sb)) {
                sb.append(strs[i]);
            } else {
                sb.append(", " + strs[i]);
            }
        }
        return sb.toString();
    }

    /**
     * @param seconds 总共多少秒
     * @return 编辑器所需的时间，传递过去，主要用于视频裁剪时间
     */
    public static String getTime(int seconds) {
        // Gives mm:ss under an hour and hh:mm:ss from there on, padding each field to two digits.
        // For example, 75 gives "01:15", and 3725 gives hours 1, remainder 125, minutes 2, seconds
        // 5, so "01:02:05".
        if (seconds < 10) {
            return "00:0" + seconds;
        } else if (seconds < 60) {
            return "00:" + seconds;
        } else if (seconds < 60 * 60) {
            int i = seconds / 60;
            int i1 = seconds - (i * 60);
            if (i < 10) {
                if (i1 < 10) {
                    return "0" + i + ":0" + i1;
                }
                return "0" + i + ":" + i1;
            } else {
                if (i1 < 10) {
                    return i + ":0" + i1;
                }
                return i + ":" + i1;
            }
        } else {
            int i1 = seconds / (60 * 60);
            int i2 = seconds - (i1 * 60 * 60);
            int i3 = i2 / 60;
            int i4 = i2 - (i3 * 60);
            if (i1 < 10) {
                if (i3 < 10) {
                    if (i4 < 10) {
                        return "0" + i1 + ":0" + i3 + ":0" + i4;
                    }
                    return "0" + i1 + ":0" + i3 + ":" + i4;
                } else {
                    if (i4 < 10) {
                        return "0" + i1 + ":" + i3 + ":0" + i4;
                    }
                    return "0" + i1 + ":" + i3 + ":" + i4;
                }
            } else {
                if (i3 < 10) {
                    if (i4 < 10) {
                        return i1 + ":0" + i3 + ":0" + i4;
                    }
                    return i1 + ":0" + i3 + ":" + i4;
                } else {
                    if (i4 < 10) {
                        return i1 + ":" + i3 + ":0" + i4;
                    }
                    return i1 + ":" + i3 + ":" + i4;
                }
            }
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExists(String strFile) {
        // Any exception while checking, such as a null path, is reported as not existing.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @SuppressWarnings("deprecation")
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is inflated fresh, measured at most the list's current width, and measured with
        // an unspecified height (spec 0). This gives every row its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), 0);
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: three rows of 40 px with 2 px dividers give
        // 120 + 4 = 124. The max(0, ...) keeps an empty adapter at 0.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * px转换成dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values. At density 3, 100
        // px gives 33.83, which truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp转换成px
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * sp转换成px
     *
     * @param context  上下文
     * @param spValue  转换值
     * @return 转换值
     */
    public static float sp2px(Context context, float spValue) {
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, so the user's font-size setting is included; the result is returned
        // unrounded.
        return spValue * scaledDensity;
    }

    /**
     * 判断应用程序是否在后台运行
     *
     * @param context 上下文
     * @return 程序是否在后台运行
     */
    @SuppressWarnings("deprecation")
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The first process whose name equals the package name decides. True only when its
        // importance is exactly IMPORTANCE_BACKGROUND; no match gives false.
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * @param view       要设置颜色的TextView
     * @param inputCount 第0-inputCount个字符显示绿色，之后的显示灰色
     * @param wholeTxt   整段文字
     */
    public static void setTextViewColor(TextView view, int inputCount, String wholeTxt) {
        SpannableStringBuilder builder = new SpannableStringBuilder(wholeTxt);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(0xFF4FCC00);
        // inputCount must lie between 0 and the text length, or setSpan throws; the two spans meet
        // at inputCount without overlapping.
        builder.setSpan(greenSpan, 0, inputCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.GRAY);
        builder.setSpan(greySpan, inputCount, wholeTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    public static void setViewWidth(Context context, View view, int fenZi) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer division of the screen width, for example 1080 / 3 = 360 px; a fenZi of 0 throws
        // ArithmeticException.
        params.width = Utils.getWindowWidth(context) / fenZi;
        view.setLayoutParams(params);
    }

    public static void setBold(TextView view) {
        TextPaint tp = view.getPaint();
        tp.setFakeBoldText(true);
    }

    public static int dp2px(double dp) {
        // Uses the system resources rather than an app context, so no Context is needed.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }

    public static int statusBarHeignth() {
        // A fixed 25 dp converted to pixels: at density 3 that is 75.5, cast to 75.
        return dp2px(25);
    }

    /**
     * Created on the first formatUTC call and reused afterwards; each later call reapplies its own
     * pattern.
     */
    public static SimpleDateFormat sdf;

    public static String formatUTC(long time, String pattern) {
        // An empty or null pattern falls back to date plus 24-hour time.
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        if (sdf == null) {
            try {
                sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            } catch (Throwable e) {
                // nop
            }
        } else {
            sdf.applyPattern(pattern);
        }
        // "NULL" is returned only if the formatter could not be created.
        return sdf == null ? "NULL" : sdf.format(time);
    }

    public static int countStr(String source, String search) {
        // Counts non-overlapping occurrences by recursing on the text after each match: "abab"
        // with "ab" gives 1 + 1 + 0 = 2, and "aaaa" with "aa" gives 2.
        int i = source.indexOf(search);
        if (i == -1) {
            return 0;
        } else {
            source = source.substring(source.indexOf(search) + search.length());
            return 1 + countStr(source, search);
        }
    }

}
