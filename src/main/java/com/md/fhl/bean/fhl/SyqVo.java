/*
 * Carries one moments post (author, text, times, image list and counters) and moves it as a
 * Parcel. The Parcel constructor reads in writeToParcel's order, and CREATOR hands incoming
 * Parcels to it.
 */
package com.md.fhl.bean.fhl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description: 朋友圈的JavaBean
 */
public class SyqVo implements Parcelable {
    public long id;
    public long userId;
    public String nickname;
    public String avatar;
    public String content;
    public String addTime;
    public String updateTime;
    public List<String> gallery;
    public int commentCount; //评论数量
    /**
     * Travels through the Parcel as a byte, so a value set on the client survives unpacking.
     */
    public boolean canDel = false; //客户端控制，true可删除，false不可删除
    public int hateCount; //踩的总数
    public int zanCount; //点赞总数

    public SyqVo(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        nickname = in.readString();
        avatar = in.readString();
        content = in.readString();
        addTime = in.readString();
        updateTime = in.readString();
        // A null gallery written with writeStringList comes back as null rather than as an empty
        // list; an empty list comes back empty.
        gallery = in.createStringArrayList();
        commentCount = in.readInt();
        canDel = in.readByte() != 0;
        hateCount = in.readInt();
        zanCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(addTime);
        dest.writeString(updateTime);
        dest.writeStringList(gallery);
        dest.writeInt(commentCount);
        dest.writeByte((byte) (canDel ? 1 : 0));
        dest.writeInt(hateCount);
        dest.writeInt(zanCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SyqVo> CREATOR = new Creator<SyqVo>() {
        @Override
        public SyqVo createFromParcel(Parcel in) {
            return new SyqVo(in);
        }

        @Override
        public SyqVo[] newArray(int size) {
            return new SyqVo[size];
        }
    };
}
