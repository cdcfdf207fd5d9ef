/*
 * Fills one shared static list on first use and returns it. The list holds 152 fixed entries, 120
 * single characters followed by 32 two-character ones, kept in insertion order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class WordBank {
    /**
     * Public and mutable, and getWords hands out this same list, so any change a caller makes is
     * seen by every later caller.
     */
    public static List<String> words = new ArrayList<>();

    public static List<String> getWords(){
        // Only the size decides whether filling is skipped. A list that another caller left
        // non-empty comes back without the fixed entries, while a cleared list is refilled on the
        // next call.
        if(words.size() > 0){
            return words;
        }

        // Single-character entries take indexes 0 to 119.
        words.add("日");
        words.add("月");
        words.add("水");
        words.add("火");
        words.add("风");
        words.add("云");
        words.add("阴");
        words.add("阳");
        words.add("天");
        words.add("地");
        words.add("人");
        words.add("山");
        words.add("花");
        words.add("酒");
        words.add("夜");
        words.add("梦");
        words.add("笑");
        words.add("醉");
        words.add("春");
        words.add("柳");
        words.add("秋");
        words.add("雨");
        words.add("雪");
        words.add("梅");
        words.add("有");
        words.add("无");
        words.add("空");
        words.add("一");
        words.add("千");
        words.add("万");
        words.add("青");
        words.add("红");
        words.add("绿");
        words.add("黄");
        words.add("白");
        words.add("明");
        words.add("长");
        words.add("声");
        words.add("烟");
        words.add("马");
        words.add("草");
        words.add("树");
        words.add("国");
        words.add("城");
        words.add("村");
        words.add("乡");
        words.add("家");
        words.add("楼");
        words.add("东");
        words.add("西");
        words.add("上");
        words.add("下");
        words.add("高");
        words.add("低");
        words.add("前");
        words.add("后");
        words.add("中");
        words.add("处");
        words.add("尽");
        words.add("行");
        words.add("看");
        words.add("望");
        words.add("见");
        words.add("闻");
        words.add("知");
        words.add("问");
        words.add("起");
        words.add("飞");
        words.add("来");
        words.add("去");
        words.add("到");
        words.add("生");
        words.add("此");
        words.add("又");
        words.add("相");
        words.add("向");
        words.add("可");
        words.add("得");
        words.add("谁");
        words.add("我");
        words.add("何");
        words.add("在");
        words.add("如");
        words.add("似");
        words.add("好");
        words.add("喜");
        words.add("愁");
        words.add("闲");
        words.add("歌");
        words.add("情");
        words.add("逢");
        words.add("轻");
        words.add("重");
        words.add("清");
        words.add("寒");
        words.add("满");
        words.add("江");
        words.add("海");
        words.add("香");
        words.add("叶");
        words.add("泪");
        words.add("玉");
        words.add("不");
        words.add("是");
        words.add("孤");
        words.add("独");
        words.add("事");
        words.add("出");
        words.add("时");
        words.add("古");
        words.add("新");
        words.add("晓");
        words.add("晚");
        words.add("深");
        words.add("君");
        words.add("子");
        words.add("将");
        words.add("气");
        words.add("头");
        words.add("恨");
        // Two-character entries take indexes 120 to 151, after all the single characters.
        words.add("桃花");
        words.add("菊花");
        words.add("梨花");
        words.add("花开");
        words.add("春风");
        words.add("东风");
        words.add("西风");
        words.add("秋风");
        words.add("明月");
        words.add("昨夜");
        words.add("去年");
        words.add("黄昏");
        words.add("人生");
        words.add("不是");
        words.add("相逢");
        words.add("天涯");
        words.add("青天");
        words.add("青山");
        words.add("白日");
        words.add("山河");
        words.add("杨柳");
        words.add("桃李");
        words.add("何处");
        words.add("多少");
        words.add("不知");
        words.add("不见");
        words.add("人家");
        words.add("风雨");
        words.add("长安");
        words.add("扬州");
        words.add("洛阳");
        words.add("西湖");
        // Returns the list itself rather than a copy, with entries in the order they were appended
        // above.
        return words;
    }
}
