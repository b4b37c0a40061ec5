package app.font.image;

import java.io.IOException;

/**
 * The descendant element used by PDF embedded TrueType fonts. Its only job is to hold the important properties of the embedded character glyphs. The
 * corresponding Unicode characters still have to be provided by the top level element which just references the {@link app.font.image.CidFontType2}.
 */
class CidFontType2 extends PdfObject {
    final TrueTypeFont2 font;
    private final PdfObject descriptor;
    private final DeflatedStream cidToGidMap;
    private final String trailer;

    CidFontType2(TrueTypeFont2 font, PdfWriter2 writer, String typeName, PdfObject descriptor, DeflatedStream cidToGidMap, String trailer) {
        super(writer, typeName);

        this.font = font;
        this.descriptor = descriptor;
        this.cidToGidMap = cidToGidMap;
        this.trailer = trailer;
    }

    /**
     * Writes the PDF object values.
     */
    @Override
    void writeBody(PdfWriter f) throws IOException {
        // The CIDSystemInfo names the Identity ordering, which pairs with the /Identity-H encoding
        // that Type0Font writes for the parent font.
        f.writeAscii("/BaseFont /", this.font.baseFont, " /Subtype /CIDFontType2 ");
        f.writeAscii("/CIDSystemInfo << /Registry (Adobe) /Ordering (Identity) /Supplement 0 >> ");

        // Both referenced objects must already have their references assigned. The trailer text is
        // appended last, unchanged.
        f.writeAscii("/FontDescriptor ", this.descriptor.reference, "\n/CIDToGIDMap ", this.cidToGidMap.reference, "\n");
        f.writeAscii(this.trailer);
    }
}
