package app.text;

import java.nio.charset.StandardCharsets;

/**
 * Encodes data for the request body of a request.
 *
 */
public class StringRequestBody extends RequestBody {

    byte[] bytes;
    String contentType;

    /**
     * Encoded once here, so getBody returns the same array on every call.
     */
    public StringRequestBody (String s, String contentType) {
        // Get bytes using UTF-8 regardless
        bytes = s.getBytes(StandardCharsets.UTF_8);
        // contentType is sent as given, while the bytes are always UTF-8.
        this.contentType = contentType;
    }

    @Override
    public String getContentType () {
        return contentType;
    }

    @Override
    public byte[] getBody () {
        return bytes;
    }
}
