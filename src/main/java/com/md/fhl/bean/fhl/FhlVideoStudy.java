package com.md.fhl.bean.fhl;

/**
 * 配套视频
 */
public class FhlVideoStudy {

    /**
     * 每首诗的   id
     */
    public String id;
    /**
     * 分类  标题
     */
    public String title;
    /**
     * 分类   图片
     */
    public String imgUrl;
    /**
     * 分类   时间
     */
    public String time;
    /**
     *分类   类型  0 准备作诗  1创作过程  2成品展示  3行业规矩
     */
    public int type;
    /**
     *  标识item 大图的标识。1 为大图的。0为小图的。 其他代表分割线
     */
    public int flag;
    /**
     *每首诗视频链接
     */
    public String videoUrl;
}
