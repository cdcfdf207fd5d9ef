/*
 * Extends FhHistory with a long time value and three boolean status flags.
 */
package com.md.fhl.bean.game;

public class ScjlHistory extends FhHistory{
    public long time;
    public boolean isPyOk = false;//语音是否可以获取
    public boolean sendSuccess = true;//发送是否成功
    public boolean is = false;//是否正在播放

}
