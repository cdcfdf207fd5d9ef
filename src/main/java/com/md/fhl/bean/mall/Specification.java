/*
 * A named specification with its list of values, plus a static lookup of a value across a list of
 * specifications.
 */
package com.md.fhl.bean.mall;

import java.util.List;

public class Specification {
    public String name;
    public List<SpecificationValue> valueList;

    /**
     * Scans specifications in list order and their values in order, skipping null value lists and
     * null entries, and returns the first SpecificationValue whose value equals the argument, even
     * if the same text recurs under a later specification. Returns null for a null list, when
     * nothing matches, or when value is null, since equals never matches null.
     */
    public static SpecificationValue getSpecificationValue(List<Specification> specificationList,String value){
        if (specificationList==null){
            return null;
        }
        for (int i = 0; i < specificationList.size(); i++) {
            List<SpecificationValue> valueList = specificationList.get(i).valueList;

            if (valueList!=null){
                for (int j = 0; j < valueList.size(); j++) {
                    SpecificationValue specificationValue = valueList.get(j);
                    if (specificationValue!=null && specificationValue.value!=null && specificationValue.value.equals(value)){
                        return specificationValue;
                    }
                }
            }
        }
        return null;
    }
}
