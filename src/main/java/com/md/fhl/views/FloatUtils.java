/*
 * Compares floats within an absolute tolerance of EPSILON, treating two NaNs as equal.
 */
package com.md.fhl.views;

/** 
 * Float工具类
 *
 */
public final class FloatUtils {
	public final static float EPSILON = 0.00001f;

	/**
	 * 判断float是否相等
	 */
	public static boolean floatsEqual(float f1, float f2) {
		boolean result = false;
		// NaN never equals anything under ==, so it is handled first: it matches only another NaN.
		if (Float.isNaN(f1) || Float.isNaN(f2)) {
			if(Float.isNaN(f1) && Float.isNaN(f2)) {
				result = true;
			} else {
				result = false;
			}
		} else {
			if (Math.abs(f2 - f1) < EPSILON) {
				result = true;
			} else {
				result = false;
			}
		}

		return result;

	}
}
