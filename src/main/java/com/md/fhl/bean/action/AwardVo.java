/*
 * Describes one award tier, a rank range from startIndex to endIndex paired with the amount fhy,
 * and is Parcelable so tiers can move between Android components.
 */
package com.md.fhl.bean.action;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 奖项设置
 */
public class AwardVo implements Parcelable {

    /**
     * 开始名次
     */
    public int startIndex;

    /**
     * 结束名次
     */
    public int endIndex;


    public int fhy;

    public AwardVo() {
    }

    /**
     * Reads the three ints in the order writeToParcel writes them; swapping the order in only one
     * method would swap startIndex and endIndex.
     */
    public AwardVo(Parcel in) {
        startIndex = in.readInt();
        endIndex = in.readInt();
        fhy = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startIndex);
        dest.writeInt(endIndex);
        dest.writeInt(fhy);
    }

    public static final Creator<AwardVo> CREATOR = new Creator<AwardVo>() {
        @Override
        public AwardVo createFromParcel(Parcel in) {
            return new AwardVo(in);
        }

        @Override
        public AwardVo[] newArray(int size) {
            return new AwardVo[size];
        }
    };
}
