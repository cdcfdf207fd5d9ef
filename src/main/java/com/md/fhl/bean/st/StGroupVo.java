/*
 * Carries one group's profile (name, descriptions, logo, member count and limit, work count,
 * groupFhy and minFhy, score ratio, times, gallery images and creator UserVo) and lets Android
 * pass it between components as a Parcelable. The Parcel constructor and writeToParcel mirror each
 * other field by field. CREATOR rebuilds the object from the stream.
 */
package com.md.fhl.bean.st;

import android.os.Parcel;
import android.os.Parcelable;

import com.md.fhl.bean.user.UserVo;

import java.util.ArrayList;

public class StGroupVo implements Parcelable {

    public int id;

    public long createrUserId;

    public String groupName;

    public String groupDes;

    public String ruleDes;

    public String groupLogo;

    public int userCount;

    public int maxCount;

    public int zuopinCount;

    public long groupFhy; // 群FHY

    public int minFhy; // 最低FHY

    public String scoreRatio; // 分数比

    public String addTime;

    public String updateTime;

    public ArrayList<String> gallery;

    public UserVo userVo;  // 创建者信息

    /**
     * Reads in exactly the order writeToParcel writes; a Parcel carries no field names, so any
     * mismatch in order or type silently misreads every later field.
     */
    public StGroupVo(Parcel in) {
        id = in.readInt();
        createrUserId = in.readLong();
        groupName = in.readString();
        groupDes = in.readString();
        ruleDes = in.readString();
        groupLogo = in.readString();
        userCount = in.readInt();
        maxCount = in.readInt();
        zuopinCount = in.readInt();
        groupFhy = in.readLong();
        minFhy = in.readInt();
        scoreRatio = in.readString();
        addTime = in.readString();
        updateTime = in.readString();
        // Pairs with writeStringList: a null gallery written out comes back as null, and an empty
        // list comes back as an empty ArrayList.
        gallery = in.createStringArrayList();
        userVo = in.readParcelable(UserVo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(id);
        dest.writeLong(createrUserId);
        dest.writeString(groupName);
        dest.writeString(groupDes);
        dest.writeString(ruleDes);
        dest.writeString(groupLogo);
        dest.writeInt(userCount);
        dest.writeInt(maxCount);
        dest.writeInt(zuopinCount);
        dest.writeLong(groupFhy);
        dest.writeInt(minFhy);
        dest.writeString(scoreRatio);
        dest.writeString(addTime);
        dest.writeString(updateTime);
        dest.writeStringList(gallery);
        // Written last, so the nested UserVo's own fields form the tail of this object's stream;
        // the constructor reads it back with UserVo's class loader.
        dest.writeParcelable(userVo, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static factory Android looks up to unparcel single objects and arrays.
     */
    public static final Creator<StGroupVo> CREATOR = new Creator<StGroupVo>() {
        @Override
        public StGroupVo createFromParcel(Parcel in) {
            return new StGroupVo(in);
        }

        @Override
        public StGroupVo[] newArray(int size) {
            return new StGroupVo[size];
        }
    };
}
