/*
 * Plain public-field record for one member of a game room.
 */
package com.md.fhl.bean.user;

public class GameMembersVo {

    public long id;
    public long userId;
    public String avatar;
    public String nickname;
    public boolean isMain;
    public long roomGameId;
    public boolean isExit;
    public int versionCode;

}
