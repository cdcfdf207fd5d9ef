package com.md.fhl.bean.fhl;

/**
 * One row of a metre-check result: the result as HTML and how many lines it takes.
 */
public class CheckModel {
    public String result;
    public int maxLine;
}
