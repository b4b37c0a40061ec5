/*
 * Creates LayoutPass instances; LayoutPass.current uses a factory once one is set.
 */
package app.ui.base;

public abstract class LayoutPassFactory {
	public abstract LayoutPass create();
}
