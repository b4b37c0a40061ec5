/*
 * Reads a picked file into a DataSeries as an image. The whole stream is buffered, decoded as a
 * bitmap, checked for shape and scaled down to fit before it is written with its name and bytes.
 * An entry with no input stream is written with its own icon and no bytes.
 */
package app.designer;

import app.filebrowser.FileEntry;
import app.filebrowser.FileLoader;
import app.graphics.Bitmap;
import app.graphics.ImageExporter;
import app.notify.NotifyException;
import app.notify.WrongFormatException;
import app.ui.ScaledImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

class ImageUploadHandler extends FileLoader {
    final DesignerDialog dialog;
    private final DataSeries         settings;

    ImageUploadHandler(DesignerDialog dialog, DataSeries settings) {
        this.dialog = dialog;
        this.settings = settings;
    }

    @Override
    public void load(FileEntry fileEntry) throws IOException {
        try (InputStream inputStream = fileEntry.openInput()) {
        if (inputStream != null) {
            // Initial capacity of count squared bytes; the stream grows past it when needed.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(settings.count * settings.count);
            byte[] buffer = new byte[4096];
            while (true) {
                int read = inputStream.read(buffer);
                // read returns −1 only at end of stream, so the else branch runs once, after all
                // bytes are copied.
                if (read >= 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    Bitmap bitmap = new Bitmap(byteArray);
                    if (bitmap.isValid()) {
                        // Rejects images more than 1.5 times as tall as they are wide; 100×150
                        // passes because 300 > 300 is false, but 100×151 fails.
                        if (2 * bitmap.getHeight() > 3 * bitmap.getWidth()) {
                            throw new NotifyException("notify_wrong_aspect_ratio");
                        }
                        // Wider images are scaled to count pixels wide and re-encoded as PNG so
                        // the stored bytes match the scaled bitmap; for example, count 256 and
                        // width 1024 scale by 0.25.
                        if (bitmap.getWidth() > settings.count) {
                            bitmap = bitmap.scale((double) settings.count / bitmap.getWidth());
                            byteArray = ImageExporter.toPngBytes(bitmap);
                        }
                        settings.write(fileEntry.name, new ScaledImage(bitmap, settings.weights), byteArray);
                        return;
                    }
                    // Bytes that do not decode as a bitmap end here with WrongFormatException.
                    throw new WrongFormatException();
                }
            }
        } else {
            settings.write(fileEntry.name, fileEntry.icon, null);
        }
        }
    }
}
