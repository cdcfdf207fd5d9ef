// Stand-in for EaseUI (Hyphenate's UI kit, not served by the registry): a chat user with nickname,
// avatar and the index letter of the contact list.
package com.hyphenate.easeui.domain;

public class EaseUser {
    /** How long a cached user stays fresh (this app's addition to EaseUI). */
    public static final long EXP_TIME = 24L * 60 * 60 * 1000;
    /** Row id in the app's user tables. */
    public long id;
    /** When the user was cached, in milliseconds. */
    public long addTime = System.currentTimeMillis();
    private final String username;
    private String nickname;
    private String avatar;
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname == null ? username : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isExpTime() {
        return System.currentTimeMillis() - addTime > EXP_TIME;
    }

    public boolean isValid() {
        return username != null && !username.isEmpty() && !isExpTime();
    }

    @Override
    public int hashCode() {
        return username == null ? 0 : username.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EaseUser && String.valueOf(username).equals(String.valueOf(((EaseUser) o).username));
    }

    @Override
    public String toString() {
        return getNickname();
    }
}
