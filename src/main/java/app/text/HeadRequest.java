/*
 * Sends a synchronous HEAD request to the URL parsed by HttpRequest. A 2xx status passes the body
 * stream to readBody, any other status goes to onError with that code, an IOException gives
 * ERROR_NETWORK, and a null URL gives ERROR_NO_URL. executeForResult wraps execute around a fresh
 * HeadResponse.
 */
package app.text;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Send an HTTP HEAD request.
 *
 */
public class HeadRequest extends HttpRequest {

    HeadResponse headResponse;

    public HeadRequest (String url) {
        super(url);
    }

    @Override
    public void execute (HttpResponse response) {
        if (url != null) {
            try {
                // url is null when the constructor could not parse the string or the scheme was
                // neither http nor https.
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setDoOutput(false);
                conn.setDoInput(true);
                conn.setRequestMethod("HEAD");
                // Timeouts and headers are applied before connect(), because request properties
                // cannot be set once the connection is open.
                applyTo(conn);
                conn.connect();

                // Status and headers are read first, because the branch below depends on
                // statusCode.
                response.readConnection(conn);

                // Handle response; the stream is opened only on success, as it throws for an
                // error status.
                if (response.statusCode >= 200 && response.statusCode < 300) {
                    InputStream stream = conn.getInputStream();
                    response.readBody(stream);
                    stream.close();
                } else {
                    response.onError(response.statusCode);
                }
            } catch (IOException e) {
                response.onError(HttpConfig.ERROR_NETWORK);
            }
        } else {
            response.onError(HttpConfig.ERROR_NO_URL);
        }
    }

    /**
     * The same object is returned whatever the outcome, so the caller reads status, headers or
     * error state from it.
     */
    public HeadResponse executeForResult () {
        HeadResponse r = new HeadResponse();
        execute(r);
        return r;
    }
}
