/*
 * Describes one game category with its group, game type, intro link and rhyme list, and crosses
 * Android component boundaries as a Parcelable. Writing and reading follow one fixed field order,
 * with booleans sent as bytes and lps as a string list, and CREATOR rebuilds an instance from a
 * Parcel through the Parcel constructor.
 */
package com.md.fhl.bean.fhl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GameGroup implements Parcelable {

    /**
     * 分类ID
     */
    public int id;
    /**
     * 分类名称
     */
    public String name;
    /**
     * 分类图片
     */
    public String img;
    /**
     * 分组号
     */
    public int groupId;

    /**
     * 分组名称
     */
    public String groupName;

    public int xianJia;

    /**
     * 游戏类型
     */
    public int gameType;

    /**
     * 游戏介绍
     */
    public String introUrl;
    /**
     * 是否含有韵脚
     */
    public boolean isRr;

    /**
     * 韵脚列表
     */
    public List<String> lps;

    public boolean isNew;



    /**
     * This is the only constructor, so in the code shown every instance comes from a Parcel. The
     * read order must mirror writeToParcel: moving isNew before lps in only one method would
     * misread both fields.
     */
    public GameGroup(Parcel in) {
        id = in.readInt();
        name = in.readString();
        img = in.readString();
        groupId = in.readInt();
        groupName = in.readString();
        xianJia = in.readInt();
        gameType = in.readInt();
        introUrl = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        isRr = in.readByte() != 0;
        // Pairs with writeStringList, and a null lps written out comes back null.
        lps = in.createStringArrayList();
        isNew = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeInt(groupId);
        dest.writeString(groupName);
        dest.writeInt(xianJia);
        dest.writeInt(gameType);
        dest.writeString(introUrl);
        dest.writeByte((byte) (isRr ? 1 : 0));
        dest.writeStringList(lps);
        dest.writeByte((byte) (isNew ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameGroup> CREATOR = new Creator<GameGroup>() {
        @Override
        public GameGroup createFromParcel(Parcel in) {
            return new GameGroup(in);
        }

        @Override
        public GameGroup[] newArray(int size) {
            return new GameGroup[size];
        }
    };
}
