/*
 * Base for every indirect object. Construction registers the object with the writer and fixes its
 * number, and writeObject frames the subclass body between obj and endobj.
 */
package app.font.image;

import java.io.IOException;

abstract class PdfObject {

    PdfWriter2 document;
    String reference;
    String type;
    int offset, objectNumber;

    PdfObject(PdfWriter2 document, String typeName) {
        this.document = document;
        type = typeName;
        document.objects.add(this);
        // The number is taken after the add, so the first object is 1, which leaves entry 0 for
        // the free entry in the xref table.
        objectNumber = document.objects.size();
        reference = Integer.toString(objectNumber) + " 0 R";
    }

    void writeObject(PdfWriter output) throws IOException {
        output.writeInt(objectNumber);
        output.writeAscii(" 0 obj\n<<\n");
        if (type != null) {
            output.writeAscii("/Type ", type, "\n");
        }
        writeBody(output);
        output.writeAscii(">>\n");
        writeExtra(output);
        output.writeAscii("endobj\n");
    }

    abstract void writeBody(PdfWriter output) throws IOException;

    void writeExtra(PdfWriter o) throws IOException {
    }

    String paddedOffset() {
        String aux = Integer.toString(offset);
        // Left-pads to ten digits, so an offset of 1234 gives 0000001234.
        return "0000000000".substring(0, 10 - aux.length()) + aux;
    }

}
