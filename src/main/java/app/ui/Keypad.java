/*
 * Pop-up numeric keypad dialog for a number field. The constructor builds a four-column grid.
 * Digits 1–9 fill three rows with 7–9 on top, minus, zero and the decimal point fill the last row,
 * and home, end and backspace sit in the fourth column. Each button is a LabelField whose KeyCell
 * computes its bounds from margin, buttonSize and gap. show records the pane and field the keys
 * act on, rescales the grid and places the dialog. Keys do nothing until show has run.
 */
package app.ui;

import app.graphics.BoundingBox;
import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.grid.AnchorPlacement;
import app.text.AppSettings;
import app.ui.base.Length;
import app.ui.base.PrimaryHFilter;

/*
	Number keypad widget for NumberField.
 */
class Keypad extends DialogWindow {

	static final double SIZE_RATIO = 0.35;

	// placement passed to the dialog
	AnchorPlacement layout = (AnchorPlacement) registrar;

	// currently focused component
	ComponentPane target;
	NumberField numberField;

	int margin;
	int buttonSize;
	int gap;

	Keypad(BaseWindow frame) {
		super(frame, new AnchorPlacement().setMargin(Length.ofPoints(0.03)));

		setBackground(new PrimaryHFilter());

		// initial values (later updated in show())
		margin = 2;
		gap = 2;
		buttonSize = 30;

		// add predefined buttons
		for (int j = 0; j < 3; j++)
			for (int i = 0; i < 3; i++)
				addKey(i, 2 - j, (char) (i + j * 3 + '1'));
		addKey(0, 3, '-');
		addKey(1, 3, '0');
		addKey(2, 3, '.', theme.glyphs.getGlyph(KeyGlyphs.GLYPH_DECIMAL_SEPARATOR));
		// home
		addButton(3, 0, 1, 66305, new TextLabel2(theme, KeyGlyphs.GLYPH_HOME));
		// end
		addButton(3, 1, 1, 66306, new TextLabel2(theme, KeyGlyphs.GLYPH_END));
		// backspace
		addButton(3, 3, 1, 65795, new TextLabel2(theme, KeyGlyphs.GLYPH_BACKSPACE));
	}

	void addKey(int x, int y, char ch) {
		addKey(x, y, ch, new TextItem(ch));
	}

	void addKey(int x, int y, char ch, TextItem g) {
		new LabelField(this, new KeyCell(this, x, y, 1, 1), new TextLabel2(theme, g), new CharKey(this, ch));
	}

	/**
	 * h is the row span, and the code goes to NumberField.handleEvent, which treats these values
	 * as home, end and backspace.
	 */
	void addButton(int x, int y, int h, int code, Drawable g) {
		new LabelField(this, new KeyCell(this, x, y, 1, h), g, new CodeKey(this, code));
	}

	void show(ComponentPane pane, NumberField field, BoundingBox bounds) {

		// Set before the dialog appears, so CharKey and CodeKey find a target.
		target = pane;
		numberField = field;

		// update grid parameters
		margin = AppSettings.scaled(0.04);
		gap = AppSettings.scaled(0.02);
		buttonSize = AppSettings.scaled(0.36);

		// update size
		layout.placeSizedWithOffset(gridSize(4), gridSize(4), pane, bounds);

		// show
		show(pane);
	}

	Length gridSize(int length) {
		// Four cells with buttonSize 30, gap 2 and margin 2 give 4*32 - 2 + 4 = 130.
		return Length.fixed(length * (buttonSize + gap) - gap + 2 * margin);
	}

	@Override
	public void onPaint(GraphicsPainter graphics, int w, int h) {

		// background
		graphics.setStrokeColor(theme.window.background);
		graphics.drawRect(0, 0, w, h);

		// border
		if (theme.window.border != -1) {
			// A border value of -1 means no border is drawn.
			graphics.setStrokeColor(theme.window.border);
			graphics.drawInsetRect(0, 0, w, h, -1);
		}

	}

}
