package app.text;

import java.io.InputStream;

/**
 * A response of which only the status and the headers are used; the body is not read.
 */
public class HeadResponse extends HttpResponse {

    @Override
    public void readBody (InputStream in) {
    }
}
