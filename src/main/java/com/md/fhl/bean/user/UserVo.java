/*
 * Small user reference holding an id, nickname and avatar that can travel inside an Android
 * Parcel. It is built from a UserInfo or rebuilt from a Parcel through CREATOR.
 */
package com.md.fhl.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserVo implements Parcelable {
    public long id;
    public String nickname;
    public String avatar;

    public UserVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(nickname);
        dest.writeString(avatar);
    }

    /**
     * Copies three fields from userInfo, which must not be null.
     */
    public UserVo(UserInfo userInfo) {
        nickname = userInfo.getNickName();
        avatar = userInfo.getAvatarUrl();
        id = userInfo.getUserId();
    }

    public UserVo(Parcel in) {
        id = in.readLong();
        nickname = in.readString();
        avatar = in.readString();
    }

    /**
     * Android uses this to recreate instances and arrays from a Parcel.
     */
    public static final Creator<UserVo> CREATOR = new Creator<UserVo>() {
        @Override
        public UserVo createFromParcel(Parcel in) {
            return new UserVo(in);
        }

        @Override
        public UserVo[] newArray(int size) {
            return new UserVo[size];
        }
    };
}
