/*
 * Base filter option with an id, display text and sort order; Keben extends it with a parent
 * field.
 */
package com.md.fhl.bean.fhl;

public class BaseShaixuan {

	public int id;

	public String text;

	public int sort;
}
