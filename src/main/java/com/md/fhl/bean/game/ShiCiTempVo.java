/*
 * Wraps a ShiciBase with an isWhole flag.
 */
package com.md.fhl.bean.game;

import com.md.fhl.bean.fhl.ShiciBase;

public class ShiCiTempVo {
    public ShiciBase fhl;
    public boolean isWhole;
}
