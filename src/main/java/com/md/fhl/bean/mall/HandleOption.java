package com.md.fhl.bean.mall;

/**
 * What the backend allows to be done with an order; pay shows the pay button.
 */
public class HandleOption {
    public boolean pay;
}
