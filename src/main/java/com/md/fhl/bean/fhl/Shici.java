/*
 * Carries one poem with its text, notes, translation, appreciation, classification and textbook
 * data, and moves it between Android components as a Parcel. writeToParcel and the private Parcel
 * constructor handle the same fields in the same order. From outside, CREATOR is the only way to
 * reach that constructor. The public no-argument constructor lets other code fill the fields
 * directly.
 */
package com.md.fhl.bean.fhl;

import android.os.Parcel;
import android.os.Parcelable;

public class Shici implements Parcelable {
    public int id;
    public int bh;
    public String timu;
    public String zuozhe;
    public String chaodai;
    public String yuanwen;
    public String yuanwen2;
    /**
     * Starts at 0 for objects built with the no-argument constructor; reading a Parcel replaces it
     * with the stored int.
     */
    public int flag = 0;
    public String zhaiyao;
    public String zhujie;
    public String yiwen;
    public String shangxi;
    public String kuozhan;
    public String fenlei;
    public String ticai;
    public String congshu;
    public int commentCount;
    public String keben;
    public boolean isCollect; //是否收藏
    public int isrecord; //是否录制视频
    public long jiaoDuiZheId; //校对者用户Id
    public String jiaoDuiZheNickName; //校对者昵称

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id through keben and then isrecord. isCollect, commentCount and the two proofreader
     * fields are not part of the Parcel, so after unpacking they hold their default values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.bh);
        dest.writeString(this.timu);
        dest.writeString(this.zuozhe);
        dest.writeString(this.chaodai);
        dest.writeString(this.yuanwen);
        dest.writeString(this.yuanwen2);
        dest.writeInt(this.flag);
        dest.writeString(this.zhaiyao);
        dest.writeString(this.zhujie);
        dest.writeString(this.yiwen);
        dest.writeString(this.shangxi);
        dest.writeString(this.kuozhan);
        dest.writeString(this.fenlei);
        dest.writeString(this.ticai);
        dest.writeString(this.congshu);
        dest.writeString(this.keben);
        dest.writeInt(this.isrecord);
    }

    public Shici() {
    }

    /**
     * Private, so unpacking goes through CREATOR. Each read must stay at the same position as its
     * matching write, or every later field shifts onto the wrong data.
     */
    private Shici(Parcel in) {
        this.id = in.readInt();
        this.bh = in.readInt();
        this.timu = in.readString();
        this.zuozhe = in.readString();
        this.chaodai = in.readString();
        this.yuanwen = in.readString();
        this.yuanwen2 = in.readString();
        this.flag = in.readInt();
        this.zhaiyao = in.readString();
        this.zhujie = in.readString();
        this.yiwen = in.readString();
        this.shangxi = in.readString();
        this.kuozhan = in.readString();
        this.fenlei = in.readString();
        this.ticai = in.readString();
        this.congshu = in.readString();
        this.keben = in.readString();
        this.isrecord = in.readInt();
    }

    public static final Parcelable.Creator<Shici> CREATOR = new Parcelable.Creator<Shici>() {
        @Override
        public Shici createFromParcel(Parcel source) {
            return new Shici(source);
        }

        @Override
        public Shici[] newArray(int size) {
            return new Shici[size];
        }
    };
}
