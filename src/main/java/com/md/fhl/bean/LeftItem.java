/*
 * Menu row data: icon, name and hint resource ids, a target class, new-state flags, a count and a
 * login flag; setHintText returns this for chaining.
 */
package com.md.fhl.bean;

public class LeftItem {

    public int icon;
    public int item_name;
    public int hint_text;
    public Class<?> cls;
    public boolean showNewView;
    public boolean hasNew;
    public long count;
    public boolean needLogin;

    public LeftItem setHintText(int hint_text) {
        this.hint_text = hint_text;
        return this;
    }
}
