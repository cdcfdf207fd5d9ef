/*
 * Extends UserShi with scores, group, counts, current-user flags and the users who received gifts,
 * and moves the whole object as a Parcel. Both Parcel methods first hand over to UserShi and then
 * handle the extra fields, so the parent's block always comes first. Its own CREATOR makes a
 * Parcel written by this class unpack as a UserShiDetail.
 */
package com.md.fhl.bean.fhl;

import android.os.Parcel;
import android.os.Parcelable;

import com.md.fhl.bean.user.UserVo;

import java.util.List;

/**
 * Description: 用户书写范文详情
 */
public class UserShiDetail extends UserShi implements Parcelable {
    //注意：服务器返回的很多数据都保存在父类
    public boolean isCollected;
    public CiPu ciPu; //词谱
    public String scoreHint;
    public int scoreExpert; //专家的书写平均分
    public int scoreUsers; //用户的书写平均分
    public int groupId; //书写组群Id
    public String groupName; //书写组群名称
    public String collectCount; //收藏数量
    public boolean isScore; //当前用户是否评分过
    public boolean isFollowed; //当前用户是否关注
    public boolean isPublic; //是否开放
    public boolean isReceived; //是否领过红包。true:领过,false:未领过
    public List<UserVo> giftUsers; //领取红包的用户

    public UserShiDetail(Parcel in) {
        // Must run first: the parent's fields occupy the start of the Parcel, and the reads below
        // continue where the parent stops.
        super(in);
        scoreExpert = in.readInt();
        scoreUsers = in.readInt();
        groupId = in.readInt();
        groupName = in.readString();
        // reviewScore is declared in UserShi but carried here, between groupName and collectCount,
        // in both methods.
        reviewScore = in.readString();
        collectCount = in.readString();
        isScore = in.readByte() != 0;
        isCollected = in.readByte() != 0;
        isFollowed = in.readByte() != 0;
        isReceived = in.readByte() != 0;
        isPublic = in.readByte() != 0;
        // Rebuilds each UserVo through UserVo.CREATOR; on the other side, writeTypedList writes
        // them in list order.
        giftUsers = in.createTypedArrayList(UserVo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(scoreExpert);
        dest.writeInt(scoreUsers);
        dest.writeInt(groupId);
        dest.writeString(groupName);
        dest.writeString(reviewScore);
        dest.writeString(collectCount);
        dest.writeByte((byte) (isScore ? 1 : 0));
        dest.writeByte((byte) (isCollected ? 1 : 0));
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        dest.writeByte((byte) (isReceived ? 1 : 0));
        dest.writeByte((byte) (isPublic ? 1 : 0));
        dest.writeTypedList(giftUsers);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserShiDetail> CREATOR = new Creator<UserShiDetail>() {
        @Override
        public UserShiDetail createFromParcel(Parcel in) {
            return new UserShiDetail(in);
        }

        @Override
        public UserShiDetail[] newArray(int size) {
            return new UserShiDetail[size];
        }
    };
}
