/*
 * Builds the content stream of one PDF page in memory by turning drawing calls into PDF operators
 * appended to buffer. The constructor creates the PdfPage that owns this buffer and fallback-aware
 * metrics over the document's five fonts. Coordinates are shifted by margin and y is mirrored
 * against pageHeight, because PDF's origin is at the bottom. Font and color operators are written
 * only when the value changes, using the cached fontName, fillColor and strokeColor fields, and
 * text drawing calls syncColor first.
 */
package app.font.image;

import app.graphics.AffineMatrix;
import app.graphics.Bitmap;
import app.graphics.LineCap;
import app.graphics.Path2;
import app.graphics.PathStringBuilder;
import app.graphics.Point2;
import app.graphics.TextFont;
import app.graphics.TextMetrics;
import app.graphics.Surface;
import app.graphics.Widget;
import app.text.Alignment;
import app.text.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * PDF {@link app.graphics.Surface} writing the drawing operators of a single page.
 */
class PdfGraphics extends Surface {
    ByteArrayOutputStream buffer;
    PdfPage page;

    TextMetrics font;
    String fontName;
    /**
     * Converts user-space gaps into TJ units of thousandths of the font size; it is 1000 / size,
     * e.g. 83.33 at size 12.
     */
    double textScale;

    int fillColor;
    int strokeColor;
    int defaultColor;

    /**
     * Chooses paint operators: true after setStrokeColor, false after setFillColor.
     */
    boolean stroking;

    PdfGraphics(Widget widget, PdfWriter2 writer, int x, int y, int w, int h, int z) {
        super(widget, x, y, w, h, z);

        this.buffer = new ByteArrayOutputStream(4096);
        this.page = new PdfPage(writer, this);
        this.font = new FallbackFontMetrics(this.page.document.fontOne, this.page.document.fontTwo, this.page.document.fontThree,
            this.page.document.fontFour, this.page.document.fontFive);
        this.fontName = "";
        this.textScale = 1000.0f / 12;
        this.stroking = true;
        this.defaultColor = widget.getId();

        //  Set default line style.
        this.writeTokens("1 J 1 j 1 w\n");

        //  Set the initial color to the default one. The other color is made different so it gets written on first use.
        this.setStrokeColor(0);
        // setStrokeColor(0) stored defaultColor in fillColor, so this makes strokeColor differ and
        // syncColor emits the non-stroking color before the first text.
        this.strokeColor = this.fillColor - 1;
    }

    @Override
    public TextMetrics getTextMetrics() {
        return this.font;
    }

    void setFont(TrueTypeFont2 embedded, int fontSize) {
        // A null font maps to the resource /F1.
        String name = (embedded == null) ? "1" : embedded.fontKey;

        //  Check if font has to be switched.
        if (!this.fontName.equals(name) || (this.font.getFontSize() != fontSize)) {
            this.fontName = name;
            // Tf is issued inside an empty text object; the font stays in the graphics state after
            // ET for later text.
            this.writeTokens("BT 0 Tr /F", name, " ", Integer.toString(fontSize), " Tf ET\n");
            this.font.setStyle(new TextFont((embedded == null) ? TextFont.getHeadingFont() : embedded.metrics, fontSize));

            // For example, size 10 gives 100.
            this.textScale = 1000.0f / fontSize;
        }
    }

    @Override
    public void setFontSize(int nanoPixels) {
        this.setFont(this.page.document.fontOne, nanoPixels);
    }

    /** Font one is the primary of the metrics that the pages are laid out with. */
    @Override
    public void setScale(int nanoPixels) {
        this.setFontSize(nanoPixels);
    }

    @Override
    public void setColor(int nanoPixels) {
        // Picks fontTwo at the given size, or fontOne when fontTwo is absent; the next three
        // methods do the same for fontThree, fontFour and fontFive.
        this.setFont(this.page.document.fontTwo == null ? this.page.document.fontOne : this.page.document.fontTwo, nanoPixels);
    }

    @Override
    public void setBackground(int nanoPixels) {
        this.setFont(this.page.document.fontThree == null ? this.page.document.fontOne : this.page.document.fontThree, nanoPixels);
    }

    @Override
    public void setStrokeWidth(int nanoPixels) {
        this.setFont(this.page.document.fontFour == null ? this.page.document.fontOne : this.page.document.fontFour, nanoPixels);
    }

    @Override
    public void setAlpha(int nanoPixels) {
        this.setFont(this.page.document.fontFive == null ? this.page.document.fontOne : this.page.document.fontFive, nanoPixels);
    }

    @Override
    public void setStrokeColor(int color) {
        // Zero stands for the widget's default color.
        if (color == 0) {
            color = this.defaultColor;
        }

        // The value is kept in fillColor and a stroking operator is written only on change; text
        // later copies this value through syncColor.
        if (this.fillColor != color) {
            this.fillColor = color;
            this.stroking = true;

            this.writeColor(color, true);
        }
    }

    @Override
    public void setFillColor(int color) {
        if (color == 0) {
            color = this.defaultColor;
        }

        // The value is kept in strokeColor and a non-stroking operator is written only on change.
        if (this.strokeColor != color) {
            this.strokeColor = color;
            this.stroking = false;

            this.writeColor(color, false);
        }
    }

    @Override
    public void setScale(double width, LineCap cap) {
        // ROUND maps to cap 1, BUTT to 0 and any other cap to 2.
        String capToken = (cap == LineCap.ROUND) ? "1" : ((cap == LineCap.BUTT) ? "0" : "2");

        if (cap == LineCap.ROUND) {
            this.writeTokens("1 J 1 j ");
        }
        else {
            this.writeTokens(capToken, " J 0 j ");
            // The miter limit is eight times the width, rounded and at least 1: width 0.5 gives 4,
            // while width 0.05 gives 0 and is raised to 1.
            double miterLimit = Math.round(8.0 * width);
            this.writeNumber((miterLimit < 1.0) ? 1.0 : miterLimit);
            this.writeTokens(" M ");
        }

        this.writeNumber(width);
        this.writeTokens(" w\n");
    }

    @Override
    public void drawLabel(int x, int y, int width, int height, String text) {
        if ((text != null) && (width > 0)) {
            // Corners are the box's top-left and bottom-right in PDF coordinates; the trimmed text
            // becomes the URI, and the annotation adds itself to the page.
            new LinkAnnotation(this.page, text.trim(), this.margin + x, (int) this.flipY(y), this.margin + x + width, (int) this.flipY(y + height));
        }
    }

    @Override
    public void drawTextBox(String text, int x, int y, int width) {
        if (text == null) {
            return;
        }

        // logicalText is kept for the fallback, which reorders it itself.
        String logicalText = text.trim();
        text = SystemUtils.toVisualOrder(logicalText);

        double requiredWidth = 0.0;
        ArrayList words = new ArrayList();
        StringBuilder word = new StringBuilder();

        for (int i=0; i<text.length(); ++i) {
            char ch = text.charAt(i);

            // Runs of spaces yield empty words, which are skipped, so gaps collapse.
            if (ch == ' ') {
                String wordText = word.toString();

                if (wordText.length() > 0) {
                    words.add(wordText);
                    requiredWidth += this.font.stringWidth(wordText);
                    word = new StringBuilder();
                }
            }
            else {
                word.append(ch);
            }
        }

        // The final word is added even if empty; empty text gives one empty word and takes the
        // fallback.
        String wordText = word.toString();
        words.add(wordText);
        requiredWidth += this.font.stringWidth(wordText);

        // Justifies only with two or more words and a per-gap slack wider than a space: width 300,
        // words totalling 240 and 3 words leave 30 per gap.
        if ((words.size() < 2) || (requiredWidth >= width) || (((width - requiredWidth) / (words.size() - 1)) <= this.font.getSpaceWidth())) {
            this.drawAlignedText(logicalText, x, y, width, Alignment.BEGIN);
            return;
        }

        this.syncColor();
        this.writeTokens("BT ");
        this.moveTo(x, y);
        this.writeTokens("Td [");

        // The number is negative so that it widens the gap: 30 per gap at size 12 gives -2500. The
        // words carry no spaces, so this adjustment alone separates them.
        String spaceAdjust = Integer.toString((int) (-(width - requiredWidth) * this.textScale / (words.size() - 1)));

        for (int i=0; i<words.size(); ++i) {
            if (i > 0) {
                this.writeTokens(" ", spaceAdjust, " ");
            }

            this.writeString((String) words.get(i));
        }

        this.writeTokens("] TJ ET\n");
    }

    @Override
    public void drawAlignedText(String text, int x, int y, int width, Alignment xAlign, String uri) {
        int color = this.fillColor;
        // The text is drawn in document.linkColor, then the previous fill color is restored.
        this.setStrokeColor(this.page.document.linkColor);

        int stringWidth = this.drawAlignedText(text, x, y, width, xAlign);
        this.setStrokeColor(color);

        // The link box starts at the text's aligned x, rises one ascent above the baseline and is
        // one line high.
        this.drawLabel(x + xAlign.offset(width, stringWidth, this.focusable), y - this.font.getAscent(), stringWidth, this.font.getLineHeight(), uri);
    }

    /**
     * Draws single line of text within a box.
     * <p/>
     * The requested {@link Alignment} will be used to set the x position of the text.
     *
     * @return  the width of the text
     */
    @Override
    public int drawAlignedText(String text, int x, int y, int width, Alignment xAlign) {
        text = SystemUtils.toVisualOrder(text);

        int stringWidth = this.font.stringWidth(text);

        // Text is painted with the non-stroking color, so that color is brought in line first.
        this.syncColor();
        this.writeTokens("BT ");
        // Inside a fresh BT the text matrix is the identity, so Td positions absolutely.
        this.moveTo(x + xAlign.offset(width, stringWidth, this.focusable), y);
        this.writeTokens("Td ");

        this.writeString(text);
        this.writeTokens(" Tj ET\n");

        return stringWidth;
    }

    @Override
    public void drawSprite(Bitmap image, int x, int y, int spriteWidth, int spriteHeight) {
        // q and Q isolate the cm matrix, which scales the unit-square image to spriteWidth by
        // spriteHeight, with its lower-left corner at the sprite's mirrored bottom edge.
        this.writeTokens("q ");
        this.writeNumber(spriteWidth);
        this.writeTokens(" 0 0 ");
        this.writeNumber(spriteHeight);
        this.writeTokens(" ");
        this.writeNumber(this.margin + x);
        this.writeTokens(" ");
        this.writeNumber(this.pageHeight + this.margin - spriteHeight - y);

        this.writeTokens(" cm /I", this.page.document.getImageName(image), " Do Q\n");
    }

    @Override
    public void drawPolygon(Point2... points) {
        // Fewer than two points draw nothing; the outline is stroked open with S.
        if (points.length < 2) {
            return;
        }

        for (int i=0; i<points.length; ++i) {
            this.moveTo(points[i].x, points[i].y);
            this.writeTokens((i == 0) ? "m " : "l ");
        }

        this.writeTokens("S\n");
    }

    @Override
    public void drawRectAt(Point2 topLeft, double zoomX, double zoomY) {
        this.writeNumber(this.margin + topLeft.x);
        this.writeTokens(" ");
        // re takes the lower-left corner, so the top y is mirrored and the height subtracted.
        this.writeNumber(this.getPageHeight() + this.margin - zoomY - topLeft.y);
        this.writeTokens(" ");
        this.writeNumber(zoomX);
        this.writeTokens(" ");
        this.writeNumber(zoomY);

        // s closes and strokes the rectangle, f fills it.
        this.writeTokens(" re ", (this.stroking ? "s" : "f"), "\n");
    }

    /**
     * Draws a general path.
     */
    @Override
    public void drawPath(Path2 path) {
        String painting = (this.stroking ? (path.isClosed() ? "s" : "S") : "f");

        // The path is transformed with a matrix built from the margin offset and a vertical flip,
        // then replayed into PdfPathWriter, which returns the operator text.
        path = path.transformed(new AffineMatrix(new Point2(this.margin, this.pageHeight + this.margin)).flipVertical());
        PathStringBuilder b = new PdfPathWriter(this);
        path.replay(b);
        this.writeTokens(b.build(), " ", painting, "\n");
    }

    private void syncColor() {
        if (this.strokeColor != this.fillColor) {
            this.strokeColor = this.fillColor;
            this.writeColor(this.fillColor, false);
        }
    }

    private void writeColor(int color, boolean stroke) {
        // The color is read as 0xRRGGBB; any bits above these three bytes are ignored.
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;

        this.writeNumber((float)r / 255);
        this.writeTokens(" ");

        // Equal channels use the one-operand gray operator; otherwise, for example, 0xff0000
        // writes 1.0 0 0 RG when stroking.
        if ((r == b) && (b == g)) {
            this.writeTokens(stroke ? "G" : "g");
        }
        else {
            this.writeNumber((float)g / 255);
            this.writeTokens(" ");
            this.writeNumber((float)b / 255);
            this.writeTokens(" ", (stroke ? "RG" : "rg"));
        }

        this.writeTokens("\n");
    }

    private void moveTo(double x, double y) {
        // x is shifted by the margin, and y is mirrored as pageHeight + margin - y.
        this.writeNumber(this.margin + x);
        this.writeTokens(" ");
        this.writeNumber(this.flipY(y));
        this.writeTokens(" ");
    }

    private double flipY(double y) {
        return this.pageHeight + this.margin - y;
    }

    private void writeNumber(double n) {
        // Values within 0.001 of zero print as 0.
        if ((n > -0.001) && (n < 0.001)) {
            this.writeTokens("0");

            return;
        }

        String text = Double.toString(n);
        int dot = text.indexOf('.');

        // Up to three fraction digits are kept as they are; longer fractions are cut, not rounded,
        // to two, so 2.789 stays but 2.7891 becomes 2.78.
        if ((dot < 0) || (dot >= text.length() - 4)) {
            this.writeTokens(text);
        }
        else {
            this.writeTokens(text.substring(0, dot + 3));
        }
    }

    private void writeString(String text) {
        this.buffer.write('(');

        // Without an embedded regular font, text is one byte per char, and chars above U+00FF
        // become '?'.
        if (this.page.document.fontOne == null) {
            for (int i=0; i<text.length(); ++i) {
                char ch = text.charAt(i);

                if (ch > '\u00ff') {
                    ch = '?';
                }

                this.writeByte(ch);
            }
        }
        else {
            for (int i=0; i<text.length(); ++i) {
                char ch = text.charAt(i);

                // Embedded fonts take two bytes per char, high byte first, for the Identity-H
                // encoding; U+FFFF is dropped.
                if (ch < '\uffff') {
                    this.writeByte((ch >>> 8) & 255);
                    this.writeByte(ch & 255);
                }
            }
        }

        this.buffer.write(')');
    }

    private void writeByte(int b) {
        // Escaping works per byte, so a low byte of 0x28 inside a two-byte code is escaped too.
        if ((b == '(') || (b == ')') || (b == '\\')) {
            this.buffer.write('\\');
        }

        this.buffer.write(b);
    }

    private void writeTokens(String... list) {
        // Tokens are encoded with the platform default charset; an IOException from the in-memory
        // buffer is ignored.
        try {
            for (String s : list) {
                this.buffer.write(s.getBytes());
            }
        }
        catch (IOException e) {}
    }
}
