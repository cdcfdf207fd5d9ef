/*
 * Holds two separate lists of FmModelVo template settings.
 */
package com.md.fhl.bean.model;

import java.util.ArrayList;

public class ModelResult {
    public ArrayList<FmModelVo> list1 ;
    public ArrayList<FmModelVo> list2 ;

}
