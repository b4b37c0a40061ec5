/*
 * Buffers the bytes of a PDF stream object in memory and writes them as a stream dictionary
 * followed by the stream data. When compression is requested, every write through getOutput passes
 * through a best-compression deflater into rawBuffer; otherwise the bytes land in rawBuffer
 * directly. writeBody finishes the deflater so that rawBuffer is complete before its size is
 * written as /Length, and writeExtra then copies those same bytes between the stream keywords.
 */
package app.font.image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * A PDF stream object, optionally Deflate compressed.
 */
class DeflatedStream extends PdfObject {
    DeflaterOutputStream deflateStream;
    Deflater deflater;
    ByteArrayOutputStream rawBuffer = new ByteArrayOutputStream();
    String filter;
    int length1;

    /**
     * Creates a new stream object, compressed if requested.
     */
    public DeflatedStream(PdfWriter2 writer, String type, boolean compress) {
        super(writer, type);

        if (compress) {
            this.deflater = new Deflater(Deflater.BEST_COMPRESSION);
            this.deflateStream = new DeflaterOutputStream(this.rawBuffer, this.deflater);
            this.filter = "/FlateDecode";
        }
    }

    public DeflatedStream(PdfWriter2 writer, String type, boolean compress, InputStream src) throws IOException {
        this(writer, type, compress);

        byte[] buffer = new byte[10240];
        int count;

        while ((count = src.read(buffer)) >= 0) {
            this.getOutput().write(buffer, 0, count);
            // Counts the uncompressed input bytes; writeBody reports this total as /Length1 when
            // the stream is compressed.
            this.length1 += count;
        }

        src.close();
    }

    public DeflatedStream(PdfWriter2 writer, String type, boolean compress, byte[] src) throws IOException {
        this(writer, type, compress);

        this.getOutput().write(src);
    }

    /**
     * Callers must write through this rather than through rawBuffer, so that data is deflated
     * whenever a deflater exists.
     */
    OutputStream getOutput() {
        return (this.deflateStream == null) ? this.rawBuffer : this.deflateStream;
    }

    @Override
    void writeBody(PdfWriter f) throws IOException {
        // Finishing flushes the remaining deflated bytes into rawBuffer; without it /Length and
        // the written data would be short.
        if (this.deflateStream != null) {
            this.deflateStream.finish();
            this.deflateStream.close();

            f.writeAscii(" /Length1 ");
            f.writeInt(this.length1);
        }

        f.writeAscii("/Length ");
        f.writeInt(this.rawBuffer.size());

        if (this.filter != null) {
            f.writeAscii(" /Filter ", this.filter);
        }

        f.writeAscii("\n");
    }

    @Override
    void writeExtra(PdfWriter f) throws IOException {
        f.writeAscii("stream\n");
        f.write(this.rawBuffer.toByteArray());
        f.writeAscii("endstream\n");
    }

}
