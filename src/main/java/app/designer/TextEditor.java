package app.designer;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextMetrics;
import app.ui.CellState;
import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.ScrollPane;
import app.ui.base.ColorFilter;

/**
 * Script editor with syntax highlighting.  It is a {@link ScrollPane} that
 * renders its text with per-character styling (parentheses, quotes), line
 * numbers, a caret and an optional selection highlight.
 *
 * <p>Text is stored in a fixed 2000-character buffer with a table of 99
 * line-end offsets.  The {@link #charFlags} parallel array carries bit-packed
 * metadata used by the painter:</p>
 * <ul>
 *   <li><b>DEPTH_MASK / PAIR_MASK / PAIR_SHIFT</b> — parenthesis nesting
 *       depth and the id shared by a matched parenthesis pair.</li>
 *   <li><b>FLAG_PAREN / FLAG_PAREN_OPENING / FLAG_BUG / FLAG_QUOTED</b>
 *       — parenthesis, opening parenthesis, parenthesis without a partner,
 *       and inside-string respectively.</li>
 * </ul>
 *
 * <p>{@link #setText(String)} and {@link #replaceSelection(String)} convert
 * CR and CRLF line endings to LF before loading.  The typing path in
 * {@link EditorKeyListener#typeChar(char)} only accepts LF and characters
 * from space upwards.</p>
 */
public class TextEditor extends ScrollPane {

    /** Maximum characters the underlying buffer holds. */
    static final int MAX_TEXT_LENGTH = 2000;
    /** Size of the line-end table. */
    static final int MAX_LINES = 99;

    /** Low 12 bits of a {@link #charFlags} entry: the parenthesis nesting depth. */
    static final int DEPTH_MASK = 4095;
    /** Bits 12–23 of a {@link #charFlags} entry: the id of a matched parenthesis pair. */
    static final int PAIR_MASK = 16773120;
    /** Shift of the pair id within a {@code charFlags} entry. */
    static final int PAIR_SHIFT = 12;
    /** Character is a parenthesis. */
    static final int FLAG_PAREN = 16777216;
    /** Set on opening parentheses. */
    static final int FLAG_PAREN_OPENING = 33554432;
    /** Parenthesis that doesn't match anything — error highlight. */
    static final int FLAG_BUG = 67108864;
    /** Inside a quoted string. */
    static final int FLAG_QUOTED = 134217728;

    /** Source text (padded with spaces past {@link #textLength}). */
    char[] text = new char[MAX_TEXT_LENGTH];
    /** Parallel per-character flag array ({@code charFlags[i]} belongs to char {@code i}). */
    int[] charFlags = new int[2001];
    /** Line-end offsets — {@code lineEnds[k]} is the exclusive end of line {@code k}. */
    int[] lineEnds = new int[MAX_LINES];

    /** Logical length of {@link #text}. */
    int textLength;
    /** Cursor offset (caret position). */
    int cursor;
    /** Selection anchor (equals {@link #cursor} when no selection is active). */
    int selectionAnchor = 0;
    /** Number of lines currently laid out. */
    int lineCount;
    /** Widest line in cells (drives horizontal scrollbar). */
    int maxLineWidth;
    /** Cell width and line height in pixels, recomputed on style refresh. */
    int charWidth;
    int lineHeight;
    /** Per-code color filters cached from the active theme on style refresh. */
    ColorFilter textStyle;
    ColorFilter parenthesisStyle;
    ColorFilter bugStyle;
    ColorFilter pairStyle;

    /**
     * Constructs an empty text editor attached to {@code parent}.
     */
    TextEditor(ContainerWidget parent, Layer state) {
        super(parent, state);
        this.cursor = 0;
        this.textLength = 0;
        new EditorMouseListener(this);
        new EditorKeyListener(this);
        updateOpaque();
    }

    @Override
    protected boolean allowsHorizontal() {
        return false;
    }

    @Override
    public void updateOpaque() {
        super.updateOpaque();
        this.textStyle = this.theme.color("text", this.theme.textColor);
        this.parenthesisStyle = this.theme.color("parenthesis", this.theme.textColor);
        this.bugStyle = this.theme.color("bug", this.theme.textColor);
        this.pairStyle = this.theme.color("pairs", this.theme.textColor);
        if (this.scrollState != null) {
            TextMetrics metrics = new TextMetrics(this.theme.monoFont);
            this.charWidth = metrics.charWidth('m');
            this.lineHeight = metrics.getAscent() + metrics.getDescent();
            this.scrollState.trackWidth = 4 * this.charWidth;
            this.scrollState.trackHeight = 4;
            this.scrollState.topBound = 4;
            this.scrollState.bottomOffset = 4;
        }
    }

    /**
     * Returns a copy of the text between {@code index1} and {@code index2}
     * (inclusive of the smaller, exclusive of the larger — ordering is
     * normalized internally).  Out-of-range indices are clamped to
     * {@code [0, textLength]}.
     */
    String getText(int index1, int index2) {
        StringBuilder buffer = new StringBuilder();
        int start = index1 < 0 ? 0 : index1 > this.textLength ? this.textLength : index1;
        int stop = index2 < 0 ? 0 : index2 > this.textLength ? this.textLength : index2;
        if (start > stop) {
            int tmp = start;
            start = stop;
            stop = tmp;
        }
        for (int k = start; k < stop; k++) {
            buffer.append(this.text[k]);
        }
        return buffer.toString();
    }

    /**
     * Replaces the entire buffer with {@code value} (control characters other
     * than LF become spaces, truncating to {@link #MAX_TEXT_LENGTH}).
     * Recomputes per-line end offsets and per-character paren/quote flags in
     * a single scan.
     */
    void loadText(String value) {
        resetScroll();
        this.maxLineWidth = 0;
        this.lineCount = 0;
        this.textLength = 0;
        char quote = '\u0000';
        int depth = 0;
        int parens = 0;
        int[] parenStack = new int[32];
        charFlags[0] = 0;
        this.selectionAnchor = this.cursor;
        int lineStart = 0;
        for (int idx = 0; idx < value.length() && idx < MAX_TEXT_LENGTH && this.lineCount < MAX_LINES - 1; idx++) {
            char c = value.charAt(idx);
            if (c < ' ') {
                if (c == '\n') {
                    this.text[this.textLength++] = '\n';
                    this.lineEnds[this.lineCount++] = this.textLength;
                    if (this.maxLineWidth < this.textLength - lineStart) {
                        this.maxLineWidth = this.textLength - lineStart;
                    }
                    lineStart = this.textLength;
                } else {
                    this.text[this.textLength++] = ' ';
                }
            } else {
                this.text[this.textLength++] = c;
            }
            charFlags[idx + 1] = 0;
            if (quote == '\u0000') {
                switch (c) {
                    case '\"':
                    case '\'':
                        quote = c;
                        charFlags[idx] = charFlags[idx] | FLAG_QUOTED;
                        break;
                    case '(':
                        if (depth < parenStack.length) {
                            parenStack[depth] = idx;
                            // an opening paren counts as unmatched until its partner is found
                            charFlags[idx] = charFlags[idx] | FLAG_PAREN | FLAG_PAREN_OPENING | FLAG_BUG | (depth & DEPTH_MASK);
                        }
                        depth++;
                        break;
                    case ')':
                        if (depth > 0) {
                            depth--;
                            if (depth < parenStack.length) {
                                parens++;
                                int pairId = (parens << PAIR_SHIFT) & PAIR_MASK;
                                charFlags[idx] = charFlags[idx] | FLAG_PAREN | (depth & DEPTH_MASK) | pairId;
                                charFlags[parenStack[depth]] = (charFlags[parenStack[depth]] & -67108865) | pairId;
                            }
                        } else {
                            charFlags[idx] = charFlags[idx] | FLAG_PAREN | FLAG_BUG;
                        }
                        break;
                }
            } else {
                if (c == quote) {
                    quote = '\u0000';
                }
                charFlags[idx] = charFlags[idx] | FLAG_QUOTED;
            }
        }
        if (this.maxLineWidth < this.textLength - lineStart) {
            this.maxLineWidth = this.textLength - lineStart;
        }
        for (int k = this.textLength; k < MAX_TEXT_LENGTH; k++) {
            this.text[k] = ' ';
        }
        for (int k = this.lineCount; k < MAX_LINES; k++) {
            this.lineEnds[k] = this.textLength;
        }
        this.scrollState.contentWidth = this.maxLineWidth * this.charWidth;
        this.scrollState.contentHeight = (this.lineCount * this.lineHeight) + getY();
        this.scrollState.updateBounds();
        scrollToCursor();
    }

    /**
     * Trims {@code input} and converts every CR and CRLF line ending to a
     * single LF.
     */
    String normalizeNewlines(String input) {
        String trimmed = input.trim();
        if (trimmed.indexOf('\r') < 0) {
            return trimmed;
        }
        StringBuilder buffer = new StringBuilder();
        boolean crSeen = false;
        for (int idx = 0; idx < trimmed.length(); idx++) {
            char c = trimmed.charAt(idx);
            if (c == '\r') {
                buffer.append('\n');
                crSeen = true;
            } else {
                if (!crSeen || c != '\n') {
                    buffer.append(c);
                }
                crSeen = false;
            }
        }
        return buffer.toString();
    }

    /** Returns the current cursor offset. */
    public int getCursor() {
        return this.cursor;
    }

    /**
     * Moves the caret to {@code pos} (0 when out of range), collapses the
     * selection at that position, scrolls the caret into view, and requests
     * a repaint.
     */
    public void setCursor(int pos) {
        this.cursor = pos > 0 && pos < this.textLength ? pos : 0;
        this.selectionAnchor = this.cursor;
        scrollToCursor();
        requestRepaint();
    }

    /**
     * Replaces the entire buffer with {@code value} (line endings converted
     * to LF), appends a trailing newline if absent, resets the selection /
     * caret to offset 0 and clears the scroll offsets.
     */
    public void setText(String value) {
        String content = normalizeNewlines(value);
        if (!content.endsWith("\n")) {
            content = content + "\n";
        }
        loadText(content);
        this.selectionAnchor = 0;
        this.cursor = 0;
        this.scrollState.offsetX = 0;
        this.scrollState.offsetY = 0;
    }

    /** Returns the entire buffer as a {@link String}. */
    public String getAllText() {
        return getText(0, this.textLength);
    }

    /**
     * Returns the currently-selected substring, or the whole buffer when no
     * selection is active.
     */
    public String getSelectedText() {
        if (this.selectionAnchor == this.cursor) {
            return getText(0, this.textLength);
        } else if (this.selectionAnchor < this.cursor) {
            return getText(this.selectionAnchor, this.cursor);
        } else {
            return getText(this.cursor, this.selectionAnchor);
        }
    }

    /**
     * Replaces the active selection with {@code value} and positions the
     * caret at the end of the inserted text.  No-op when the value is empty
     * or the insertion would overflow the buffer or its line table.
     *
     * @param value the replacement text (line endings converted to LF)
     */
    public void replaceSelection(String value) {
        String content = normalizeNewlines(value);
        int lo = this.selectionAnchor < this.cursor ? this.selectionAnchor : this.cursor;
        int hi = this.selectionAnchor < this.cursor ? this.cursor : this.selectionAnchor;
        if (content.length() > 0 && ((this.textLength - hi) + lo) + content.length() < this.text.length - 1
                && this.lineCount + content.split("\n", -1).length - getText(lo, hi).split("\n", -1).length < MAX_LINES - 1) {
            StringBuilder buffer = new StringBuilder();
            buffer.append(getText(0, lo));
            buffer.append(content);
            buffer.append(getText(hi, this.textLength));
            loadText(buffer.toString());
            this.cursor = lo + content.length();
            this.selectionAnchor = this.cursor;
            scrollToCursor();
        }
    }

    /**
     * Deletes the currently-selected substring (if any) and collapses the
     * selection at the start of the removed range.  No-op when
     * {@link #selectionAnchor} and {@link #cursor} are equal.
     */
    void deleteSelection() {
        if (this.selectionAnchor != this.cursor) {
            StringBuilder buffer = new StringBuilder();
            int lo = this.selectionAnchor < this.cursor ? this.selectionAnchor : this.cursor;
            int hi = this.selectionAnchor < this.cursor ? this.cursor : this.selectionAnchor;
            buffer.append(getText(0, lo));
            buffer.append(getText(hi, this.textLength));
            loadText(buffer.toString());
            this.selectionAnchor = lo;
            this.cursor = lo;
            scrollToCursor();
        }
    }

    /** Returns {@code true} when the buffer holds no characters. */
    public boolean isEmpty() {
        return this.textLength == 0;
    }

    /**
     * Returns the line index containing {@link #cursor}, or -1 when the
     * cursor sits at or past the end of the last line.  Walks the
     * {@link #lineEnds} table linearly.
     */
    int currentLine() {
        for (int line = 0; line < this.lineCount; line++) {
            if (this.cursor < this.lineEnds[line]) {
                return line;
            }
        }
        return -1;
    }

    /**
     * Places the cursor at the 1-based {@code (line, column)} pair.
     * Out-of-bounds lines and negative columns are ignored; columns past the
     * end of the requested line clamp to its last character.  Scrolls the
     * caret into view and requests a repaint.
     */
    public void moveCursorTo(int line, int column) {
        if (!isKeyboardActive()) {
            requestFocus();
        }
        int row = line - 1;
        int col = column - 1;
        if (row >= 0 && row < this.lineCount && col >= 0) {
            int pos = row == 0 ? 0 : this.lineEnds[row - 1];
            int offset = pos + col < this.lineEnds[row] ? col : this.lineEnds[row] - 1 - pos;
            int newCursor = pos + offset;
            if (newCursor != this.cursor) {
                this.cursor = newCursor;
                this.selectionAnchor = this.cursor;
                scrollToCursor();
                requestRepaint();
            }
        }
    }

    /**
     * Sets the scroll offsets to {@code x} and {@code y} without clamping.
     */
    @Override
    protected void scrollTo(int x, int y) {
        this.scrollState.offsetX = x;
        this.scrollState.offsetY = y;
    }

    /**
     * Scrolls the viewport so {@link #cursor} is fully visible.  Computes
     * the caret's pixel position in content space, clamps against the
     * interior rectangle, and requests a repaint when the cursor lies on a
     * laid-out line.
     */
    void scrollToCursor() {
        int line = currentLine();
        if (line >= 0) {
            int col = line == 0 ? this.cursor : this.cursor - this.lineEnds[line - 1];
            int x = (col * this.charWidth) + this.scrollState.offsetX;
            int y = (line * this.lineHeight) + this.scrollState.offsetY;
            int maxX = ((getWidth() - this.scrollState.leftBound) - this.scrollState.rightBound) - this.charWidth;
            int maxY = ((getHeight() - this.scrollState.topBound) - this.scrollState.bottomOffset) - this.lineHeight;
            if (x < 0) {
                this.scrollState.offsetX = (-col) * this.charWidth;
            }
            if (x > maxX) {
                this.scrollState.offsetX = maxX - (col * this.charWidth);
            }
            if (this.scrollState.offsetX > 0) {
                this.scrollState.offsetX = 0;
            }
            if (y < 0) {
                this.scrollState.offsetY = (-line) * this.lineHeight;
            }
            if (y > maxY) {
                this.scrollState.offsetY = maxY - (line * this.lineHeight);
            }
            if (this.scrollState.offsetY > 0) {
                this.scrollState.offsetY = 0;
            }
            requestRepaint();
        }
    }

    /**
     * Translates a pixel {@code point} to a buffer offset, clamped to the
     * last character of the resolved line.  Returns -1 when the point is
     * above or past the end of the laid-out lines.
     */
    int offsetAt(Point2 point) {
        int line = (int) (point.y - this.scrollState.offsetY - this.scrollState.topBound) / this.lineHeight;
        if (line < 0 || line > this.lineCount) {
            return -1;
        }
        if (line == this.lineCount) {
            return this.textLength - 1;
        }
        int base = line == 0 ? 0 : this.lineEnds[line - 1];
        int col = (int) (point.x - this.scrollState.offsetX - this.scrollState.leftBound) / this.charWidth;
        return base + col < this.lineEnds[line] ? base + col : this.lineEnds[line] - 1;
    }

    @Override
    public void onPaint(GraphicsPainter graphics, int width, int height) {
        boolean active = isKeyboardActive();
        graphics.setFontStyle(this.theme.monoFont);
        CellState cellStyle = active ? this.theme.selectedCell : this.theme.plainCell;
        graphics.setFillColor(cellStyle.x);
        graphics.drawRect(0, 0, width, height);
        graphics.setStrokeColor(cellStyle.weight);
        graphics.drawRect(0, 0, width, height);
        if (cellStyle.flags != -1) {
            graphics.setStrokeColor(cellStyle.flags);
            graphics.drawInsetRect(0, 0, width, height, -1);
        }
        int scrollX = -1 - (this.scrollState.offsetX / this.charWidth);
        int scrollY = -1 - (this.scrollState.offsetY / this.lineHeight);
        int endLine = scrollY + (((height - this.scrollState.topBound) - this.scrollState.bottomOffset) / this.lineHeight) + 2;
        if (scrollX < 0) {
            scrollX = 0;
        }
        if (scrollY < 0) {
            scrollY = 0;
        }
        if (endLine > this.lineCount) {
            endLine = this.lineCount;
        }
        int startX = (scrollX * this.charWidth) + this.scrollState.offsetX + this.scrollState.leftBound;
        int startY = (scrollY * this.lineHeight) + this.scrollState.offsetY + this.scrollState.topBound + graphics.getAscent();
        graphics.setStrokeColor(this.theme.plainCell.weight);
        int lineY = startY;
        graphics.clipRect(2, this.scrollState.topBound, this.scrollState.leftBound - 2, (height - this.scrollState.topBound) - this.scrollState.bottomOffset);
        for (int line = scrollY; line < endLine; line++) {
            graphics.drawText(Integer.toString(line + 1), this.scrollState.leftBound - (this.charWidth * (line < 9 ? 2 : line < 99 ? 3 : 4)), lineY);
            lineY += this.lineHeight;
        }
        graphics.restoreClip();
        graphics.setStrokeColor(this.theme.plainCell.y);
        int activePair = this.cursor >= 0 && this.cursor < this.textLength && (this.charFlags[this.cursor] & FLAG_PAREN) != 0 ? this.charFlags[this.cursor] & PAIR_MASK : -1;
        int lo = this.selectionAnchor < this.cursor ? this.selectionAnchor : this.cursor;
        int hi = this.selectionAnchor < this.cursor ? this.cursor : this.selectionAnchor;
        graphics.clipRect(this.scrollState.leftBound, this.scrollState.topBound, (width - this.scrollState.rightBound) - this.scrollState.leftBound, (height - this.scrollState.topBound) - this.scrollState.bottomOffset);
        int textY = startY;
        for (int line = scrollY; line < endLine; line++) {
            int charX = startX;
            int devLineStart = line == 0 ? scrollX : this.lineEnds[line - 1] + scrollX;
            int devLineEnd = this.lineEnds[line];
            int offset = devLineStart;
            while (offset < this.textLength && offset < devLineEnd) {
                int colorCode = this.theme.plainCell.y;
                if ((this.charFlags[offset] & FLAG_PAREN) != 0) {
                    if ((this.charFlags[offset] & FLAG_BUG) == 0) {
                        colorCode = activePair == (this.charFlags[offset] & PAIR_MASK) ? this.pairStyle.color(this.theme) : this.parenthesisStyle.color(this.theme);
                    } else {
                        colorCode = this.bugStyle.color(this.theme);
                    }
                }
                if ((this.charFlags[offset] & FLAG_QUOTED) != 0) {
                    colorCode = this.textStyle.color(this.theme);
                }
                if (lo <= offset && offset < hi) {
                    graphics.setFillColor(this.theme.selectedCell.x);
                    graphics.drawRect(charX, textY - graphics.getAscent(), this.charWidth, this.lineHeight);
                }
                graphics.setStrokeColor(colorCode);
                graphics.drawChar(this.text[offset], charX, textY);
                if (offset == this.cursor && active) {
                    graphics.setStrokeColor(this.theme.plainCell.y);
                    graphics.drawRect(charX, textY - graphics.getAscent(), 2, this.lineHeight);
                }
                charX += this.charWidth;
                if (startX > width) {
                    break;
                }
                offset++;
            }
            textY += this.lineHeight;
        }
        graphics.restoreClip();
        super.onPaint(graphics, width, height);
    }
}
