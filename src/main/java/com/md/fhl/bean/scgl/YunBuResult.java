/*
 * Carries three separate YunBu lists with no logic of its own.
 */
package com.md.fhl.bean.scgl;

import java.util.List;

public class YunBuResult {
    public List<YunBu> listNewYb;
    public List<YunBu> listOldYb;
    public List<YunBu> listTyYb;
}
