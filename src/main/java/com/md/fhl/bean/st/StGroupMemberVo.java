/*
 * Carries one member record of a group (user, join status, donated FHY, level, work count,
 * checker, times and the member's UserVo) and lets Android pass it between components as a
 * Parcelable. A Parcel stores no field names, so the Parcel constructor and writeToParcel must
 * read and write the same fields in the same order and with the same widths. CREATOR is what
 * Android uses to rebuild the object from that stream.
 */
package com.md.fhl.bean.st;

import android.os.Parcel;
import android.os.Parcelable;

import com.md.fhl.bean.user.UserVo;

public class StGroupMemberVo implements Parcelable {

    public int id;

    public long userId;

    public int stId;

    public String joinDes;

    public byte joinStatus; // 加入状态

    public long donateFhy; // 贡献FHY

    public int level;  // 等级

    public int zuopinCount; //作品数

    public long checkerId; //审核人

    public String addTime;

    public String updateTime;

    public UserVo userVo;  // 成员信息

    /**
     * Reads fields back in exactly the order writeToParcel wrote them; adding, removing or
     * reordering a field on one side only shifts every later read.
     */
    public StGroupMemberVo(Parcel in) {
        id = in.readInt();
        userId = in.readLong();
        stId = in.readInt();
        joinDes = in.readString();
        joinStatus = in.readByte();
        donateFhy = in.readLong();
        level = in.readInt();
        zuopinCount = in.readInt();
        checkerId = in.readLong();
        addTime = in.readString();
        updateTime = in.readString();
        // The nested UserVo is read with its own class loader so its CREATOR can be found; a null
        // written out comes back as null.
        userVo = in.readParcelable(UserVo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(id);
        dest.writeLong(userId);
        dest.writeInt(stId);
        dest.writeString(joinDes);
        dest.writeByte(joinStatus);
        dest.writeLong(donateFhy);
        dest.writeInt(level);
        dest.writeInt(zuopinCount);
        dest.writeLong(checkerId);
        dest.writeString(addTime);
        dest.writeString(updateTime);
        dest.writeParcelable(userVo, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static factory that Android looks up to unparcel single instances and arrays.
     */
    public static final Creator<StGroupMemberVo> CREATOR = new Creator<StGroupMemberVo>() {
        @Override
        public StGroupMemberVo createFromParcel(Parcel in) {
            return new StGroupMemberVo(in);
        }

        @Override
        public StGroupMemberVo[] newArray(int size) {
            return new StGroupMemberVo[size];
        }
    };
}
