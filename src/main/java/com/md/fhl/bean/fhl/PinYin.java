/*
 * Adds pinyin spellings, ym, head and a tone number to the fields inherited from Yun, and builds a
 * sound-file URL from pyj.
 */
package com.md.fhl.bean.fhl;

import unnamed.ApiConfig;

public class PinYin extends Yun{
    public String pinyin;
    public String py;
    public String pyj;
    public String ym;
    public String head;
    public int diaohao;

    /**
     * Joins ApiConfig.BASE_URL, a fixed path, pyj and .mp3. A null pyj puts the text null into the
     * URL.
     */
    public String getPinyinMp3() {
        return ApiConfig.BASE_URL + "/yuwen_res/mp3/hz/pinyin/"+pyj+".mp3";
    }
}
