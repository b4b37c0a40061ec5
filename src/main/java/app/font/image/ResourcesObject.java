/*
 * Writes the shared resource dictionary: a fixed ProcSet, one /F entry per embedded font, and one
 * /XObject entry per image collected while pages were drawn. Its body is written only after every
 * page exists, so images registered late still appear.
 */
package app.font.image;

import java.io.IOException;
import java.util.Iterator;

class ResourcesObject extends PdfObject {

    final PdfWriter2 writer;

    ResourcesObject(PdfWriter2 writer, PdfWriter2 document, String typeName) {
        super(document, typeName);
        this.writer = writer;
    }

    @Override
    void writeBody(PdfWriter output) throws IOException {
        // Without an embedded font, /F1 names the built-in Courier-Bold so that text using F1
        // still resolves. Keys 2 to 5 appear only with font 1, the same condition under which
        // write() embeds them.
        output.writeAscii("/ProcSet [/PDF /Text /ImageB /ImageC /ImageI]\n/Font <<");
        if (writer.fontOne == null) {
            output.writeAscii("/F1 << /Type /Font /Subtype /Type1 /BaseFont /Courier-Bold >>\n");
        } else {
            // fontRef is set by embed(), which write() calls before any object is written; the
            // entry reads as /F1 followed by the Type0 font reference.
            output.writeAscii("/F", writer.fontOne.fontKey, " ", writer.fontOne.fontRef, "\n");
            if (writer.fontTwo != null) {
                output.writeAscii("/F", writer.fontTwo.fontKey, " ", writer.fontTwo.fontRef, "\n");
            }
            if (writer.fontThree != null) {
                output.writeAscii("/F", writer.fontThree.fontKey, " ", writer.fontThree.fontRef, "\n");
            }
            if (writer.fontFour != null) {
                output.writeAscii("/F", writer.fontFour.fontKey, " ", writer.fontFour.fontRef, "\n");
            }
            if (writer.fontFive != null) {
                output.writeAscii("/F", writer.fontFive.fontKey, " ", writer.fontFive.fontRef, "\n");
            }
        }
        output.writeAscii(">>\n/XObject <<\n");
        Iterator iterator = writer.images.iterator();
        while (iterator.hasNext()) {
            ImageObject imgObj = (ImageObject) iterator.next();
            // Each name is /I plus the image's resource name, followed by its object reference.
            output.writeAscii("/I", imgObj.resourceName, " ", imgObj.reference, "\n");
        }
        output.writeAscii(">>\n");
    }
}
