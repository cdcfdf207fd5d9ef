/*
 * Holds three GxjdParentItem groups, one per category named in the field comments.
 */
package com.md.fhl.bean.gxjd;

public class GxjdGroup {
    public GxjdParentItem gushici; //古诗词
    public GxjdParentItem xiandaimingzhu; //现代名著
    public GxjdParentItem mingzhuxinshang; //名著欣赏

}
