/*
 * Supports a verse-chaining round where a new line must start with the last character of the
 * previous accepted line, or with a character that shares one of its pinyin readings. The caller's
 * ScjlInfo history is the shared state, and each method reads it newest to oldest but keys on a
 * different flag: getLastScjl on is plus sendSuccess, isPinYinOk on is, and getStartWord on
 * isHege. getRenRenScjl grades the current user's line through isScjlRepet and then isPinYinOk.
 * getScjlModel picks an unused poem line from the local database, and getScjlInfo hands it to
 * FhlTools as the machine's turn through getJqFhl.
 */
package com.md.fhl.tools;

import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.PinYin;
import com.md.fhl.bean.game.ScjlInfo;
import com.md.fhl.bean.game.ScjlModel;
import com.md.fhl.localDb.Local;
import com.md.fhl.utils.FhlTools;
import com.md.fhl.utils.StringTools;
import com.md.fhl.utils.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 联句高级模式工具类
 *
 */
public class ScjlTools {
    // 拼成FhlParam
    public static FhlTools.ScjlParam getFhlParam(List<ScjlInfo> fhlList, Fhl fhl, boolean shiju, String simple, boolean whole) {
        // Marks the entry as the user's own (isMy true), and the flags and line text pass through
        // unchanged.
        FhlTools.ScjlParam param = new FhlTools.ScjlParam();
        param.fhl = fhl;
        param.fhlList = fhlList;
        param.isMy = true;
        param.isShiju = shiju;
        param.isWhole = whole;
        param.user = UserManager.getUserInfo();
        param.shiju = simple;
        return param;
    }

    // 拼成FhlParam
    public static FhlTools.ScjlParam getJqFhl(List<ScjlInfo> fhlList, ScjlModel scjl) {
        // Machine-side variant: isMy is false, isShiju and isWhole are forced true, and the poem
        // and line come from the model.
        FhlTools.ScjlParam param = new FhlTools.ScjlParam();
        param.fhl = scjl.fhl;
        param.fhlList = fhlList;
        param.isMy = false;
        param.isShiju = true;
        param.isWhole = true;
        param.user = UserManager.getUserInfo();
        param.shiju = scjl.shiju;
        return param;
    }

    /**
     * Returns null for a null or empty list, or when no entry is both accepted and sent.
     */
    public static ScjlInfo getLastScjl(List<ScjlInfo> lists) {
        if (lists == null || lists.size() == 0) {
            return null;
        }
        for (int i = lists.size() - 1; i >= 0; i--) {
            ScjlInfo info = lists.get(i);
            if (info.is && info.sendSuccess) {
                return info;
            }
        }
        return null;
    }

    /**
     * The checks run in a fixed order and each failure returns early: not a line, not whole,
     * repeated, then pinyin mismatch. So isRepet and isPyOk keep their defaults when an earlier
     * check fails, and only a line that passes all four gets isHege and is set true.
     */
    public static ScjlInfo getRenRenScjl(List<ScjlInfo> lists, Fhl choice, boolean shiju, String simple, boolean whole, String startStr) {

        ScjlInfo lastresult = getLastScjl(lists);

        ScjlInfo info = new ScjlInfo();
        info.userId = UserManager.getUserId();
        info.txImg = UserManager.getAvatarUrl();
        info.nickName = UserManager.getNickName();
        info.fhl = choice;
        info.isShiju = shiju;
        info.isWhole = whole;
        info.time = System.currentTimeMillis();
        // Example: if the newest accepted and sent entry has count 3, this turn gets 4; with no
        // such entry it gets 1.
        if (lastresult == null) {
            info.count = 1;
        } else {
            info.count = lastresult.count + 1;
        }
        info.shiju = simple;
        if (!info.isShiju) {// 不是诗句
            info.isHege = false;
            info.isRepet = false;
            info.is = false;
            return info;
        }

        if (!whole) {// 人人模式下 只限制全拼的诗句
            info.isHege = false;
            info.is = false;
            return info;
        }

        info.isRepet = isScjlRepet(simple, lists, startStr);
        if (info.isRepet) {
            info.isHege = false;
            info.is = false;
            return info;
        }

        info.isPyOk = isPinYinOk(info.shiju, lists, startStr);
        if (!info.isPyOk) {
            info.isHege = false;
            info.is = false;
            return info;
        }
        // 设置成合格
        info.isHege = true;
        info.is = true;

        return info;
    }

    // 获取机器人输出的内容
    public static ScjlInfo getScjlInfo(ScjlModel model, List<ScjlInfo> lists) {
        return FhlTools.getScjlJq(getJqFhl(lists, model), true);
    }

    // 根据状态 从库中查找一首诗
    public static ScjlModel getScjlModel(String startStr, List<ScjlInfo> lists, String shiju) {
        // Local poems for startStr are filtered: a poem whose netId already appears in the history
        // is skipped, as are a null line and a line equal to shiju, so lists, each entry's fhl and
        // shiju must be non-null.
        List<Fhl> fhls = Local.getInstance().getFhlByStartWord(startStr);
        if (fhls == null || fhls.size() == 0) {
            return null;
        }

        List<ScjlModel> models = new ArrayList<>();
        for (Fhl fhl : fhls) {
            // 取出一个fhl诗
            boolean breakFlag = false;
            for (ScjlInfo info : lists) {
                if (fhl.netId == info.fhl.netId) {
                    breakFlag = true;
                    break;
                }
            }
            if (breakFlag) {
                continue;
            }
            String line = StringTools.getShiju(startStr, fhl.yuanwen);
            if (line == null) {
                continue;
            }

            if (shiju.equals(line)) {
                // 句子虽然连上了 但是上面包含的就是上次用过的句子
                continue;
            }

            // 可以本次拼音和上次拼音连接
            ScjlModel sm = new ScjlModel(fhl, line);
            models.add(sm);
            // Stops at ten candidates, so the pick is among the first ten usable poems in the
            // order Local returns them; null comes back if none survive.
            if (models.size() >= 10) {
                break;
            }
        }
        if (models.size() == 0) {
            return null;
        }
        Random r = new Random(System.currentTimeMillis());
        int rr = r.nextInt(models.size());
        return models.get(rr);
    }

    /**
     * Returns the last character of the newest isHege line, or of start when there is none; e.g.
     * 白日依山尽 gives 尽. The chosen text must be non-empty for substring(length - 1).
     */
    public static String getStartWord(List<ScjlInfo> lists, String start) {
        String result = null;
        for (int i = lists.size() - 1; i >= 0; i--) {
            ScjlInfo info = lists.get(i);
            if (info.isHege) {
                result = info.shiju;
                break;
            }
        }

        if (result == null) {
            result = start;
        }
        return result.substring(result.length() - 1);
    }

    // 是不是字音合格的算法
    // 需要上次联句的拼音
    public static boolean isPinYinOk(String shiju, List<ScjlInfo> lists, String firstWord) {
        try {
            String lastWord = null;
            // 遍历列表的时候，需要看上次是不是合格的 如果是合格的 用合格的，不合格的直接忽略
            if (lists == null || lists.size() == 0) {
                // 使用出题生成的默认值
                lastWord = firstWord.substring(firstWord.length() - 1);
            } else {
                // Here the previous line is the newest entry with is set, and sendSuccess and
                // isHege are ignored; without one, the last character of firstWord is used.
                ScjlInfo lastone = null;
                for (int i = lists.size() - 1; i >= 0; i--) {
                    ScjlInfo scjl = lists.get(i);
                    if (scjl.is) {
                        lastone = scjl;
                        break;
                    }
                }

                if (lastone == null) {
                    // 使用出题生成的默认值
                    lastWord = firstWord.substring(firstWord.length() - 1);
                } else {
                    lastWord = lastone.shiju.substring(lastone.shiju.length() - 1);// 上次字符串最后的一个字
                }
            }
            // Identical characters pass at once. Otherwise any reading string shared by the two
            // characters passes, and a character missing from the local table also passes.
            String thiswordtop = shiju.substring(0, 1);// 本次最前面的一个字
            if (lastWord.equals(thiswordtop)) {
                return true;
            }

            List<PinYin> pylast = Local.getInstance().getPyListByZi(lastWord);// 上次的读音
            List<PinYin> thisfirst = Local.getInstance().getPyListByZi(thiswordtop);// 本次的读音
            if (pylast == null || pylast.size() == 0 || thisfirst == null || thisfirst.size() == 0) {
                // 不做判断，放掉
                return true;
            }

            for (PinYin p1 : pylast) {
                for (PinYin p2 : thisfirst) {
                    if (p1.pinyin.equals(p2.pinyin)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            // Any exception, such as a null or empty shiju reaching substring, yields false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only entries marked isHege count. The firstWord comparison is also made before the loop, so
     * it applies even when no entry is marked isHege. Otherwise a null list ends in the catch and
     * yields false.
     */
    public static boolean isScjlRepet(String shiju, List<ScjlInfo> lists, String firstWord) {
        try {
            if (shiju.equals(firstWord)) {
                // 如果和出题诗相同 就算重复
                return true;
            }
            for (int i = 0; i < lists.size(); i++) {
                ScjlInfo scjl = lists.get(i);
                if (scjl.isHege) {
                    // 和已合格的句子相同 就算重复
                    if (shiju.equals(scjl.shiju)) {
                        return true;
                    }

                    if (shiju.equals(firstWord)) {
                        // 如果和出题诗相同 就算重复
                        return true;
                    }

                    // 如果不相同 可以继续判断
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
