/*
 * Carries one user's written piece (author, title, text, score, images and review flag) and moves
 * it as a Parcel. writeToParcel and the Parcel constructor follow the same order, and
 * UserShiDetail extends that order by appending its own fields after these. reviewScore is read
 * and written by UserShiDetail, not here.
 */
package com.md.fhl.bean.fhl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class UserShi implements Parcelable {
    public long id;
    public long userId;
    public String nickname;
    public String avatar;
    public String timu;
    public String content;
    public int score;
    public String explain; //书写范文解释
    public String reviewScore;
    public int commentCount;
    public ArrayList<String> gallery;
    public boolean isReview; //是否审核范文
    public String addTime;
    public String updateTime;

    public UserShi(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        nickname = in.readString();
        avatar = in.readString();
        timu = in.readString();
        content = in.readString();
        score = in.readInt();
        commentCount = in.readInt();
        // gallery is read back as an ArrayList; a null list written by writeStringList comes back
        // null.
        gallery = in.createStringArrayList();
        addTime = in.readString();
        updateTime = in.readString();
        // explain and isReview come after the two times, matching writeToParcel. Moving either one
        // in only one method breaks every later read, including the subclass's.
        explain = in.readString();
        isReview = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(timu);
        dest.writeString(content);
        dest.writeInt(score);
        dest.writeInt(commentCount);
        dest.writeStringList(gallery);
        dest.writeString(addTime);
        dest.writeString(updateTime);
        dest.writeString(explain);
        dest.writeByte((byte) (isReview ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserShi> CREATOR = new Creator<UserShi>() {
        @Override
        public UserShi createFromParcel(Parcel in) {
            return new UserShi(in);
        }

        @Override
        public UserShi[] newArray(int size) {
            return new UserShi[size];
        }
    };
}
