/*
 * Holds one dictionary character entry. getCy and getCysy turn each carriage return in cy or cysy
 * into a blank line.
 */
package com.md.fhl.bean.fhl;

import java.io.Serializable;

//byId外的字典数据都没有id
public class ZiVo implements Serializable {
    public Integer id;
    public String url;
    public String ziTou;
    public String yanBian;
    public String shiYi;
    public String pinYin;
    public String cy;
    public String cysy;
    public String ytzi; //版本兼容相同

    /**
     * Each \r becomes two newlines, so a\rb reads as a, a blank line, then b. A null cy throws
     * NullPointerException, and getCysy behaves the same way for cysy.
     */
    public String getCy() {
        return cy.replaceAll("\r", "\n\n");
    }

    public String getCysy() {
        return cysy.replaceAll("\r", "\n\n");
    }
}
