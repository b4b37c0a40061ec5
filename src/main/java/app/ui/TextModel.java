package app.ui;

import app.graphics.GraphicsPainter;
import app.text.AppSettings;
import app.text.StringUtils;
import app.text.SystemUtils;

/**
 * Holds the text of a field together with its per-character layout, and
 * draws it.
 */
class TextModel {
	String text = "";
	int[] leftEdges, widths;
	boolean[] rtlFlags;
	boolean ltrDirection = AppSettings.isAutoLayout(), endsWithBreak = false;
	/**
	 * totalWidth -1 marks the layout as stale. maxLength also sizes the layout arrays.
	 */
	int maxLength = 200, totalWidth = -1;

	TextSelection fullRange() {
		return new TextSelection(0, text.length());
	}

	/**
	 * Retrieves the range of the word at the given caret position. If the given
	 * range is not a caret, or no word is found before the caret, the range of
	 * the whole text is returned. Words are delimited by whitespace and by the
	 * ends of the text.
	 * 
	 * @param range
	 *            the currently set range or caret position
	 * @return the range of the word at the specified range
	 */
	TextSelection wordRange(TextSelection range) {
		// p is the character before the caret; a caret at 0 looks at the first character.
		int p = (range.start < 1 ? 0 : range.start - 1);
		if (range.start == range.end && p < text.length() && !StringUtils.isWhitespace(text.charAt(p))) {
			range = new TextSelection(range.start, range.end);
			// end moves back to the start of the word and start forward past its end, so start
			// ends up the larger.
			while (range.end > 0 && !StringUtils.isWhitespace(text.charAt(range.end - 1))) {
				--range.end;
			}
			while (range.start < text.length() && !StringUtils.isWhitespace(text.charAt(range.start))) {
				++range.start;
			}
			return range;
		}
		return new TextSelection(0, text.length());
	}

	public String selectedText(TextSelection selection) {
		return selection.hasRange() ? text.substring(selection.getMin(), selection.getMax()) : text;
	}

	boolean hasLayout() {
		return leftEdges != null;
	}

	int length() {
		return text.length();
	}

	boolean hasRtlText() {
		return StringUtils.isBlank(this.text);
	}

	void setMaxLength(int value) {
		// Clamped to 1..1000, so 0 gives 1 and 5000 gives 1000. The text is cleared as well.
		maxLength = (value < 1 ? 1 : (value > 1000 ? 1000 : value));
		text = "";
		totalWidth = -1;
	}

	TextSelection setText(String text) {
		this.text = (text == null ? "" : (text.length() > maxLength ? text.substring(0, maxLength) : text));
		totalWidth = -1;
		return new TextSelection(this.text.length(), this.text.length());
	}

	void allocateLayout() {
		// One extra slot holds the caret position after the last character.
		leftEdges = new int[maxLength + 1];
		widths = new int[maxLength + 1];
		rtlFlags = new boolean[maxLength + 1];
		totalWidth = -1;
	}

	void clearLayout() {
		leftEdges = null;
		widths = null;
		rtlFlags = null;
		totalWidth = -1;
	}

	/**
	 * (Re)lays out the bidirectional text using the given graphics context.
	 * Layout is done only if the layout is allocated and not yet computed.
	 * 
	 * @param g
	 *            the canvas for the text
	 */
	void computeLayout(GraphicsPainter g) {
		// Runs only while focused and after the text or its size changed.
		if (leftEdges == null || totalWidth >= 0) {
			return;
		}
		int[] visIndices = SystemUtils.visualIndices(text);
		int logIndex;
		totalWidth = 0;
		for (int i = 0, maxi = text.length(); i < maxi; ++i) {
			// The low 24 bits give the logical index of the i-th visual character; the higher bits
			// carry flags.
			logIndex = (visIndices[i] & 0xffffff);
			final int w = g.charWidth(text.charAt(logIndex));
			leftEdges[logIndex] = totalWidth;
			widths[logIndex] = w;
			rtlFlags[logIndex] = (visIndices[i] & 0x1000000) == 0;
			totalWidth += w;
		}
		if (text.length() > 0) {
			ltrDirection = ((visIndices[0] & 0x2000000) == 0);
			endsWithBreak = ((visIndices[0] & 0x4000000) != 0);
			// Caret slot after the last character, taken from the edge of the last logical
			// character.
			leftEdges[text.length()] = leftEdges[text.length() - 1]
					+ (rtlFlags[text.length() - 1] ? widths[text.length() - 1] : 0);
		} else { // single blank caret position
			ltrDirection = AppSettings.isAutoLayout();
			endsWithBreak = false;
			// Empty text leaves totalWidth at 0.
			leftEdges[0] = 0;
			widths[0] = 0;
			return;
		}
	}

	/**
	 * Converts a horizontal offset from the left edge of the text to a caret
	 * index. The half of the character hit decides on which side of it the
	 * caret goes.
	 * 
	 * @param offset
	 *            the horizontal offset from the left edge
	 * @param toggle
	 *            whether offsets outside the text map to its start or end
	 *            instead of -1
	 * @return the logical caret position in the text or -1 if outside
	 */
	int offsetToIndex(int offset, boolean toggle) {
		int textEnd = text.length(), caretIndex;
		// Without a layout totalWidth is -1, so every non-negative offset takes the second branch.
		if (offset < 0) {
			return toggle ? (ltrDirection ? 0 : text.length()) : -1;
		} else if (offset >= totalWidth) {
			return toggle ? (ltrDirection ? text.length() : 0) : -1;
		}
		for (caretIndex = 0; caretIndex < textEnd; ++caretIndex) {
			if (leftEdges[caretIndex] <= offset
					&& offset <= leftEdges[caretIndex] + widths[caretIndex]) {
				// The left half of a character gives adjust 1. With edge 10 and width 8, offset 12
				// is in the left half: the index is i when the flag is set, and i + 1 otherwise.
				int adjust = (offset < leftEdges[caretIndex] + widths[caretIndex] / 2 ? 1 : 0);
				return (rtlFlags[caretIndex] ? (adjust == 0 ? caretIndex + 1 : caretIndex)
						: (adjust == 0 ? caretIndex : caretIndex + 1));
			}
		}
		// Reached only for offsets that no character covers.
		return -1;
	}

	/**
	 * Returns the top of a line of text with the given baseline.
	 * 
	 * @param g
	 *            the canvas used for the layout
	 * @param o
	 *            the baseline
	 * @return the top of the line
	 */
	int toLocalLeft(GraphicsPainter g, int o) {
		return o - g.getAscent();
	}

	/**
	 * Returns the bottom of a line of text with the given baseline.
	 * 
	 * @param g
	 *            the canvas used for the layout
	 * @param o
	 *            the baseline
	 * @return the bottom of the line
	 */
	int toLocalRight(GraphicsPainter g, int o) {
		return o + g.getDescent();
	}

	/**
	 * Draws the text with its selection and caret. Without a layout the text
	 * is drawn as a whole.
	 * 
	 * @param g
	 *            the graphics context to draw to
	 * @param theme
	 *            the theme
	 * @param leftAligned
	 *            whether or not the target layout is left-aligned
	 * @param leftEdge
	 *            the left horizontal position of the text
	 * @param scrollX
	 *            the horizontal scroll offset
	 * @param baseline
	 *            the baseline of the text
	 * @param width
	 *            the maximum width of the drawing area
	 * @param useForegroundColor
	 *            whether the field is drawn in its focused colors, with the
	 *            selection shown
	 * @param selection
	 *            the selection range if any
	 * @param drawCaret
	 *            whether or not to draw the caret
	 */
	public void draw(GraphicsPainter g, Theme theme, boolean leftAligned, int leftEdge, int scrollX, int baseline, int width, boolean useForegroundColor, TextSelection selection, boolean drawCaret) {
		// View x of text-space x 0.
		int _origin_left = leftEdge + scrollX;
		g.setStrokeColor(useForegroundColor ? theme.focused.text : theme.input.text);
		int top = toLocalLeft(g, baseline);
		int bottom = toLocalRight(g, baseline);
		if (leftEdges != null) {
			int descent = g.getDescent();
			for (int i = text.length() - 1; i >= 0; --i) {
				final int charLeft = _origin_left + leftEdges[i];
				// Only characters at or near the visible area are drawn
				if (charLeft + widths[i] >= leftEdge - descent && charLeft <= leftEdge + width + descent) {
					if (useForegroundColor) {
						// Highlights min <= i < max, whatever the order of the two ends.
						if (selection.end != selection.start && (selection.end <= i && i < selection.start || selection.start <= i && i < selection.end)) {
							g.setFillColor(theme.input.highlight);
							g.drawRect(charLeft, top, widths[i], bottom - top);
							g.setStrokeColor(theme.focused.text);
						}
					}
					g.drawText(Character.toString(rtlFlags[i] ? text.charAt(i) : StringUtils.matchingBracket(text.charAt(i))), charLeft, baseline);
				}
			}
			if (drawCaret) {
				g.setScale((double) theme.sizes.lineWidth);
				g.setStrokeColor(theme.input.accent);
				// The caret sits on the character's left edge when its flag is set, otherwise on
				// its right edge.
				int x = _origin_left + leftEdges[selection.start];
				final int direction;
				if (rtlFlags[selection.start]) {
					direction = 1;
				} else {
					x = x + widths[selection.start];
					direction = -1;
				}
				g.drawLine(x, top, x, bottom);
				// With endsWithBreak the caret gets a tick in the caret direction. A direction
				// change at the caret also draws a second caret at the previous character.
				if (endsWithBreak && selection.start < text.length()) {
					g.drawLine(x, bottom, x + direction * g.getDescent(), bottom);
					if (selection.start > 0 && rtlFlags[selection.start - 1] != rtlFlags[selection.start]) {
						int px = _origin_left + leftEdges[selection.start - 1];
						if (rtlFlags[selection.start - 1]) {
							px = px + widths[selection.start - 1];
						}
						g.drawLine(px, top, px, bottom);
						g.drawLine(px, bottom, px + direction * g.getDescent(), bottom);
					}
				}
				// Restores the default scale for later drawing.
				g.setScale(1.0d);
			}
			return;
		}
		g.drawText(text, _origin_left, baseline);
	}
}
