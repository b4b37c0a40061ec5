/*
 * Writes the body of a successful response straight into a file, copying it in 4096-byte chunks.
 * Any failure to open the file, read the input, write or close is reported through onError with
 * ERROR_FILE_WRITE.
 */
package app.text;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Specialized handler for saving response body contents directly to a file.
 *
 */
public class FileDownloadHandler extends HttpResponse {

    File file;

    public FileDownloadHandler (File f) {
        file = f;
    }

    /**
     * Opening a FileOutputStream creates the file or truncates an existing one.
     */
    public OutputStream openOutputStream () throws FileNotFoundException {
        return new FileOutputStream(file);
    }

    @Override
    public void readBody (InputStream in) {
        try {
            OutputStream out = openOutputStream();
            try {
                byte[] b = new byte[4096];
                int n;
                while ( (n = in.read(b)) >= 0 ) {
                    out.write(b, 0, n);
                }
            } finally {
                // The file is closed even if a read or write throws, and the exception still
                // reaches the outer catch.
                out.close();
            }
        } catch (IOException e) {
            onError(HttpConfig.ERROR_FILE_WRITE);
        }
    }
}
