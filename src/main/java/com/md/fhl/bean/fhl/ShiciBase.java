/*
 * A smaller poem record with id, number, title, author, dynasty, text, textbook and image link,
 * passed as a Parcel. writeToParcel and the private Parcel constructor cover all eight fields in
 * the same order, and CREATOR calls that constructor.
 */
package com.md.fhl.bean.fhl;

import android.os.Parcel;
import android.os.Parcelable;

public class ShiciBase implements Parcelable {
    public int id;
    public int bh;
    public String timu;
    public String zuozhe;
    public String chaodai;
    public String yuanwen;
    public String keben;
    public String imgUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.bh);
        dest.writeString(this.timu);
        dest.writeString(this.zuozhe);
        dest.writeString(this.chaodai);
        dest.writeString(this.yuanwen);
        dest.writeString(this.keben);
        dest.writeString(this.imgUrl);
    }

    public ShiciBase() {
    }

    /**
     * Reads the fields in write order. Adding a field means adding it at the same place in both
     * methods.
     */
    private ShiciBase(Parcel in) {
        this.id = in.readInt();
        this.bh = in.readInt();
        this.timu = in.readString();
        this.zuozhe = in.readString();
        this.chaodai = in.readString();
        this.yuanwen = in.readString();
        this.keben = in.readString();
        this.imgUrl = in.readString();
    }

    public static final Parcelable.Creator<ShiciBase> CREATOR = new Parcelable.Creator<ShiciBase>() {
        @Override
        public ShiciBase createFromParcel(Parcel source) {
            return new ShiciBase(source);
        }

        @Override
        public ShiciBase[] newArray(int size) {
            return new ShiciBase[size];
        }
    };
}
