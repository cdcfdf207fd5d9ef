/*
 * Serializable message pairing an SfyInfo with a djsTime value; the constructor sets both.
 */
package com.md.fhl.bean.game;

import java.io.Serializable;

public class MsgSfy implements Serializable{
    public SfyInfo sfyInfo=null;
    public int djsTime=0;

    public MsgSfy(SfyInfo si, int time) {
        sfyInfo = si;
        this.djsTime = time;
    }
}
