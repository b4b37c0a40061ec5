/*
 * Decodes the response body as UTF-8 and passes each line to onLine with a zero-based line number
 * as soon as it is read, then calls onComplete at the end. If a read fails, onError receives
 * ERROR_NETWORK and onComplete is not called.
 */
package app.text;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads lines of HTTP response as they become available.
 *
 */
public abstract class LineResponseHandler extends HttpResponse {

    public abstract void onLine (int lineNumber, String line);

    public void onComplete () {
    }

    @Override
    public void readBody (InputStream in) {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        int lineNumber = 0;
        try {
            // readLine strips the line terminators, and a last line with no newline is still
            // delivered.
            while ((line = r.readLine()) != null) {
                onLine(lineNumber, line);
                ++lineNumber;
            }
            onComplete();
        } catch (IOException e) {
            onError(HttpConfig.ERROR_NETWORK);
        }
    }
}
