/*
 * Holds a single count value; no methods act on it.
 */
package com.md.fhl.bean.action;

public class DengMi{

    public int count;
}
