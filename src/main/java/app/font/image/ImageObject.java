/*
 * Turns a bitmap into a JPEG image XObject. The constructor registers the object in the writer's
 * image list and encodes the JPEG, with white passed as background, straight into the inherited
 * uncompressed buffer. writeBody then adds the image dictionary entries after the inherited
 * /Length.
 */
package app.font.image;

import app.graphics.Bitmap;
import app.graphics.ImageExporter;

import java.io.IOException;

/**
 * An image embedded into the PDF file.
 */
class ImageObject extends DeflatedStream {
    int imageId;
    String resourceName;
    int width;
    int height;

    public ImageObject(PdfWriter2 writer, Bitmap image) {
        super(writer, "/XObject", false);

        writer.images.add(this);
        this.imageId = image.hashCode();
        // The name is the list size after adding, so the first image is "1" and the second "2".
        this.resourceName = Integer.toString(writer.images.size());
        this.width = image.getWidth();
        this.height = image.getHeight();

        try {
            ImageExporter.writeJpegWithBackground(image, writer.quality, 0xffffff, this.rawBuffer);
        }
        catch (IOException e) {
        }
    }

    @Override
    void writeBody(PdfWriter f) throws IOException {
        super.writeBody(f);

        f.writeAscii("/Subtype /Image\n/Width ");
        f.writeInt(this.width);
        f.writeAscii("\n/Height ");
        f.writeInt(this.height);

        f.writeAscii("\n/ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /DCTDecode\n");
    }
}
