/*
 * Holds one template's colours, layout type, URLs, margin fractions and drawing options, turns the
 * margins into pixel offsets, and moves itself between Android components through a Parcel. The
 * pixel getters multiply each fraction by the matching Init screen dimension, so those dimensions
 * must be set before the getters are called. The Parcel constructor, reached through CREATOR, must
 * read fields in exactly the order writeToParcel writes them.
 */
package com.md.fhl.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.md.fhl.init.Init;

import java.io.Serializable;

/**
 * Template settings passed between Android components as a Parcel, and serialized inside a
 * ModelParam. The four margins are fractions of the screen size, not pixels.
 */
public class FmModelVo implements Parcelable, Serializable {
    public long id;
    public String titleColor;
    public String textColor;
    public String bgColor;
    public int layoutType;
    public String demoUrl;
    public float left;// 左边距
    public float top;// 上边距
    public float bottom;// 下边距
    public float right;// 右边距
    public byte showType;// 显示格式
    public String modelImgUrl ;// 模本缩略图
    public boolean isCircle; // 写字的圈圈是圆形的还是正方形的
    public boolean canDrag; // 写字的圈圈是否可以拖动
    public int originalModelId; // 原型的模板id

    /**
     * The cast truncates toward zero: with left 0.05 and a screen width of 1080, this returns 54.
     */
    public int getLeft() {
        return (int) (left * Init.mScreenWidth);
    }

    public int getTop() {
        return (int) (top * Init.mScreenHeight);
    }

    public int getBottom() {
        return (int) (bottom * Init.mScreenHeight);
    }

    public int getRight() {
        return (int) (right * Init.mScreenWidth);
    }

    /**
     * Returns false only when all four fractions are exactly 0; any nonzero margin, even a
     * negative one, means layout is needed.
     */
    public boolean needLayout() {
        // 如果几个都是0，那么不需要layout方式排布
        return !(left==0&&right==0&&top==0&&bottom==0);
    }

    public static final Creator<FmModelVo> CREATOR = new Creator<FmModelVo>() {
        @Override
        public FmModelVo createFromParcel(Parcel source) {
            return new FmModelVo(source);
        }

        @Override
        public FmModelVo[] newArray(int size) {
            return new FmModelVo[size];
        }
    };

    public FmModelVo(Parcel in){
        this.id = in.readLong();
        this.titleColor = in.readString();
        this.textColor = in.readString();
        this.bgColor = in.readString();
        this.layoutType = in.readInt();
        this.demoUrl = in.readString();
        // Margins are read as left, right, top, bottom, not in declaration order, to match
        // writeToParcel; reordering one side without the other shifts every later field.
        this.left = in.readFloat();
        this.right = in.readFloat();
        this.top = in.readFloat();
        this.bottom = in.readFloat();
        this.showType = in.readByte();
        this.modelImgUrl = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        this.isCircle = in.readByte() != 0;
        this.canDrag = in.readByte() != 0;
        this.originalModelId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.titleColor);
        dest.writeString(this.textColor);
        dest.writeString(this.bgColor);
        dest.writeInt(this.layoutType);
        dest.writeString(this.demoUrl);
        dest.writeFloat(this.left);
        dest.writeFloat(this.right);
        dest.writeFloat(this.top);
        dest.writeFloat(this.bottom);
        dest.writeByte(this.showType);
        dest.writeString(this.modelImgUrl);
        dest.writeByte((byte) (this.isCircle ? 1 : 0));
        dest.writeByte((byte) (this.canDrag ? 1 : 0));
        dest.writeInt(this.originalModelId);
    }
}
