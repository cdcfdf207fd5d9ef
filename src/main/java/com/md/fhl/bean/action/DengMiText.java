/*
 * One piece of text with its highlight flag, serializable so it can travel inside a DengmiVo list.
 */
package com.md.fhl.bean.action;

import java.io.Serializable;

public class DengMiText implements Serializable {
    /**
     * true就高亮，false就白色
     */
    public boolean show;

    public String text;
}
