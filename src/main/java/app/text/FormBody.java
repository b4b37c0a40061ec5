/*
 * Collects form fields as strings in a map and turns them into URL-encoded key=value pairs joined
 * by '&'. GetRequest appends the result to its URL, and getBody supplies the same text as UTF-8
 * bytes for a request body. The typed addParam overloads convert their values to strings first.
 */
package app.text;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Encodes data for the request body of a request.
 *
 */
public class FormBody extends RequestBody {

    HashMap params;

    public FormBody () {
        params = new HashMap();
    }

    /**
     * Adding a key a second time replaces the earlier value, so each key appears only once in the
     * output.
     */
    public void addParam (String key, String val) {
        params.put(key, val);
    }

    public void addParam (String key, boolean val) {
        params.put(key, val ? "true" : "false");
    }

    public void addParam (String key, int val) {
        params.put(key, Integer.toString(val));
    }

    public void addParam (String key, long val) {
        params.put(key, Long.toString(val));
    }

    public void addParam (String key, double val) {
        params.put(key, Double.toString(val));
    }

    @Override
    public String getContentType () {
        return "application/x-www-form-urlencoded";
    }

    public String encodeParams () {
        // HashMap iteration order is not insertion order, so the order of the pairs is not fixed.
        Iterator<String> keys = params.keySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (keys.hasNext()) {
            try {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String s = keys.next();
                // Only the value is URL-encoded; the key is appended as given. Example:
                // addParam("q", "a b") produces q=a+b.
                sb.append(s);
                sb.append('=');
                sb.append(URLEncoder.encode((String)params.get(s), "UTF-8"));
            } catch (UnsupportedEncodingException e) {}
        }
        return sb.toString();
    }

    @Override
    public byte[] getBody () {
        // Get bytes using UTF-8 regardless
        return encodeParams().getBytes(StandardCharsets.UTF_8);
    }
}
