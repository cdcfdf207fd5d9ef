/*
 * Ranking row whose fields are all boxed, so any of them may be null when unset.
 */
package com.md.fhl.bean.game;

public class RankVo {
    public Long id;
    public Long userId;
    public String nickname;
    public String avatar;
    public Integer gameId;
    public Integer correctCount;
    public Integer duration;

}
