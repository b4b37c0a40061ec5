package app.ui;

import app.calendar.Unit;
import app.graphics.GraphicsPainter;
import app.text.Alignment;
import app.text.FeatureFlags;
import app.ui.base.PrefStore;

public class NumberField extends SelectableRow {

	public static final String OPEN_KEY = "GUI.Number.Open";

	private static final String ASSIST_KEY = "Framework.Number.Assistance";

	// powers of 10 from 10^0 to 10^16
	private static final double[] POWERS_OF_TEN = {1, 10, 100, 1000, 10000, 100000, 1e6, 1e7, 1e8,
			1e9, 1e10, 1e11, 1e12, 1e13, 1e14, 1e15, 1e16};

	// length limit for text entered by typing
	private static final int MAX_DIGITS = 15;

	// separator placed between the displayed characters
	private static final char ZERO_WIDTH_SPACE = '\u200B';

	// true if keypad assistance enabled in the frame
	static boolean assistanceEnabled = true;

	// frame settings
	static PrefStore settings;

	// keypad shared by all number fields
	static Keypad keypad;

	// set assistance for all keypads
	public static void setAssistanceEnabled(boolean enable) {
		assistanceEnabled = enable;
		// Before any field is attached there is no store, so the flag changes only in memory.
		if (settings != null)
			settings.putBoolean(ASSIST_KEY, enable);
	}

	public static boolean isAssistanceEnabled() {
		return assistanceEnabled;
	}

	@Override
	public void attach(ComponentPane pane) {
		// Settings come from the first attached pane's host and stay shared by all fields.
		if (settings == null) {
			settings = pane.host.settings;
			// A stored preference wins; the current flag is only the default.
			assistanceEnabled = settings.getBooleanOr(ASSIST_KEY, assistanceEnabled);
		}
	}

	Drawable label;

	// physical display for the number
	String display;

	// number text
	String text;

	// the reference unit for display/save values
	Unit unit = Unit.DEFAULT_UNIT;

	// caret position
	int caret;
	// caret x position offset to create a scroll effect
	int scrollOffset;

	// text alignment
	Alignment alignment;

	// char offsets for all positions
	int[] charEdges;

	// stored text size
	int textWidth;

	// offset for the content
	int textOffset;

	// true until the first click after a focus change
	boolean resetScroll;

	public NumberField() {
		super(true, true);
		display = "";
		text = "";
		caret = 0;
		scrollOffset = 0;
		alignment = Alignment.RIGHT;
		resetScroll = true;
	}

	// listener notified of value changes
	InputHandler2 listener;

	public NumberField setListener(InputHandler2 listener) {
		this.listener = listener;
		return this;
	}

	public NumberField setAlignment(Alignment alignment) {
		this.alignment = alignment;
		return this;
	}

	public void initButton() {
		sideButton = new KeypadButton(this, new TextLabel(OPEN_KEY, KeyGlyphs.GLYPH_SQUARE));
	}

	@Override
	public void paint(GraphicsPainter p, Theme theme, boolean leftToRight, int x0, int y0, int w1, int h,
			int y1, boolean hot, boolean focused) {

		// unit display
		if (display.length() > 0 || icon == null || icon instanceof EmptyDrawable) {
			// The unit symbol is drawn only when there is text or no visible icon.
			if (hasIcon() && unit.getSymbol().length() > 0) {
				p.setColor(theme.cursorColor);
				p.setStrokeColor(theme.palette.unit);
				int unitX = x0 + alignment.offset(w1, p.textWidth(unit.getSymbol()));
				p.drawText(unit.getSymbol(), unitX, y0 + p.getAscent() + p.getLeading());
				// the value is laid out, in the plain font, in the width the unit leaves
				w1 -= p.textWidth(unit.getSymbol()) + p.charWidth(' ');
				p.setColor(theme.plainColor);
			}
		}

		// measure text length
		textWidth = p.stringWidth(display);

		// measure intermediate char ends
		if (charEdges == null) {
			// Edges are cached until updateDisplay clears them, and are indexed by caret, which
			// stays within 0..text.length().
			int len = text.length();
			charEdges = new int[len + 1];
			charEdges[0] = 0;
			charEdges[len] = textWidth;
			for (int i = 1; i < len; i++) {
				// Every text char has one separator char before it in display, so text index i
				// maps to display index 2*i. For i=2 this measures display chars 0..3, which are
				// the first two text chars with their separators.
				int j = i * 2;
				charEdges[i] = p.stringWidth(display.substring(0, j));
			}
		}

		// current caret position in pixels
		int startX = charEdges[caret];

		// post-processing for scrolling text
		// left indent position for the text is stored in textOffset
		if (textWidth <= w1) {
			// Text that fits is placed by alignment and never scrolls.
			scrollOffset = 0;
			textOffset = alignment.offset(w1, textWidth);
		}
		else {
			// increase if hit left border
			if (scrollOffset > 0)
				scrollOffset = 0;
			// increase if shifted out of view
			if (scrollOffset < w1 - textWidth)
				scrollOffset = w1 - textWidth;
			// scroll if caret goes out of view
			int caretPos = scrollOffset + startX;
			// scrollOffset is first clamped to [w1 - textWidth, 0], then moved until the caret is
			// in view. With w1=100, textWidth=150 and offset -50, a caret at startX=20 gives -30,
			// so the offset becomes -20.
			if (caretPos < 0)
				scrollOffset = -startX;
			if (caretPos > w1)
				scrollOffset = w1 - startX;
			textOffset = scrollOffset;
		}

		int textX = x0 + textOffset;

		p.setStrokeColor(hot ? theme.selection.text : theme.palette.text);
		p.drawText(display, textX, y1);

		if (focused) {
			p.setScale(theme.sizes.scale);
			p.setStrokeColor(theme.palette.caret);
			p.drawLine(textX + startX, caretTop(p, y1), textX + startX, caretBottom(p, y1));
		}

	}

	@Override
	public void onClick(ComponentPane pane, int mouseX, int mouseY, int buttonCode,
			int clicks) {
		if (charEdges != null) {
			int len = text.length();
			int x = mouseX - textOffset;
			// first outside
			if (x < 0) {
				// The first click after a focus change does not move the caret when it lands left
				// of the text.
				if (!resetScroll)
					setCaret(pane, 0);
			}
			else if (x < textWidth) {
				for (int i = 0; i < len; i++) {
					// measure
					if (x <= charEdges[i + 1]) {
						int w = charEdges[i + 1] - charEdges[i];
						// The caret goes to the nearer edge of the char under x. With edges 10 and
						// 20, x=14 gives i and x=16 gives i+1.
						setCaret(pane, x < charEdges[i] + (w / 2) ? i : i + 1);
						break;
					}
				}
			}
			// last outside
			else
				setCaret(pane, len);
		}
		resetScroll = false;
	}

	@Override
	public void typeChar(ComponentPane pane, char ch) {
		// Typed chars are always inserted at the caret.
		insertChar(pane, 0, ch);
	}

	@Override
	public boolean consumesKey(ComponentPane pane, int action, boolean shiftClick, boolean ctrlClick,
			boolean altClick) {
		switch (action) {
			// delete, backspace
			case 65794:
			case 65795: {
				// These are always consumed, even when there is nothing to delete.
				return true;
			}
			// home, left
			case 66305:
			case 66307: {
				// Consumed only when the caret can move and no modifier is held, so other keys
				// reach the container.
				if (!ctrlClick && !altClick && caret > 0)
					return true;
				else
					return false;
			}
			// end, right
			case 66306:
			case 66308: {
				if (!ctrlClick && !altClick && caret < text.length())
					return true;
				else
					return false;
			}
			// Any action with a bit of 0x300 set closes the shared keypad, and the key is still
			// not consumed.
			default: {
				// hide opened keypad when pressing keyboard control buttons
				if (keypad != null && keypad.isShowing() && (action & 0x300) != 0)
					keypad.detachDialog();
				return false;
			}
		}
	}

	@Override
	public void handleEvent(ComponentPane pane, int action, boolean shiftClick, boolean ctrlClick,
			boolean altClick) {
		switch (action) {
			// delete
			case 65794: {
				// A change of 0 removes the char at the caret, and -1 removes the char before it.
				moveCaret(pane, 0);
				break;
			}
			// backspace
			case 65795: {
				moveCaret(pane, -1);
				break;
			}
			// home
			case 66305: {
				// Pressing home at position 0 jumps past a leading sign.
				if (caret == 0 && text.length() > 0) {
					// double home - right after + or -
					char ch = text.charAt(0);
					setCaret(pane, ch == '-' || ch == '+' ? 1 : 0);
				}
				else
					setCaret(pane, 0);
				break;
			}
			// end
			case 66306: {
				setCaret(pane, text.length());
				break;
			}
			// left
			case 66307: {
				// setCaret rejects moves past either end.
				setCaret(pane, caret - 1);
				break;
			}
			// right
			case 66308: {
				setCaret(pane, caret + 1);
				break;
			}
		}
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void setText(String t) {
		try {
			String t2 = t.trim();
			// A comma is accepted as the decimal point, and the value is taken in the field's
			// unit, not in base units.
			double value = Double.parseDouble(t2.replace(',', '.'));
			// Input that is not finite or does not parse leaves the text unchanged and fires no
			// listener.
			if (!Double.isFinite(value))
				return;
			formatValue(value);
			if (listener != null)
				listener.onRelease(this);
		}
		catch (NumberFormatException ex) {
			// do nothing
		}
	}

	/// units

	public Unit getUnit() {
		return unit;
	}

	public void setUnit(Unit unit) {
		// Reads the value in base units through the old unit, then formats it in the new one.
		// Empty text gives NaN and so stays empty.
		setValue(getValue(), unit == null ? Unit.DEFAULT_UNIT : unit);
	}

	public void setValue(double value, Unit unit) {
		this.unit = unit == null ? Unit.DEFAULT_UNIT : unit;
		setValue(value);
	}

	public void setValue(double value) {
		// A value that is not finite skips conversion and formats to empty text.
		if (Double.isFinite(value))
			value = unit.fromBase(value);
		formatValue(value);
		if (listener != null)
			listener.onPress(this);
	}

	/**
	 * Formats the value into the text.
	 */
	void formatValue(double value) {
		StringBuilder sb = new StringBuilder();
		if (Double.isFinite(value)) {
			boolean neg = false;
			// change sign
			if (value < 0) {
				value *= -1;
				neg = true;
			}
			// decimal representation
			if (!unit.isInRange(value)) {
				int decimal, skipEmpty = 1;
				if (unit.getDigits() > 0) {
					// The digit count is capped at 16 to stay inside POWERS_OF_TEN.
					decimal = unit.getDigits() < POWERS_OF_TEN.length ? unit.getDigits() : POWERS_OF_TEN.length - 1;
					value = Math.abs(value) * POWERS_OF_TEN[decimal];
					// with 7 or more decimals, trailing zeros are dropped
					skipEmpty = unit.getDigits() < 7 ? 1 : 0;
				}
				else {
					decimal = 0;
					value = Math.abs(value);
				}
				long i = Math.round(value);
				int k = 0;
				// Digits are emitted right to left. k <= decimal forces a leading zero, so 0.05
				// with 2 digits becomes 5 and then "0.05".
				while (k <= decimal || i > 0) {
					// When skipEmpty is 0, zeros and the point are dropped until a nonzero digit
					// appears. With 7 digits, 3.5 gives "3.5" and 3 gives "3".
					if (k == decimal && decimal > 0) {
						if (skipEmpty != 0)
							sb.insert(0, '.');
						skipEmpty = 1;
					}
					int digit = (int) (i % 10);
					if (digit == 0) {
						if (skipEmpty != 0)
							sb.insert(0, '0');
					}
					else {
						sb.insert(0, (char) ('0' + digit));
						skipEmpty = 1;
					}
					i /= 10;
					k++;
				}
				if (neg)
					sb.insert(0, '-');
			}
			// imperial representation
			else {
				if (neg)
					sb.append('-');
				// Feet and inches: 5.5 gives "5'6", and 5.99 rounds to 12 inches, which rolls over
				// to "6".
				int x = (int) Math.floor(value);
				// store inches
				int y = (int) Math.round((value - x) * 12);
				if (y > 11) {
					x++;
					y = 0;
				}
				sb.append(x);
				if (y > 0) {
					sb.append('\'');
					sb.append(y);
				}
			}
		}
		// apply
		text = sb.toString();
		// Any reformat moves the caret to the end and resets scrolling.
		caret = text.length();
		scrollOffset = 0;
		updateDisplay();
	}

	/**
	 * Reads the value currently displayed in the appropriate units.
	 * @return value in base units
	 */
	public double getValue() {
		// read decimal number
		int len = text.length();
		// Empty text, or text with no digits such as "-", reads as NaN.
		if (len > 0 && validate(text) == 1) {
			double sign = 1;
			double iPart = 0;
			double fPart = 0;
			boolean main = true;
			for (int i = 0; i < len; i++) {
				char ch = text.charAt(i);
				switch (ch) {
					case '-': {
						sign = -1;
						break;
					}
					case '.': {
						// After the point, fPart grows by ten per digit while iPart takes every
						// digit. "3.50" gives 350/100 = 3.5, and "3." reads as 3.
						fPart = 1;
						break;
					}
					case '\'': {
						main = false;
						break;
					}
					default: {
						if (ch >= '0' && ch <= '9') {
							if (main) {
								iPart = iPart * 10 + ((double) ch - '0');
								fPart *= 10;
							}
							else
								fPart = fPart * 10 + ((double) ch - '0');
						}
						break;
					}
				}
			}
			// decimal representation
			if (main) {
				double value = sign * (fPart > 1 ? iPart / fPart : iPart);
				return unit.toBase(value);
			}
			// imperial representation
			else {
				// In "5'6" the digits after the apostrophe are inches: 5 + 6/12 = 5.5.
				double value = sign * (iPart + fPart / 12);
				return unit.toBase(value);
			}
		}
		return Double.NaN;
	}

	/*
	 * Returns 1 for a correct number or empty text, 0 when there are no digits and -1 for incorrect.
	 */
	int validate(String s) {
		// Returns 1 for empty text, so clearing the field counts as a complete value.
		int l = s.length();
		if (l == 0)
			return 1;
		int numDigits = 0;
		int denumDigits = 0;
		// separator already seen
		boolean decimal = false;
		for (int i = 0; i < l; i++) {
			char ch = s.charAt(i);
			switch (ch) {
				// sign
				case '-':
				case '+':
				case ZERO_WIDTH_SPACE: {
					// A sign or separator is allowed only at index 0.
					if (i > 0)
						return -1;
					break;
				}
				// switches
				case '.':
				case '\'': {
					// Only one '.' or apostrophe is allowed in total, so "1.2.3" and "1'2.3" are
					// -1.
					if (decimal)
						return -1;
					decimal = true;
					break;
				}
				// digits
				default: {
					if (ch < '0' || ch > '9')
						return -1;
					if (decimal)
						denumDigits++;
					else
						numDigits++;
					break;
				}
			}
		}
		// all good
		if (numDigits == 0 && denumDigits == 0)
			return 0;
		return 1;
	}

	// updates display text
	void updateDisplay() {
		// reset offsets
		charEdges = null;
		StringBuilder sb = new StringBuilder();
		int l = text.length();
		int s = 0;
		int e = -1;
		// place thousand separators
		if (l > 0) {
			char ch = text.charAt(0);
			if (ch == '-' || ch == '+')
				s++;
			// end of whole part
			e = text.indexOf('.');
			if (e < 0) {
				e = text.indexOf('\'');
			}
		}
		if (e < 0)
			e = l;
		// A whole part of 4 digits or fewer is not grouped, so "1234" stays as it is.
		if (e <= s + 4)
			s = 1000;
		for (int i = 0; i < l; i++) {
			char ch = text.charAt(i);
			// space as thousands separator, zero-width space otherwise
			if (ch >= '0' && ch <= '9') {
				// Spaces go where the remaining whole digits are a multiple of 3: "12345" shows as
				// "12 345". The output is always twice the text length, which charEdges relies on.
				sb.append(i > s && i < e && (e - i) % 3 == 0 ? ' ' : ZERO_WIDTH_SPACE);
				sb.append(ch);
			}
			else {
				sb.append(ZERO_WIDTH_SPACE);
				// localized decimal separator
				sb.append(ch == '.' ? FeatureFlags.getDecimalSeparator() : ch);
			}
		}
		display = sb.toString();
	}

	//// modifiers ////

	private void moveCaret(ComponentPane pane, int change) {
		insertChar(pane, change, (char) 0);
	}

	private void insertChar(ComponentPane pane, int change, char ch) {

		// check if nothing to change
		int len = text.length();
		// Deleting from empty text is a no-op.
		if (len == 0 && ch == 0)
			return;

		// start, end index
		int s, e;

		// ch 0 marks a deletion of the char at caret+change.
		if (ch == 0) {
			// removing a character
			s = caret + change;
			e = s + 1;
		}
		else {
			// inserting a character
			s = caret;
			e = caret;
		}

		// validate
		if (s < 0 || e > len)
			return;

		// construct a new string
		StringBuilder sb = new StringBuilder();
		// Backspace at 0 gives s=-1 and delete at the end gives e=len+1; both are rejected.
		if (s > 0)
			sb.append(text.substring(0, s));
		if (ch != 0)
			sb.append(ch == ',' ? '.' : ch);
		if (e < len)
			sb.append(text.substring(e));
		String t = sb.toString();
		int code = validate(t);

		// save
		if (code < 0 || ch != 0 && t.length() >= MAX_DIGITS)
			return;
		// Only insertions are length-limited, so typed text stays at 14 chars or fewer. Invalid
		// results are dropped.
		text = t;
		caret = ch == 0 ? s : s + 1;
		updateDisplay();

		// notify
		if (pane != null)
			pane.requestRepaint();
		// Partial input such as "-" is shown but not reported to the listener.
		if (listener != null && code == 1)
			listener.onRelease(this);

	}

	private void setCaret(ComponentPane pane, int caret) {
		// Out-of-range or unchanged positions are ignored. pane must be non-null when the caret
		// changes.
		if (this.caret != caret && caret >= 0 && caret <= text.length()) {
			this.caret = caret;
			int i = -1;
			pane.requestRepaint();
		}
	}

	@Override
	public boolean isChecked() {
		// true when the text is empty
		if (text.length() == 0)
			return true;
		else
			return false;
	}

	@Override
	public void onFocusGained(ComponentPane pane) {
		resetScroll = true;
	}

	@Override
	public void onFocusLost(ComponentPane pane) {
		// close the keypad if open
		if (keypad != null && keypad.isShowing())
			keypad.detachDialog();
		// The keypad is shared, so losing focus closes it for every field.
		resetScroll = true;
		super.onFocusLost(pane);
	}

}
