package app.ui;

/**
 * Simple interface used for inbound ColorPicker requests
 */
public interface ColorSelector {

	/** get the selected color or -1 for neutral [default transparent] */
	public int getSelectedColor();
	/**
	 * Receives RGB, or -1 when the empty first slot is chosen.
	 */
	public void setSelectedColor(int value);

	/** get recently used colors */
	public int[] getRecentColors();

	/**
	 * Called after the wheel dialog is cleared.
	 */
	public default void onColorChanged() {}
}
