/*
 * Writes the document catalog body: /Pages points at the writer's pages object by reference, and
 * the page mode is fixed to UseNone.
 */
package app.font.image;

import java.io.IOException;

class CatalogObject extends PdfObject {

    final PdfWriter2 writer;

    CatalogObject(PdfWriter2 writer, PdfWriter2 document, String typeName) {
        super(document, typeName);
        this.writer = writer;
    }

    @Override
    public void writeBody(PdfWriter writer) throws IOException {
        writer.writeAscii("/Pages ", this.writer.pagesObject.reference, "\n/PageMode /UseNone\n");
    }

}
