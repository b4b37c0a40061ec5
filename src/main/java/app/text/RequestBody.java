package app.text;

/**
 * Helper class for generating the content body of a POST request.
 *
 */
public abstract class RequestBody {

    public abstract String getContentType ();

    /**
     * PostRequest calls this once and sends its length as Content-Length.
     */
    public abstract byte[] getBody ();
}
