/*
 * Groups per-item results with overall 平仄 and 押韵 flags and summaries.
 */
package com.md.fhl.bean.scgl;

import java.util.List;

public class ResultShiGeLv {
    public List<ItemResult> list;
    public String pzFlag;//平仄的协调性
    public String pzZj; //平仄总结
    public String yaYunFlag; //押韵的标志
    public String yaYunZj;//押韵的总结

}
