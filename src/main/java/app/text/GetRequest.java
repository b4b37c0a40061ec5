package app.text;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Send an HTTP GET request.
 *
 */
public class GetRequest extends HttpRequest {

    /**
     * Shared with getParams callers, so parameters added after construction are still sent.
     */
    FormBody params;

    public GetRequest (String url) {
        super(url);
        params = new FormBody();
    }

    public GetRequest (String url, FormBody parameters) {
        super(url);
        params = parameters;
    }

    public FormBody getParams () {
        return params;
    }

    @Override
    public void execute (HttpResponse response) {
        if (url != null) {
            try {
                // Encode the parameters at time of execution
                String paramEncoding = params.encodeParams();
                // Empty parameters add no '?'.
                if (paramEncoding.length() > 0) {
                    paramEncoding = "?" + paramEncoding;
                }

                HttpURLConnection conn = (HttpURLConnection)new URL(url.toString() + paramEncoding).openConnection();
                conn.setDoOutput(false);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");
                applyTo(conn);
                conn.connect();

                // Status and headers are read before opening the body stream.
                response.readConnection(conn);

                // Handle response; the stream is opened only on success, as it throws for an
                // error status.
                if (response.statusCode >= 200 && response.statusCode < 300) {
                    InputStream stream = conn.getInputStream();
                    response.readBody(stream);
                    stream.close();
                } else {
                    // A non-2xx status goes to onError and the body is not read.
                    response.onError(response.statusCode);
                }
            } catch (IOException e) {
                // Any other IOException reports ERROR_NETWORK.
                response.onError(HttpConfig.ERROR_NETWORK);
            }
        } else {
            // url is null when the constructor rejected the address or its scheme.
            response.onError(HttpConfig.ERROR_NO_URL);
        }
    }
}
