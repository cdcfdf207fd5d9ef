/*
 * Carries the full detail of one work (author, timu and content, expert, user and combined scores,
 * collect and comment counts, gallery, review data, group, viewer flags, giftUsers and a score
 * hint) and lets Android pass it as a Parcelable. The Parcel constructor and writeToParcel must
 * mirror each other field for field. Near the end the stream order differs from the declaration
 * order, so these two methods, not the field list, are what must be kept in step. A UserVo list
 * and a StGroupVo are nested, and their own parcel code writes inside this object's stream.
 */
package com.md.fhl.bean.st;

import android.os.Parcel;
import android.os.Parcelable;

import com.md.fhl.bean.user.UserVo;

import java.util.ArrayList;
import java.util.List;

public class StUserZuopinDetailVo implements Parcelable {
    public long id;

    public long userId;

    public String nickname;

    public String avatar;

    public String timu;

    public String content;

    public int scoreExpert; //专家评分

    public int scoreUsers; //用户评分

    public int score; // 综合分数

    public int collectCount; //作品收藏数

    public int commentCount; //评论数

    public ArrayList<String> gallery;

    public int reviewScore; //评分分数

    public long reviewUserId;  //评分人

    public String reviewTime;  //评分时间

    public boolean isPublic; //是否公开显示

    public boolean isReview; //是否已评分

    public int groupId;

    public String groupName;

    public String addTime;

    public String updateTime;

    public String explain;

    public boolean isScore; //是否已评分

    public boolean isCollected; //是否已收藏

    public boolean isFollowed; //是否已关注

    public StGroupVo stGroupVo; // 群组信息

    public List<UserVo> giftUsers; //送花的用户

    public String scoreHint; //评分给出的提示

    public boolean canGrade;  //是否可以评分

    /**
     * Reads in writeToParcel's order; canGrade is read before giftUsers, scoreHint and stGroupVo,
     * although it is declared after them.
     */
    public StUserZuopinDetailVo(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        nickname = in.readString();
        avatar = in.readString();
        timu = in.readString();
        content = in.readString();
        scoreExpert = in.readInt();
        scoreUsers = in.readInt();
        score = in.readInt();
        collectCount = in.readInt();
        commentCount = in.readInt();
        gallery = in.createStringArrayList();
        reviewScore = in.readInt();
        reviewUserId = in.readLong();
        reviewTime = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        isPublic = in.readByte() != 0;
        isReview = in.readByte() != 0;
        groupId = in.readInt();
        groupName = in.readString();
        addTime = in.readString();
        updateTime = in.readString();
        explain = in.readString();
        isScore = in.readByte() != 0;
        isCollected = in.readByte() != 0;
        isFollowed = in.readByte() != 0;
        canGrade = in.readByte() != 0;
        // Rebuilds giftUsers with UserVo.CREATOR; a null list written out reads back as null.
        giftUsers = in.createTypedArrayList(UserVo.CREATOR);
        scoreHint = in.readString();
        // The nested group is read with StGroupVo's class loader and comes back null if null was
        // written.
        stGroupVo = in.readParcelable(StGroupVo.class.getClassLoader());
    }

    /**
     * Each write here has a matching read in the constructor at the same position; adding a field
     * means adding it to both at the same spot.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(timu);
        dest.writeString(content);
        dest.writeInt(scoreExpert);
        dest.writeInt(scoreUsers);
        dest.writeInt(score);
        dest.writeInt(collectCount);
        dest.writeInt(commentCount);
        dest.writeStringList(gallery);
        dest.writeInt(reviewScore);
        dest.writeLong(reviewUserId);
        dest.writeString(reviewTime);
        // Each flag is written as a single byte, 1 or 0, which the constructor turns back into a
        // boolean.
        dest.writeByte((byte) (isPublic ? 1 : 0));
        dest.writeByte((byte) (isReview ? 1 : 0));
        dest.writeInt(groupId);
        dest.writeString(groupName);
        dest.writeString(addTime);
        dest.writeString(updateTime);
        dest.writeString(explain);
        dest.writeByte((byte) (isScore ? 1 : 0));
        dest.writeByte((byte) (isCollected ? 1 : 0));
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        dest.writeByte((byte) (canGrade ? 1 : 0));
        // writeTypedList writes each UserVo through its own writeToParcel without class names,
        // which is why the constructor must rebuild the list with UserVo.CREATOR.
        dest.writeTypedList(giftUsers);
        dest.writeString(scoreHint);
        dest.writeParcelable(stGroupVo, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static factory Android uses to recreate this object and arrays of it from a Parcel.
     */
    public static final Creator<StUserZuopinDetailVo> CREATOR = new Creator<StUserZuopinDetailVo>() {
        @Override
        public StUserZuopinDetailVo createFromParcel(Parcel in) {
            return new StUserZuopinDetailVo(in);
        }

        @Override
        public StUserZuopinDetailVo[] newArray(int size) {
            return new StUserZuopinDetailVo[size];
        }
    };
}
