package com.md.fhl.bean;

/**
 * The order options under the package Order names; the same fields as the mall one.
 */
public class HandleOption extends com.md.fhl.bean.mall.HandleOption {
}
