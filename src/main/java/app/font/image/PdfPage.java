/*
 * Represents one page object. It registers itself in the writer's page list, and flushContents
 * copies the finished graphics buffer into a compressed content stream. writeBody refers to that
 * stream, so flushContents must run first. LinkAnnotation adds entries to annotations during
 * drawing.
 */
package app.font.image;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The /Page PDF element.
 */
class PdfPage extends PdfObject {
    DeflatedStream contents;
    PdfGraphics graphics;
    ArrayList annotations;

    PdfPage(PdfWriter2 writer, PdfGraphics myGraphics) {
        super(writer, "/Page");

        this.graphics = myGraphics;
        this.annotations = new ArrayList();

        writer.pageRefs.add(this);
    }

    /**
     * Creates a new element holding the current content stream of the page.
     */
    void flushContents() throws IOException {
        this.contents = new DeflatedStream(this.document, null, true);
        this.graphics.buffer.close();

        // Writing through getOutput deflates the bytes.
        this.contents.getOutput().write(this.graphics.buffer.toByteArray());
    }

    @Override
    void writeBody(PdfWriter f) throws IOException {
        f.writeAscii("/Parent ", this.document.pagesObject.reference, "\n/MediaBox [0 0 ");
        f.writeInt(this.document.pageSize.xPt);
        f.writeAscii(" ");
        f.writeInt(this.document.pageSize.yPt);

        f.writeAscii("]\n/Resources ", this.document.resourcesObject.reference, "\n/Contents ", this.contents.reference, "\n");

        // /Annots is omitted for pages without links.
        if (this.annotations.size() > 0) {
            f.writeAscii("/Annots [");
            f.writeObjectRefs(this.annotations);
            f.writeAscii("]\n");
        }
    }
}
