/*
 * Three reward integers: a maximum count, a reward and a current count.
 */
package com.md.fhl.bean;

public class AdReward {

    public int maxCount;
    public int reward;
    public int currentCount;
}
