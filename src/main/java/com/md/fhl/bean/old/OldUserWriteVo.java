/*
 * Carries one old user's written work between Android components as a Parcel: title, content,
 * zhushi, two image URL lists, a time string and a UserVo. The constructor, reached through
 * CREATOR, reads fields in the same order writeToParcel writes them, so the two must change
 * together.
 */
package com.md.fhl.bean.old;

import android.os.Parcel;
import android.os.Parcelable;

import com.md.fhl.bean.user.UserVo;

import java.util.List;

public class OldUserWriteVo implements Parcelable {

    public String oldNickname; // 老用户写字的昵称
    public String title;
    public String content;
    public String zhushi;
    public List<String> bigimgs;
    public List<String> scalimgs;
    public String addTime;

    public UserVo userVo;
    public Long id;
    public Long olduserid;

    public OldUserWriteVo(Parcel in) {
        // Each nullable Long is preceded by a flag byte: 0 means null with nothing after it,
        // otherwise a long follows, so id 7 is written as 1 then 7.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            olduserid = null;
        } else {
            olduserid = in.readLong();
        }
        oldNickname = in.readString();
        title = in.readString();
        content = in.readString();
        zhushi = in.readString();
        // Lists come back as new ArrayLists, and a list written as null reads back as null.
        bigimgs = in.createStringArrayList();
        scalimgs = in.createStringArrayList();
        addTime = in.readString();
        // UserVo's class loader is needed to recreate the nested Parcelable, and a null userVo
        // round-trips as null.
        userVo = in.readParcelable(UserVo.class.getClassLoader());
    }

    public static final Creator<OldUserWriteVo> CREATOR = new Creator<OldUserWriteVo>() {
        @Override
        public OldUserWriteVo createFromParcel(Parcel in) {
            return new OldUserWriteVo(in);
        }

        @Override
        public OldUserWriteVo[] newArray(int size) {
            return new OldUserWriteVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (olduserid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(olduserid);
        }
        dest.writeString(oldNickname);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(zhushi);
        dest.writeStringList(bigimgs);
        dest.writeStringList(scalimgs);
        dest.writeString(addTime);
        dest.writeParcelable(userVo, flags);
    }
}
