package app.ui;

import app.graphics.TextItem;

/**
 * Board shown by GameBoardView: rows of ten cells, the values to mark,
 * and a callback for the picked cell.
 */

public abstract class DigitPicker {
	TextItem label;
	int size, // rows, 1-20
		marked; // added to the picked value in the header sum, or -1
	int[] values;
	boolean flipped; // rows drawn bottom-up

	public DigitPicker(int size, TextItem label, int... values) {
		// Rows are drawn bottom-up unless stated.
		this(size, label, true, values);
	}

	public DigitPicker(int size, TextItem label, boolean flipped, int... values) {
		this.label = label != null ? label : new TextItem();
		// Clamped to 1..20, e.g. 0 gives 1 and 25 gives 20.
		this.size = size <= 1 ? 1 : size > 20 ? 20 : size;
		this.flipped = flipped;
		// The array is kept as passed, so later changes to it show on the next paint.
		this.values = values;

		// -1 hides the sum in the header.
		marked = -1;
	}

	public DigitPicker setMarked(int marked) {
		this.marked = marked;
		return this;
	}

	public abstract void onPick(int value);
}
