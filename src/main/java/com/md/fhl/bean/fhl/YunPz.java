/*
 * Holds the text fields yunBu, pingZi and shengDiao, each starting as an empty string instead of
 * null, and is serializable.
 */
package com.md.fhl.bean.fhl;

import java.io.Serializable;

public class YunPz implements Serializable {
    public String yunBu="";
    public String pingZi="";
    public String shengDiao="";
}
