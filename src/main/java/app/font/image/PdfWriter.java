/*
 * Wraps an output stream, counting every byte written in byteCount and starting the file with the
 * PDF header. Byte arrays go through the inherited OutputStream methods, which call write(int)
 * once per byte, so the count covers all output.
 */
package app.font.image;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Writes a PDF file by keeping track of the bytes written.
 */
class PdfWriter extends OutputStream {
    static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    int byteCount;
    OutputStream out;

    PdfWriter(OutputStream out) throws IOException {
        this.out = out;
        // Once the header is written, byteCount is 9.
        this.byteCount = 0;

        //  Write the version token.
        this.writeAscii("%PDF-1.4\n");
    }

    @Override
    public void write(int b) throws IOException {
        ++this.byteCount;
        this.out.write(b);
    }

    void writeHexString(String str) throws IOException {
        // Writes text as UTF-16BE hex after the FEFF byte-order mark, four digits per char, so "A"
        // becomes <FEFF0041>.
        this.writeAscii("<FEFF");

        for (int i=0; i<str.length(); ++i) {
            char ch = str.charAt(i);

            this.write(HEX_DIGITS[(ch >>> 12) & 15]);
            this.write(HEX_DIGITS[(ch >>> 8) & 15]);
            this.write(HEX_DIGITS[(ch >>> 4) & 15]);
            this.write(HEX_DIGITS[ch & 15]);
        }

        this.write('>');
    }

    void writeAscii(String... chunks) throws IOException {
        for (String chunk : chunks) {
            // ISO-8859-1 turns chars above U+00FF into '?'.
            this.write(chunk.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    void writeInt(int n) throws IOException {
        this.write(Integer.toString(n).getBytes());
    }

    /**
     * Writes a space separated sequence of references.
     */
    void writeObjectRefs(List items) throws IOException {
        for (int i=0; i<items.size(); ++i) {
            if (i > 0) {
                this.write(' ');
            }

            // Each list element must be a PdfObject; anything else throws ClassCastException.
            PdfObject po = (PdfObject) items.get(i);
            this.write(po.reference.getBytes());
        }
    }
}
