package app.text;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads text of key-value records into a map. A record with the key "&amp;"
 * continues the previous value on a new line.
 */
public class MapReader {

    /**
     * Passed unchanged to the record reader.
     */
    boolean strict;

    public MapReader(boolean includeExtensionParsing) {
        this.strict = includeExtensionParsing;
    }

    /**
     * The text is encoded as UTF-8 first, so it goes through the same byte path as a file.
     */
    public Map readString(String decodedEntities) {
        try {
            return readStream(new ByteArrayInputStream(decodedEntities.getBytes(StandardCharsets.UTF_8)));
        } catch (IOException e) {
            // Cannot happen
            return new HashMap();
        }
    }

    public Map readFile(File f) throws IOException {
        try (FileInputStream in = new FileInputStream(f)) {
            return readStream(in);
        }
    }

    /**
     * The reader object is not kept. Records reach the caller only through m, which is returned
     * even when empty.
     */
    public Map readStream(InputStream in) throws IOException {
        HashMap m = new HashMap();

        new RecordMapReader(this, strict, in, m);

        return m;
    }

}
