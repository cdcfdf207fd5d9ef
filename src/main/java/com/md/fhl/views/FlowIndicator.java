package com.md.fhl.views;

/**
 * This indicator is tied to one ViewFlow. It gets the flow's switch callbacks and scroll
 * positions.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Sets the ViewFlow this indicator belongs to.
	 */
	public abstract void setViewFlow(ViewFlow view);

	/**
	 * Notification that the flow scrolled.
	 */
	public abstract void onScrolled(int h, int v, int oldh, int oldv);

}
