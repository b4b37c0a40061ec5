/*
 * Writes the top-level composite font dictionary, whose Identity-H encoding takes the two-byte
 * codes written by PdfGraphics, with one descendant CID font referenced.
 */
package app.font.image;

import java.io.IOException;

/**
 * Font dictionary for an embedded TrueType font.
 */
class Type0Font extends PdfObject {
    final TrueTypeFont2 font;
    private final PdfObject descendant;

    Type0Font(TrueTypeFont2 font, PdfWriter2 writer, String typeName, PdfObject embeddedFont) {
        super(writer, typeName);

        this.font = font;
        this.descendant = embeddedFont;
    }

    @Override
    void writeBody(PdfWriter f) throws IOException {
        // /Name /F plus fontKey matches the name PdfGraphics.setFont selects.
        f.writeAscii("/Subtype /Type0 /BaseFont /", this.font.baseFont, " /Name /F", this.font.fontKey);
        f.writeAscii("/Encoding /Identity-H /DescendantFonts [", this.descendant.reference, "]\n");
    }
}
