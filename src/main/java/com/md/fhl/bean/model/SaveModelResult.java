/*
 * Carries a single long userModelId and nothing else.
 */
package com.md.fhl.bean.model;

/**
 * 记录模板的id
 */
public class SaveModelResult {
    public long userModelId;
}
