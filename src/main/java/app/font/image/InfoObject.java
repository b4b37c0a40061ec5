/*
 * Writes the document information dictionary. The producer and today's creation date are always
 * written, then author, title and keywords from the root widget when present.
 */
package app.font.image;

import app.graphics.Widget;
import app.text.NumericFormatter;
import java.io.IOException;

class InfoObject extends PdfObject {

    final PdfWriter2 p;
    private final Widget info;

    InfoObject(PdfWriter2 p, PdfWriter2 document, String s, Widget info) {
        super(document, s);
        this.p = p;
        this.info = info;
    }

    @Override
    void writeBody(PdfWriter writer) throws IOException {
        writer.writeAscii("/Producer ");
        writer.writeHexString(PdfWriter2.producer);
        writer.writeAscii("\n/CreationDate (D:");
        writer.writeAscii(NumericFormatter.today());
        writer.writeAscii(")");
        // Each optional entry is written only when the widget's hint, text or label is non-null,
        // and every string goes out hex-encoded.
        if (info.getHint() != null) {
            writer.writeAscii("\n/Author ");
            writer.writeHexString(info.getHint());
        }
        if (info.getText() != null) {
            writer.writeAscii("\n/Title ");
            writer.writeHexString(info.getText());
        }
        if (info.getLabel() != null) {
            writer.writeAscii("\n/Keywords ");
            writer.writeHexString(info.getLabel());
        }
        writer.writeAscii("\n");
    }

}
