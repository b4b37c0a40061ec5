package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.text.StringUtils;
import app.text.TimingSettings;

/**
 * Model for a single-line text input field with caret positioning, word and
 * range selection, keyboard editing (insertion, replacement, deletion and
 * directional navigation) and mouse interaction, with horizontal scrolling to
 * keep the caret visible. {@link TextFieldView} hosts it as a widget.
 */
@SuppressWarnings("serial")
public class TextField extends SelectableRow {
	public TextField() {
		super(false, true);
		model = new TextModel();
		selection = new TextSelection();
	}

	public TextField setListener(TextFieldListener listener) {
		this.listener = listener;
		return this;
	}

	public TextField setMaxLength(int maxLength) {
		model.setMaxLength(maxLength);
		return this;
	}

	/**
	 * True within the short delay after a double click stamped editTime. The clock is masked to 28
	 * bits so the int stays non-negative, and editTime 0 means no stamp.
	 */
	private boolean isRecentEdit() {
		int t = (int) (System.currentTimeMillis() & 0x0fffffff);
		return editTime > 0 && t - editTime < TimingSettings.getShortDelay();
	}

	@Override
	public void onClick(ComponentPane host, int x, int y, int w, int h) {
		if (model.hasLayout()) {
			// A click shortly after a double click selects everything
			if (isRecentEdit()) {
				// The caret goes to the end and the anchor to the start. Clearing editTime stops a
				// further click from reselecting.
				selection.end = 0;
				selection.start = model.length();
				editTime = 0;
				host.requestRepaint();
			} else {
				moveCursor(host, model.offsetToIndex(x - scrollX, true), true);
			}
		}
	}

	@Override
	public void onDoubleClick(ComponentPane host, int x, int y, int w, int h) {
		// The first double click selects the word, and a second one within the delay selects
		// everything. The low bit keeps the stamp non-zero even when the masked clock reads 0.
		if (!isRecentEdit()) {
			selection = model.wordRange(selection);
			editTime = (int) (System.currentTimeMillis() & 0x0fffffff) | 0x01;
		} else {
			selection = model.fullRange();
			editTime = 0;
		}
		host.requestRepaint();
	}

	@Override
	public void onPress(ComponentPane host, int x, int y, int w, int h) {
		// The press is only remembered here. The anchor is set on the first drag, so a plain press
		// leaves the selection alone.
		pendingPress = model.offsetToIndex(x - scrollX, true);
	}

	@Override
	public void onDrag(ComponentPane host, int x, int y, int w, int h) {
		// On the first drag event after a press, the press index becomes the fixed end of the
		// range.
		if (pendingPress >= 0) {
			selection.end = pendingPress;
			editTime = 0;
			pendingPress = -1;
		}
		if (model.hasLayout()) {
			moveCursor(host, model.offsetToIndex(x - scrollX, true), false);
		}
	}

	@Override
	public void onRelease(ComponentPane host, int x, int y, int w, int h) {
		pendingPress = -1;
	}

	@Override
	public void onPointerLost(ComponentPane host) {
		pendingPress = -1;
	}

	
	public void onScroll(ComponentPane host, Point2 p, int dw) {
		// Each wheel step moves the caret 15 characters, clamped to the text: caret 10 with dw -1
		// gives -5, clamped to 0.
		dw = selection.start + 15 * dw;
		moveCursor(host, (dw < 0 ? 0 : dw > model.length() ? model.length() : dw), true);
	}

	@Override
	public boolean isEmpty() {
		return model.length() == 0;
	}

	public boolean hasRtlText() {
		return model.hasRtlText();
	}

	@Override
	public void paint(GraphicsPainter g, Theme theme, boolean leftToRight, int x, int y, int w, int h, int baseline, boolean foreground, boolean cursor) {
		model.computeLayout(g);
		// The text fits, so there is no scrolling and it is right-aligned unless leftToRight is set. A
		// negative totalWidth means no layout, so the whole string is measured.
		if (model.totalWidth <= w) {
			scrollOffset = 0;
			scrollX = (leftToRight ? 0 : w - (model.totalWidth < 0 ? g.stringWidth(model.text) : model.totalWidth));
		} else {
			// The offset is clamped to [w - totalWidth, 0] so no gap shows at either side, then
			// shifted just enough to keep the caret visible. With w 100, width 300 and the caret
			// at 250, the offset becomes -150.
			if (scrollOffset > 0) {
				scrollOffset = 0;
			}
			if (scrollOffset < w - model.totalWidth) {
				scrollOffset = w - model.totalWidth;
			}
			if (model.hasLayout()) {
				// leftEdges has maxLength + 1 slots, so a caret at the text end is a valid index.
				int caretX = model.leftEdges[selection.start];
				int cursorPos = caretX + scrollOffset;
				if (cursorPos < 0) {
					scrollOffset = -caretX;
				}
				if (cursorPos > w) {
					scrollOffset = w - caretX;
				}
			}
			scrollX = scrollOffset;
		}
		model.draw(g, theme, leftToRight, x, scrollX, baseline, w, foreground, selection, cursor);
	}

	@Override
	public void onFocusGained(ComponentPane host) {
		// Layout arrays exist only while focused, and the mouse handlers ignore clicks without
		// them.
		scrollOffset = 0;
		model.allocateLayout();
	}

	@Override
	public void onFocusLost(ComponentPane host) {
		model.clearLayout();
		scrollOffset = 0;
		selection.end = selection.start;
		editTime = 0;
	}

	/**
	 * Inserts the given character at the current caret, replacing any
	 * selection. The character is mirrored when the text runs right to left.
	 * 
	 * @param host
	 *            the component hosting the field
	 * @param c
	 *            the character to insert at the current caret
	 */
	@Override
	public void typeChar(ComponentPane host, char c) {
		replaceSelection(host, 0, Character.toString(model.ltrDirection ? c : StringUtils.matchingBracket(c)));
	}

	/**
	 * Determines if the field handles the given key itself; keys it does not
	 * handle are left to the host.
	 * 
	 * @param host
	 *            the component hosting this component
	 * @param key
	 *            the triggered key value
	 * @param shift
	 *            whether shift is held
	 * @param control
	 *            whether control is held
	 * @param alt
	 *            whether Alt/Option is held
	 */
	@Override
	public boolean consumesKey(ComponentPane host, int key, boolean shift, boolean control, boolean alt) {
		switch (key) {
		case 65794:
		case 65795:
		case 1287:
			return true;

		// At either end the arrows are left to the host; right to left, an arrow moves the other way
		case 66305:
		case 66307:
			// Arrows with control or alt are left to the host as well.
			return !control && !alt && (key == 66307 && !model.ltrDirection ? selection.start < model.length() : selection.start > 0);
		case 66306:
		case 66308:
			return !control && !alt && (key == 66308 && !model.ltrDirection ? selection.start > 0 : selection.start < model.length());
		}
		return false;
	}

	/**
	 * Handles the given key code for editing and navigating the content of the
	 * field. Keys without a special meaning are passed to
	 * {@link #translateKey} and the resulting character, if any, replaces the
	 * selection.
	 * 
	 * @param host
	 *            the component hosting the field
	 * @param key
	 *            the typed key
	 * @param shift
	 *            whether shift is held
	 * @param control
	 *            whether control is held
	 * @param alt
	 *            whether Alt/Option is held
	 */
	@Override
	public void handleEvent(ComponentPane host, int key, boolean shift, boolean control, boolean alt) {
		switch (key) {
		case 1287: // select all
			selection = model.fullRange();
			editTime = 0;
			host.requestRepaint();
			break;
		case 65794: // forward delete
			replaceSelection(host, 0, null);
			break;
		case 65795:
			replaceSelection(host, -1, null); // backward erase
			break;
		case 66306:
			// Without shift the anchor follows the caret; with shift it stays, extending the
			// selection.
			moveCursor(host, model.length(), !shift);
			break;
		case 66305:
			moveCursor(host, 0, !shift);
			break;
		case 66308:
			// Visual left and right swap logical direction when the text runs right to left.
			moveCursor(host, (model.ltrDirection ? selection.start + 1 : selection.start - 1), !shift);
			break;
		case 66307:
			moveCursor(host, (model.ltrDirection ? selection.start - 1 : selection.start + 1), !shift);
			break;
		default:
			char c = translateKey(key, shift, control, alt);
			if (c != 0) {
				replaceSelection(host, 0, Character.toString(model.ltrDirection ? c : StringUtils.matchingBracket(c)));
			}
		}
	}

	/**
	 * Translates the given key code to a character that replaces the current
	 * selection. The default implementation always returns the null character,
	 * meaning no input; subclasses may override it.
	 * 
	 * @param key
	 *            the triggered key code value
	 * @param shift
	 *            whether the shift key is held
	 * @param control
	 *            whether the control is held
	 * @param alt
	 *            whether the Alt/Option key is held
	 * @return a character to replace the current selection or a null character
	 */
	public char translateKey(int key, boolean shift, boolean control, boolean alt) {
		return 0;
	}

	private void moveCursor(ComponentPane host, int newLocation, boolean resetStart) {
		// Out-of-range targets and moves to the current position are ignored without a repaint.
		if (selection.start == newLocation || newLocation < 0 || newLocation > model.length()) {
			return;
		}
		selection.start = newLocation;
		if (resetStart) {
			selection.end = selection.start;
		}
		host.requestRepaint();
	}

	/**
	 * offset is 0 to remove the character after the caret and -1 for the one before it, and a null
	 * sub means delete. Nothing happens if the range leaves the text or the result would exceed
	 * maxLength.
	 */
	private void replaceSelection(ComponentPane host, int offset, String sub) {
		int newStart, newEnd, len = model.length();
		if (len == 0 && sub == null) {
			return;
		} else if (selection.hasRange()) {
			newStart = selection.getMin();
			newEnd = selection.getMax();
		} else if (sub == null) {
			newStart = selection.start + offset;
			newEnd = newStart + 1; // backwardDelete or forwardDelete
		} else {
			newStart = newEnd = selection.start; // insertion at the caret
		}

		// The result length is length - (end - start) + sub length: replacing 3..5 of 10
		// characters with "abc" gives 11.
		if (newStart < 0 || newEnd > len || (sub != null && model
				.length() - newEnd + newStart + sub.length() > model.maxLength)) {
			return;
		}
		StringBuilder b = new StringBuilder();
		if (newStart > 0) {
			b.append(model.text.substring(0, newStart));
		}
		if (sub != null) {
			b.append(sub);
		}
		if (newEnd < len) {
			b.append(model.text.substring(newEnd));
		}
		if (b.length() > model.maxLength) {
			return;
		}
		model.text = b.toString();

		selection.start = (sub == null ? newStart : newStart + sub.length());
		selection.end = selection.start;
		// Forces computeLayout to measure the new text on the next paint.
		model.totalWidth = -1;
		editTime = 0;
		if (listener != null) {
			listener.onTextChanged(this);
		}
		// insertText passes no host, so it requests no repaint.
		if (host != null) {
			host.requestRepaint();
		}
	}

	void setTextInternal(String s, int start, int end) {
		model.text = (s == null ? "" : (s.length() > model.maxLength ? s.substring(0, model.maxLength) : s));
		selection.start = (start < 0 ? 0 : (start <= model.length() ? start : model.length()));
		selection.end = (end < 0 ? selection.start : (end <= model.length() ? end : model.length()));
		editTime = 0;
		model.totalWidth = -1;
		scrollOffset = 0;
		if (listener != null) {
			listener.onTextChanged(this);
		}
	}

	public String getText() {
		return model.text;
	}

	/**
	 * Replaces the whole text of the field with the given string. A null
	 * string sets an empty string. The maximum field length is imposed. The
	 * caret is positioned at the end of the text.
	 */
	public void setText(String text) {
		// Fires only onSetText, not onTextChanged. The caret goes to the end of the possibly
		// truncated text.
		selection = model.setText(text);
		if (listener != null) {
			listener.onSetText(this);
		}
	}

	/**
	 * Retrieves the currently selected text if there is a selected range, or
	 * the whole text if there is just a caret.
	 */
	@Override
	public String getSelectedText() {
		return model.selectedText(selection);
	}

	/**
	 * Puts the given string in place of the current selection, or inserts it
	 * at the caret if nothing is selected, as if it was typed in.
	 * 
	 * @param text
	 *            the text to replace the current selection
	 */
	
	public void insertText(String text) {
		replaceSelection(null, 0, text);
	}

	TextModel model;
	TextSelection selection;
	/**
	 * editTime 0 means no double-click stamp, pendingPress -1 means no press is awaiting a drag,
	 * and scrollX is set by paint.
	 */
	int editTime = 0, scrollOffset = 0, pendingPress = -1, scrollX;
	TextFieldListener listener;
}
