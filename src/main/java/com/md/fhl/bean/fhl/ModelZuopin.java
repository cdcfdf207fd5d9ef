/*
 * Carries one studied template work (layout, counters, current-user flags, default template and
 * author) between Android components as a Parcel. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, so both lists must change together. CREATOR passes
 * each incoming Parcel to that constructor. Booleans travel as one byte, 1 or 0, and the two
 * nested objects go through writeParcelable.
 */
package com.md.fhl.bean.fhl;

import android.os.Parcel;
import android.os.Parcelable;

import com.md.fhl.bean.model.FmModelVo;
import com.md.fhl.bean.user.UserVo;

/** Description: 用户学习的模板作品，注意与用户自定义的模板作品区别开来 */
public class ModelZuopin implements Parcelable {
    public long id;
    public long userId;
    public int modelId;
    public boolean isUserModel; //是否是自定义模板。true:是自定义模板。 false:否，是官方默认模板
    public String timu;
    public String content;
    public String imgUrl;
    public String textColor;
    public String bgColor;
    public int collectCount;
    public int commentCount;
    public int likeCount;
    public int giftCount;
    public int showType;
    public boolean isFollowed; //真true:关注了该作品的创作者；False:没关注该创作者
    public boolean isCollected; //真true:收藏了该作品；False:没收藏
    public boolean isZan; //真true:赞了该作品；False:没赞
    /**
     * The default true lasts only until a Parcel is read: the constructor body runs after this
     * initializer and overwrites it with the stored byte.
     */
    public boolean isReviewed = true; //是否审核通过，默认true
    public float left, right, top, bottom; //内容区域距离上下左右位置
    public String addTime;
    public String updateTime;
    public FmModelVo fModel; //系统默认的模板
    public UserVo userVo;

    /**
     * Reads each field at the position where writeToParcel wrote it. Skipping or swapping a single
     * read makes every later read land on a neighbour's data.
     */
    public ModelZuopin(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        modelId = in.readInt();
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        isUserModel = in.readByte() != 0;
        timu = in.readString();
        content = in.readString();
        imgUrl = in.readString();
        textColor = in.readString();
        bgColor = in.readString();
        collectCount = in.readInt();
        commentCount = in.readInt();
        likeCount = in.readInt();
        giftCount = in.readInt();
        showType = in.readInt();
        isFollowed = in.readByte() != 0;
        isCollected = in.readByte() != 0;
        isZan = in.readByte() != 0;
        isReviewed = in.readByte() != 0;
        left = in.readFloat();
        right = in.readFloat();
        top = in.readFloat();
        bottom = in.readFloat();
        addTime = in.readString();
        updateTime = in.readString();
        // A null fModel or userVo written by writeParcelable comes back as null. The class loader
        // lets the nested type be found while unpacking.
        fModel = in.readParcelable(FmModelVo.class.getClassLoader());
        userVo = in.readParcelable(UserVo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeInt(modelId);
        dest.writeByte((byte) (isUserModel ? 1 : 0));
        dest.writeString(timu);
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeString(textColor);
        dest.writeString(bgColor);
        dest.writeInt(collectCount);
        dest.writeInt(commentCount);
        dest.writeInt(likeCount);
        dest.writeInt(giftCount);
        dest.writeInt(showType);
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        dest.writeByte((byte) (isCollected ? 1 : 0));
        dest.writeByte((byte) (isZan ? 1 : 0));
        dest.writeByte((byte) (isReviewed ? 1 : 0));
        dest.writeFloat(left);
        dest.writeFloat(right);
        dest.writeFloat(top);
        dest.writeFloat(bottom);
        dest.writeString(addTime);
        dest.writeString(updateTime);
        dest.writeParcelable(fModel, flags);
        dest.writeParcelable(userVo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModelZuopin> CREATOR = new Creator<ModelZuopin>() {
        @Override
        public ModelZuopin createFromParcel(Parcel in) {
            return new ModelZuopin(in);
        }

        @Override
        public ModelZuopin[] newArray(int size) {
            return new ModelZuopin[size];
        }
    };
}
