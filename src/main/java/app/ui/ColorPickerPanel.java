/*
 * A swatch button that holds one RGB color, or -1 for none, and draws it through SwatchRenderer.
 * When triggered it toggles the shared ColorWheel with itself as the ColorSelector, so the wheel
 * reads the color and the recent palette from it and writes picks back here.
 */
package app.ui;

import app.ui.base.Length;

public class ColorPickerPanel extends LabelButton implements ColorSelector {

	int selectedColor;
	Length swatchSpacing;
	int[] palette;

	public ColorPickerPanel(ContainerWidget parent, Layer layer) {
		super(parent, layer);

		this.selectedColor = -1;
		this.swatchSpacing = Length.ofPoints(.1);

		this.background = new SwatchRenderer(this);

		this.setAction(new WheelOpenAction(this));
	}

	public ColorPickerPanel withSpacing(Length spacing) {
		this.swatchSpacing = spacing;
		return this;
	}

	/**
	 * Get selected color (or -1 for default transparent value)
	 */
	@Override
	public int getSelectedColor() {
		return this.selectedColor;
	}

	/**
	 * Set selected color (or -1 for default transparent color)
	 */
	@Override
	public void setSelectedColor(int value) {
		// Any negative value collapses to -1; otherwise bits above the low 24 are dropped, so
		// 0x1336699 becomes 0x336699.
		this.selectedColor = value < 0 ? -1 : value & 0xffffff;

		this.requestRepaint();
	}

	/**
	 * get recently used colors
	 */
	@Override
	public int[] getRecentColors() {
		return this.palette;
	}

	public void setRecentColors(int[] palette) {
		this.palette = palette;
	}

	/**
	 * This override and setSpacing both only change the swatch inset, through withSpacing.
	 */
	@Override
	public LabelButton setBackground(Length length) {
		return withSpacing(length);
	}

	@Override
	public LabelField setSpacing(Length length) {
		return withSpacing(length);
	}
}
