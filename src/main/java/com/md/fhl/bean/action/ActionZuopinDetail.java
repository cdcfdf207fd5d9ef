/*
 * Carries one submitted work for an action, with its counts, timestamps and the viewer's vote and
 * collect flags, and moves between Android components as a Parcelable. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, and CREATOR builds each instance
 * through that constructor.
 */
package com.md.fhl.bean.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.md.fhl.bean.st.StGroupVo;
import com.md.fhl.bean.user.UserVo;

import java.util.ArrayList;
import java.util.List;

public class ActionZuopinDetail implements Parcelable {


    public long id;

    public long userId;

    public String nickname;

    public String avatar;

    public String timu;

    public String content;

    public int voteCount;

    public int collectCount;

    public int commentCount;

    public long actionId;

    public String addTime;

    public String updateTime;

    public String explain;

    public boolean isVoted;

    public boolean isCollected;

    public boolean canVote;

    public List<UserVo> giftUsers;

    public String scoreHint;

    public StGroupVo stGroupVo;

    /**
     * gallery is neither written nor read by the parcel methods, so an instance rebuilt through
     * CREATOR has it null.
     */
    public ArrayList gallery;

    public ActionZuopinDetail(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        nickname = in.readString();
        avatar = in.readString();
        timu = in.readString();
        content = in.readString();
        voteCount = in.readInt();
        collectCount = in.readInt();
        commentCount = in.readInt();
        actionId = in.readLong();
        addTime = in.readString();
        updateTime = in.readString();
        explain = in.readString();
        // Booleans travel as one byte each; writeToParcel stores 1 or 0, and any nonzero byte
        // reads back as true.
        isVoted = in.readByte() != 0;
        isCollected = in.readByte() != 0;
        canVote = in.readByte() != 0;
        // Pairs with writeTypedList in writeToParcel and rebuilds each UserVo through
        // UserVo.CREATOR.
        giftUsers = in.createTypedArrayList(UserVo.CREATOR);
        scoreHint = in.readString();
        // readParcelable uses the StGroupVo class loader to find the concrete class written by
        // writeParcelable.
        stGroupVo = in.readParcelable(StGroupVo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field; a new field needs its
        // write and its read at the same position in both, or every later value is misread.
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(timu);
        dest.writeString(content);
        dest.writeInt(voteCount);
        dest.writeInt(collectCount);
        dest.writeInt(commentCount);
        dest.writeLong(actionId);
        dest.writeString(addTime);
        dest.writeString(updateTime);
        dest.writeString(explain);
        dest.writeByte((byte) (isVoted ? 1 : 0));
        dest.writeByte((byte) (isCollected ? 1 : 0));
        dest.writeByte((byte) (canVote ? 1 : 0));
        dest.writeTypedList(giftUsers);
        dest.writeString(scoreHint);
        dest.writeParcelable(stGroupVo, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public static final Creator<ActionZuopinDetail> CREATOR = new Creator<ActionZuopinDetail>() {
        @Override
        public ActionZuopinDetail createFromParcel(Parcel in) {
            return new ActionZuopinDetail(in);
        }

        @Override
        public ActionZuopinDetail[] newArray(int size) {
            return new ActionZuopinDetail[size];
        }
    };
}
