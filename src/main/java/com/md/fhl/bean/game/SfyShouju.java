/*
 * Holds a first line and a second line of text together with their netId.
 */
package com.md.fhl.bean.game;

public class SfyShouju {
    public String first;//上句
    public String second;
    public int netId;//句子id
}
