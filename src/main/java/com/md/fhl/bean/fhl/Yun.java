/*
 * Holds one rhyme entry with id and refid plus the text fields pz, zi, yb and sd; PinYin extends
 * it.
 */
package com.md.fhl.bean.fhl;

public class Yun {
    //云部，平水韵，辞源韵，佩文韵，人民韵，中华韵
    public int id, refid;
    public String pz;
    public String zi;
    public String yb;
    public String sd;
}
