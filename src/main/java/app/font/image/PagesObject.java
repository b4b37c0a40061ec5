/*
 * Writes the page tree body: every collected page reference goes under /Kids and their number
 * under /Count, so the two always agree.
 */
package app.font.image;

import java.io.IOException;

class PagesObject extends PdfObject {

    final PdfWriter2 p;

    PagesObject(PdfWriter2 p, PdfWriter2 document, String typeName) {
        super(document, typeName);
        this.p = p;
    }

    @Override
    void writeBody(PdfWriter writer) throws IOException {
        writer.writeAscii("/Kids [");
        writer.writeObjectRefs(p.pageRefs);
        writer.writeAscii("]\n/Count ");
        writer.writeInt(p.pageRefs.size());
        writer.writeAscii("\n");
    }
}
