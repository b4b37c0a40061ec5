package app.ui;

/**
 * Encapsulates a range of text selection for the text cursor. A range can be a
 * caret or a general selected range.
 */
class TextSelection {
	TextSelection() {
		end = start;
	}

	TextSelection(int start, int end) {
		this.start = start;
		this.end = end;
	}

	boolean hasRange() {
		return start != end;
	}

	int getMin() {
		return (start < end ? start : end);
	}

	int getMax() {
		return (start > end ? start : end);
	}

	/**
	 * start is the caret and end the anchor, which may lie on either side.
	 */
	int start, end;
}
