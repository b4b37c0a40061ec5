/*
 * Declares the geometry, hierarchy and activation operations each UI element must supply, plus
 * static helpers that pass layout direction and size scaling through to AppSettings.
 */
package app.ui;

import app.graphics.Point2;
import app.text.AppSettings;

/**
 * Abstract base class for UI elements.
 * 
 * @see ContainerWidget, BaseWindow
 */
public abstract class AbstractView {

	/**
	 * Taken straight from AppSettings.isAutoLayout; the table and tooltip code treat a true result
	 * as left-to-right layout.
	 */
	public static boolean isLeftToRight() {
		return AppSettings.isAutoLayout();
	}
	
	public abstract ContainerWidget getParent();
	
	public abstract BaseWindow getWindow();
	
	protected abstract void setRect(int x, int y, int w, int h);
	
	protected abstract void setLocation(int x, int y);
	
	public abstract Point2 getLocationOnScreen();
	
	public abstract int getX();
	
	public abstract int getY();
	
	public abstract int getWidth();
	
	public abstract int getHeight();
	
	public abstract void setActive(boolean enable);
	
	public abstract boolean isShowing();
	
	public static int scale(double v) {
		return AppSettings.scaled(v);
	}
	
	/**
	 * Like scale(double), but also passes min along to AppSettings.scaledAtLeast.
	 */
	public static int scale(double v, int min) {
		return AppSettings.scaledAtLeast(v, min);
	}
}
