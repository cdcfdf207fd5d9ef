/*
 * Lets a model's text color be set from a color string.
 */
package com.md.fhl.views.model;

public interface InterfaceModelView {

    public void setTextColor(String textColor);

}
