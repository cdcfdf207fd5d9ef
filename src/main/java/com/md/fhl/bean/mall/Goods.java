/*
 * Holds one goods entry and moves it through intents as a Parcelable. writeToParcel and the Parcel
 * constructor walk the same field order, and CREATOR builds entries and arrays from a parcel.
 */
package com.md.fhl.bean.mall;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods entry of the mall's lists, as the backend's JSON gives it (prices are text). A topic's
 * list travels to TopicActivity in an intent, so it is Parcelable.
 */
public class Goods implements Parcelable {
    public int id;
    public String name;
    public String brief;
    public String picUrl;
    public boolean isNew;
    public boolean isHot;
    public String counterPrice;
    public String retailPrice;

    public Goods() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, the two flags included, or every later
     * field is read from the wrong place.
     */
    protected Goods(Parcel in) {
        id = in.readInt();
        name = in.readString();
        brief = in.readString();
        picUrl = in.readString();
        // Flags travel as one byte each: 1 for true, 0 for false, and any non-zero byte reads back
        // as true.
        isNew = in.readByte() != 0;
        isHot = in.readByte() != 0;
        counterPrice = in.readString();
        retailPrice = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(brief);
        dest.writeString(picUrl);
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeByte((byte) (isHot ? 1 : 0));
        dest.writeString(counterPrice);
        dest.writeString(retailPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; newArray lets lists of goods be rebuilt on the
     * receiving side.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Goods(in);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
