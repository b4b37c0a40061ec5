/*
 * Sends the bytes of a RequestBody with POST, taking Content-Type and Content-Length from that
 * body. The body is written and flushed, then status and headers are read, then the response body
 * goes to readBody on 2xx or the status goes to onError. Once the output stream is open, it is
 * closed and the connection is disconnected on every path.
 */
package app.text;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Send an HTTP POST request.
 *
 */
public class PostRequest extends HttpRequest {

    RequestBody body;

    public PostRequest (String url, RequestBody requestBody) {
        super(url);
        body = requestBody;
    }

    @Override
    public void execute (HttpResponse response) {
        if (url != null) {
            try {
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                // The body is built once, and its byte length sets Content-Length, so multi-byte
                // UTF-8 characters count as several bytes.
                byte[] b = body.getBody();
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                applyTo(conn);
                // Body header and content
                conn.setRequestProperty("Content-Type", body.getContentType());
                conn.setRequestProperty("Content-Length", Integer.toString(b.length));
                // Getting the output stream opens the connection, so all request properties must
                // already be set.
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(b);
                    out.flush();

                    // The status is read only after the whole body has been sent.
                    response.readConnection(conn);

                    // Handle response
                    if (response.statusCode >= 200 && response.statusCode < 300) {
                        InputStream stream = conn.getInputStream();
                        try {
                            response.readBody(stream);
                        } finally {
                            stream.close();
                        }
                    } else {
                        response.onError(response.statusCode);
                    }
                } finally {
                    out.close();
                    conn.disconnect();
                }
            } catch (IOException e) {
                response.onError(HttpConfig.ERROR_NETWORK);
            }
        } else {
            response.onError(HttpConfig.ERROR_NO_URL);
        }
    }
}
