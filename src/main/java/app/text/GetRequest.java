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

                // Status and headers are read before opening the body stream, so they are set even
                // when getInputStream throws.
                response.readConnection(conn);
                InputStream stream = conn.getInputStream();

                // Handle response
                if (response.statusCode >= 200 && response.statusCode < 300) {
                    response.readBody(stream);
                } else {
                    // A non-2xx status reaching here goes to onError and the body is not read.
                    response.onError(response.statusCode);
                }
                stream.close();
            } catch (IOException e) {
                // Any IOException, including from opening the stream, reports ERROR_NETWORK.
                response.onError(HttpConfig.ERROR_NETWORK);
            }
        } else {
            // url is null when the constructor rejected the address or its scheme.
            response.onError(HttpConfig.ERROR_NO_URL);
        }
    }
}
