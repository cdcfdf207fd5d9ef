/*
 * Daily poem item with text, image, display type and a time-of-day flag, passed between Android
 * components as a Parcelable. The Parcel constructor must read fields in the exact order
 * writeToParcel writes them, and CREATOR builds instances through that constructor.
 */
package com.md.fhl.bean.fhl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DayShiciVo implements Parcelable {
    public int id;

    public int bh;

    public String timu;

    public String zuozhe;

    public String chaodai;

    public String yuanwen;

    public String imgUrl;

    public int showType;

    /**
     * 0 上午  1下午
     */
    public int timeType;

    public List<String> list;


    /**
     * This is the only constructor, so in the code shown every instance comes from a Parcel.
     */
    public DayShiciVo(Parcel in) {
        id = in.readInt();
        bh = in.readInt();
        timu = in.readString();
        zuozhe = in.readString();
        chaodai = in.readString();
        yuanwen = in.readString();
        imgUrl = in.readString();
        showType = in.readInt();
        timeType = in.readInt();
        // Pairs with writeStringList; a null list that was written comes back null, not empty.
        list = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(bh);
        dest.writeString(timu);
        dest.writeString(zuozhe);
        dest.writeString(chaodai);
        dest.writeString(yuanwen);
        dest.writeString(imgUrl);
        dest.writeInt(showType);
        dest.writeInt(timeType);
        dest.writeStringList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DayShiciVo> CREATOR = new Creator<DayShiciVo>() {
        @Override
        public DayShiciVo createFromParcel(Parcel in) {
            return new DayShiciVo(in);
        }

        @Override
        public DayShiciVo[] newArray(int size) {
            return new DayShiciVo[size];
        }
    };
}
