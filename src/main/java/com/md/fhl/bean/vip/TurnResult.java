/*
 * Plain record of a turn's outcome: a type code, a message and the result text.
 */
package com.md.fhl.bean.vip;

public class TurnResult {

    public int type;
    public String msg;
    public String result;

}
