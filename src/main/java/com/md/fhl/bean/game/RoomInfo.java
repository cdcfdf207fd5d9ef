/*
 * Parcelable description of a game room: its owner, room id, opening line, timing and member
 * limits, a state byte and the attached GameGroup. The Parcel constructor and writeToParcel must
 * walk the fields in exactly the same order. Each boxed field is written as a presence byte, 0 for
 * null and 1 otherwise, and its value follows only when present. CREATOR rebuilds instances
 * through the Parcel constructor. The state byte drives isNotStart, isStart and isEnd, and start
 * sets it to 1.
 */
package com.md.fhl.bean.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.md.fhl.bean.fhl.GameGroup;
import com.md.fhl.bean.task.GameTitleVo;

public class RoomInfo implements Parcelable {
    public Long id;
    public Long userId;
    public String nickname;
    public String avatar;
    public String roomId;
    public String startShiju;
    public Integer waitTime;
    public Integer maxCount;
    public Integer joinCount;
    /**
     * The helpers below test only for 0, 1 and 2; any other value makes all three checks false.
     */
    public byte state=0;//0未开始
    //1开始
    //2结束
    public Integer gameId;
    public int versionCode;
    public GameTitleVo userTitle;
    public boolean canLook=false;//是否可以旁观
    public GameGroup gameGroup;

    public boolean isStart() {
        return state == 1;
    }

    /**
     * Sets state to 1 without checking the current value, so it also overwrites 2.
     */
    public void start() {
        state = 1;
    }

    public boolean isEnd() {
        return state == 2;
    }

    public boolean isNotStart() {
        return state == 0;
    }


    /**
     * Reads in the same order that writeToParcel writes: id, userId, four strings, waitTime,
     * maxCount, joinCount, gameId, state, versionCode, canLook, then gameGroup. A flag byte of 0
     * leaves the boxed field null. Any other byte means the long or int value comes next.
     */
    public RoomInfo(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readLong();
        }
        nickname = in.readString();
        avatar = in.readString();
        roomId = in.readString();
        startShiju = in.readString();
        if (in.readByte() == 0) {
            waitTime = null;
        } else {
            waitTime = in.readInt();
        }
        if (in.readByte() == 0) {
            maxCount = null;
        } else {
            maxCount = in.readInt();
        }
        if (in.readByte() == 0) {
            joinCount = null;
        } else {
            joinCount = in.readInt();
        }
        if (in.readByte() == 0) {
            gameId = null;
        } else {
            gameId = in.readInt();
        }
        // state has no presence byte, so it is read directly. Moving this read or the next one
        // would shift every value that follows.
        state = in.readByte();
        versionCode = in.readInt();
        // Any nonzero byte decodes as true, which matches the 1 or 0 written for canLook.
        canLook = (in.readByte()!=0);
        // Passes GameGroup's class loader so that its Parcelable creator can be found while
        // unparceling.
        gameGroup = in.readParcelable(GameGroup.class.getClassLoader());
    }

    /**
     * Example: when id is null and userId is 7, this writes byte 0, then byte 1 and long 7. The
     * reader sees 0 and leaves id null, then reads 1 followed by 7.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(userId);
        }
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(roomId);
        dest.writeString(startShiju);
        if (waitTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(waitTime);
        }
        if (maxCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(maxCount);
        }
        if (joinCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(joinCount);
        }
        if (gameId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gameId);
        }
        // Written raw, with no presence byte, because state is a primitive and can never be null.
        dest.writeByte(state);
        dest.writeInt(versionCode);
        dest.writeByte((byte)(canLook ? 1 : 0));
        // Passes the caller's flags through to GameGroup's own write.
        dest.writeParcelable(gameGroup, flags);
    }

    /**
     * Returns 0, which reports no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Android uses it to build RoomInfo objects and arrays when reading a
     * Parcel.
     */
    public static final Creator<RoomInfo> CREATOR = new Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel in) {
            return new RoomInfo(in);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            // Only allocates the array; its slots stay null until they are filled.
            return new RoomInfo[size];
        }
    };
}
