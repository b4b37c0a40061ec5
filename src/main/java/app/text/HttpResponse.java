/*
 * Holds the status and headers of a connection and offers lookups on them. Subclasses supply
 * readBody and may override onError. Request classes call readConnection first, then call readBody
 * on a 2xx status or onError otherwise. Until readConnection runs, statusCode is 200 and headers
 * is null, so getHeader returns "", getHeaders returns null and getContentLength returns 0.
 */
package app.text;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base class for processing HTTP responses.
 *
 */
public abstract class HttpResponse {

    int statusCode = 200;
    Map headers;

    void readConnection (HttpURLConnection connection)
            throws IOException {
        statusCode = connection.getResponseCode();
        Map serverHeaders = connection.getHeaderFields();
        headers = new HashMap();
        Iterator iter = serverHeaders.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            // Header names are stored trimmed and in lower case
            headers.put(key == null ? null : key.trim().toLowerCase(), serverHeaders.get(key));
        }
    }

    public int getStatusCode () {
        return statusCode;
    }

    public String getHeader (String key) {
        if (headers == null) {
            return "";
        } else {
            List values = (List)headers.get(key.toLowerCase());
            // Only the first value is returned, trimmed; a missing or empty header gives "".
            return values == null || values.size() < 1 ? "" : ((String)values.get(0)).trim();
        }
    }

    public List getHeaders (String key) {
        return headers == null ? null : (List)headers.get(key.toLowerCase());
    }

    public long getContentLength () {
        String sLen = getHeader("Content-Length");
        try {
            // A missing or non-numeric length gives 0, the same value as an empty body.
            return Long.parseLong(sLen);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getETag () {
        return getHeader("ETag");
    }

    public String getCookie (String key) {
        return getCookie(key, "");
    }

    public String getCookie (String key, String defaultValue) {
        List values = getHeaders("Set-Cookie");
        if (values != null) {
            key = key.trim() + "=";
            Iterator iter = values.iterator();
            String value;
            while (iter.hasNext()) {
                value = (String)iter.next();
                // The first Set-Cookie whose start matches "name=" (ignoring case) wins. The whole
                // remainder is returned, so "sid=abc; Path=/" gives "abc; Path=/".
                if (StringUtils.startsWithIgnoreCase(value, key)) {
                    return value.substring(key.length()).trim();
                }
            }
        }
        return defaultValue;
    }

    public abstract void readBody (InputStream in);

    /**
     * By default errors are dropped. Codes are either an HTTP status or one of HttpConfig's codes
     * from 600 to 603.
     */
    public void onError (int errorCode) {
    }
}
