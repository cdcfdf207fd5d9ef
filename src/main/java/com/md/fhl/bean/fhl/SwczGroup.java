/*
 * Describes a writing group by id, name, info and standard link, and is serializable as a whole.
 */
package com.md.fhl.bean.fhl;

import java.io.Serializable;

public class SwczGroup implements Serializable {
    public int id;
    public String name;
    public String info;
    public String standardUrl;

    /**
     * Builds the fixed template group with id 13, the id that ZuoPin maps to the template icon.
     * info and standardUrl are set to empty strings, not null.
     */
    public static SwczGroup getModel() {
        SwczGroup swczGroup = new SwczGroup();
        swczGroup.id = 13;
        swczGroup.name = "精美模板";
        swczGroup.info = "";
        swczGroup.standardUrl = "";
        return swczGroup;
    }
}
