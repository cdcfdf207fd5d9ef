/*
 * Per-user result row: id, nickname, avatar and hege count.
 */
package com.md.fhl.bean.game;

public class RRResult {
    public long userId;
    public String nickname;
    public String avatar;
    public int hegeCount;
}
