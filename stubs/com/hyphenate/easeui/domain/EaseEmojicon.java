// Stand-in for EaseUI (Hyphenate's UI kit, not served by the registry): one emoji or sticker.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
    public enum Type { NORMAL, BIG_EXPRESSION }

    private int icon;
    private int bigIcon;
    private String name;
    private String identityCode;
    private Type type = Type.NORMAL;

    public EaseEmojicon() {
    }

    /**
     * This stub stores the text argument as the name, whereas EaseUI stores it as the emoji text,
     * a field this stub lacks.
     */
    public EaseEmojicon(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public EaseEmojicon(int icon, String name, Type type) {
        this(icon, name);
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(int bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
