/*
 * Holds a URI link annotation that adds itself to its page's annotation list and writes a
 * borderless URI action over an integer rectangle.
 */
package app.font.image;

import java.io.IOException;

/**
 * A conventional PDF annotation for an URI.
 */
class LinkAnnotation extends PdfObject {
    String uri;
    int[] rect;

    LinkAnnotation(PdfPage ownerPage, String uri, int... rect) {
        super(ownerPage.document, "/Annot");

        this.uri = uri;
        this.rect = rect;

        //  Register itself.
        ownerPage.annotations.add(this);
    }

    @Override
    void writeBody(PdfWriter f) throws IOException {
        f.writeAscii("/Subtype /Link /Rect [");

        for (int i=0; i<rect.length; ++i) {
            if (i > 0) {
                f.writeAscii(" ");
            }

            f.writeInt(this.rect[i]);
        }

        //  Escape the PDF string delimiters of the URI.
        String escapedUri = this.uri.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        // Border [0 0 0] gives the link no visible outline; backslashes were escaped before
        // parentheses, so the inserted backslashes are not escaped again, e.g. a(b) becomes
        // a\(b\).
        f.writeAscii("]\n/Border[0 0 0] /A << /Type /Action /S /URI /URI (", escapedUri, ") >>\n");
    }

}
