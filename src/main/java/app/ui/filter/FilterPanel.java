/*
 * Base popup for filter editors. It lays out a grid with a full-width header in row 0 and Clear,
 * Apply and Close buttons across the last row. Subclasses supply onClear and onApply, which the
 * button actions call before update.
 */
package app.ui.filter;

import app.filebrowser.FrameWindow;
import app.grid.LinearLayout;
import app.text.Alignment;
import app.ui.LabelButton;
import app.ui.StyledLabel;
import app.ui.base.Length;
import app.ui.base.Style;

public abstract class FilterPanel extends FrameWindow {

	static final double splitRatio = 0.33;
	static final double padding = 0.1;
	
	StyledLabel header;
	LinearLayout layout;

	/**
	 * columns must be at least 9, otherwise the Clear button's start column, columns - 9, becomes
	 * negative.
	 */
	public FilterPanel(int columns, int rows) {
		layout = new LinearLayout(this, Length.ofPoints(splitRatio), columns)
			.setTrailingSize(Length.ofPoints(padding))
			.setSpacing(Length.ofPoints(0.02));
		header = new StyledLabel(this, layout.placeAtStartGrid(0, 0, columns, 1));
		header.setLayout(new Style(Alignment.CENTER));
		// The bottom row, rows - 1, holds Clear, Apply and Close, three cells each,
		// right-aligned. With 9 columns they start at 0, 3 and 6.
		new LabelButton(this, layout.placeAtStartGrid(columns - 9, rows - 1, 3, 1),
			new ClearAction(this, "clear"));
		new LabelButton(this, layout.placeAtStartGrid(columns - 6, rows - 1, 3, 1),
			new ApplyAction(this, "apply"));
		new LabelButton(this, layout.placeAtStartGrid(columns - 3, rows - 1, 3, 1),
			new CloseAction(this, "close"));
		initActions();
	}
	
	abstract void onClear();
	
	abstract void onApply();
}
