/*
 * Holds the state shared by all request types. This includes the URL, parsed once in the
 * constructor, optional Basic authorization taken from the URL's user info, extra headers and an
 * optional TlsConfigurator. Subclasses implement execute and call applyTo on their connection
 * before connecting. If parsing fails or the scheme is not http or https, url stays null and
 * subclasses report ERROR_NO_URL.
 */
package app.text;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Base class for HTTP requests.
 *
 */
public abstract class HttpRequest {

    URL url;
    String authorization;
    HashMap headers;
    TlsConfigurator connectionConfigurer;

    public HttpRequest (String s) {
        try {
            URI uri = new URI(s);
            String path = uri.getPath();
            int i = path.lastIndexOf('/');
            // Append a trailing slash when the last path segment has no extension
            if (i < 0 || (i < path.length() - 1   && path.lastIndexOf('.') < i)) {
                int q = s.indexOf('?'), h = s.indexOf('#');
                int end = q >= 0 && (h < 0 || q < h) ? q : (h >= 0 ? h : s.length());
                uri = new URI(s.substring(0, end) + "/" + s.substring(end));
            }
            String sProtocol = uri.getScheme();
            // The scheme is compared in lower case, so "HTTPS" is accepted.
            sProtocol = sProtocol == null || sProtocol.length() == 0 ? "http" : sProtocol.toLowerCase();
            if (sProtocol.equals("http") || sProtocol.equals("https")) {
                authorization = uri.getUserInfo();
                if (authorization != null) {
                    // Send the user info via the "Authorization" header
                    authorization = authorization.length() == 0 ? null :
                        "Basic " + Base64Util.encodeText(authorization, Base64Option.BASIC);
                }
                url = uri.toURL();
            }
        } catch (URISyntaxException | MalformedURLException e) {
        }
    }

    public void setConnectionConfigurer (TlsConfigurator configurer) {
        connectionConfigurer = configurer;
    }

    /**
     * A null key or value is ignored. Repeating a key joins the values with commas, so "a" and
     * then "b" give "a,b".
     */
    public void addHeader (String key, String value) {
        if (key != null && value != null) {
            if (headers == null) {
                headers = new HashMap();
            }
            String existingValue = (String)headers.get(key);
            headers.put(key, existingValue == null ? value : existingValue + "," + value);
        }
    }

    public void addCookie (String key, String value) {
        // Several cookies end up in one Cookie header separated by semicolons.
        if (headers != null && headers.get("Cookie") != null) {
            headers.put("Cookie", headers.get("Cookie") + "; " + key + "=" + value);
        } else {
            addHeader("Cookie", key + "=" + value);
        }
    }

    /**
     * Values of four characters or fewer, and null, are ignored.
     */
    public void setIfNoneMatch (String s) {
        if (s != null && s.length() > 4) {
            addHeader("If-None-Match", s);
        }
    }

    abstract void execute (HttpResponse response);

    /**
     * The configurer runs first. Accept-Charset and Authorization are set after the custom
     * headers, so they replace any custom header of the same name.
     */
    void applyTo (HttpURLConnection connection) {
        if (connectionConfigurer != null) {
            connectionConfigurer.applyTo(connection);
        }
        // The timeout is read from HttpConfig each time this method runs, so a later change
        // affects only requests that have not been applied yet.
        connection.setConnectTimeout(HttpConfig.timeoutMillis);
        connection.setReadTimeout(HttpConfig.timeoutMillis);
        if (headers != null) {
            Iterator iter = headers.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String)iter.next();
                connection.setRequestProperty(key, (String)headers.get(key));
            }
        }
        // Request UTF-8 responses
        connection.setRequestProperty("Accept-Charset", "UTF-8");
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
    }
}
