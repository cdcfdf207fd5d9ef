/*
 * Serializable address attached to an order preview.
 */
package com.md.fhl.bean.mall;

import java.io.Serializable;

public class CheckedAddress  implements Serializable {
    public String addressDetail;
    public String city;
    public String county;
    public int id;
    public String name;
    public String province;
    public String tel;

    /**
     * Concatenates only province, city and addressDetail with no separator, so the county does not
     * appear in the result.
     */
    public String getDetail() {
        return province+city+addressDetail;
    }
}
