/*
 * Pairs an Fhl with a shiju string; the constructor sets both.
 */
package com.md.fhl.bean.game;

import com.md.fhl.bean.fhl.Fhl;

public class ScjlModel {

    public String shiju;
    public Fhl fhl;

    public ScjlModel(Fhl fhl, String shiju) {
        this.fhl = fhl;
        this.shiju = shiju;
    }
}
