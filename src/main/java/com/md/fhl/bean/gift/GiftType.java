/*
 * Plain holder pairing an int gift type code with its display name.
 */
package com.md.fhl.bean.gift;

public class GiftType {
    public int giftType;
    public String giftTypeName;

}
