/*
 * Writes a font descriptor body from three parts: the font's base name, a prebuilt string of
 * descriptor entries from the caller, and a reference to the embedded font stream.
 */
package app.font.image;

import java.io.IOException;

class FontDescriptorObject extends PdfObject {

    final TrueTypeFont2 font;
    private final String descriptorBody;
    private final DeflatedStream fontFile;

    FontDescriptorObject(TrueTypeFont2 font, PdfWriter2 document, String s, String descriptorBody, DeflatedStream fontFile) {
        super(document, s);
        this.font = font;
        this.descriptorBody = descriptorBody;
        this.fontFile = fontFile;
    }

    @Override
    void writeBody(PdfWriter o) throws IOException {
        o.writeAscii("/FontName /", font.baseFont, descriptorBody, "/FontFile2 ", fontFile.reference);
    }

}
