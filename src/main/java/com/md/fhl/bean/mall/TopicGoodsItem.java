/*
 * Flattens one Goods under its HomeTopicGroup into an item Android can write to and rebuild from a
 * Parcel. The CREATOR hands each Parcel to the Parcel constructor, which mirrors writeToParcel
 * field by field.
 */
package com.md.fhl.bean.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.md.fhl.bean.HomeTopicGroup;

public class TopicGoodsItem implements Parcelable {


    /**
     * Copies the group's id and name and the goods' display fields; both arguments must be
     * non-null.
     */
    public TopicGoodsItem(HomeTopicGroup group,Goods goods){
        this.groupId = group.id;
        this.groupName = group.name;
        this.id = goods.id;
        this.name = goods.name;
        this.brief = goods.brief;
        this.picUrl = goods.picUrl;
        this.isNew = goods.isNew;
        this.isHot = goods.isHot;
        this.counterPrice = goods.counterPrice;
        this.retailPrice = goods.retailPrice;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes two ints then five strings; any reorder or addition here must be mirrored in the
        // Parcel constructor, or the values read after the change land in the wrong fields.
        dest.writeInt(groupId);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(brief);
        dest.writeString(picUrl);
        dest.writeString(counterPrice);
        dest.writeString(retailPrice);
    }
    @Override
    public int describeContents() {
        return 0; // 2.返回当前对象的内容描述。如果有文件描述符，返回1；否则返回0，几乎所有情况都返回0。
    }

    public static final Parcelable.Creator<TopicGoodsItem> CREATOR = new Parcelable.Creator<TopicGoodsItem>() {

        /**
         * 3.读取接口，目的是要从Parcel中构造一个实现了Parcelable的类的实例处理。
         * 因为实现类在这里还是不可知的，所以需要用到模板的方式，继承类名通过模板参数传入。
         */
        @Override
        public TopicGoodsItem createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the values in write order.
            return new TopicGoodsItem(source);
        }

        @Override
        public TopicGoodsItem[] newArray(int size) {
            return new TopicGoodsItem[size];
        }
    };
    public TopicGoodsItem(Parcel in) { // 4.重建，一般为私有的构造方法，供CREATOR的实现调用。
        this.groupId = in.readInt(); // 5.从序列化后的对象中取出字段，两者顺序必须一致
        this.id = in.readInt();
        this.name = in.readString();
        this.brief = in.readString();
        this.picUrl = in.readString();
        this.counterPrice = in.readString();
        this.retailPrice = in.readString();
    }

    public int groupId;
    public String groupName;
    public  int id;
    public  String name;
    public  String brief;
    public  String picUrl;
    public  boolean isNew;
    public boolean isHot;
    public  String counterPrice;
    public  String retailPrice;
}
