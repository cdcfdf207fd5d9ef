/*
 * Pairs a TiKuVo named ti with a flag named isEnough.
 */
package com.md.fhl.bean.ss;

import com.md.fhl.bean.TiKuVo;

public class AnswerResult {

    public TiKuVo ti;

    public boolean isEnough;
}
