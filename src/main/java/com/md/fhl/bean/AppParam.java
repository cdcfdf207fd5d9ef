/*
 * Three boolean switches: showAd, showDengmi and useMdFhl.
 */
package com.md.fhl.bean;

public class AppParam {

    public boolean showAd;
    public boolean showDengmi;
    public boolean useMdFhl;
}
