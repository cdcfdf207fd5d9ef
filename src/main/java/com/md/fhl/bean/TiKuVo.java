/*
 * Carries one quiz question between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.md.fhl.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One question of the question bank: the question, four options and the number of the right one.
 */
public class TiKuVo implements Parcelable {
    public int id;
    public String question;
    public String optionA;
    public String optionB;
    public String optionC;
    public String optionD;
    public int answer;

    public TiKuVo() {
    }

    /**
     * The read order must match writeToParcel field for field; swapping two reads would put one
     * option's text into another.
     */
    protected TiKuVo(Parcel in) {
        id = in.readInt();
        question = in.readString();
        optionA = in.readString();
        optionB = in.readString();
        optionC = in.readString();
        optionD = in.readString();
        answer = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(question);
        dest.writeString(optionA);
        dest.writeString(optionB);
        dest.writeString(optionC);
        dest.writeString(optionD);
        dest.writeInt(answer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; newArray lets the framework rebuild arrays of
     * questions.
     */
    public static final Creator<TiKuVo> CREATOR = new Creator<TiKuVo>() {
        @Override
        public TiKuVo createFromParcel(Parcel in) {
            return new TiKuVo(in);
        }

        @Override
        public TiKuVo[] newArray(int size) {
            return new TiKuVo[size];
        }
    };
}
