/*
 * Holds an author's name, the fpy text and the id.
 */
package com.md.fhl.bean.fhl;

public class Zuozhe {
    public String name;
    public String fpy;
    public int id;
}
