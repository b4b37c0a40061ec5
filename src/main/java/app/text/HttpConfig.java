package app.text;

/**
 * Global configuration of network request parameters.
 *
 */
public class HttpConfig {

    public static final String SESSION_COOKIE_NAME = "PHPSESSID";

    // Return codes not related to server response
    public static final int ERROR_NETWORK = 600;
    /**
     * Like ERROR_NETWORK, these lie above HTTP status codes so onError can tell them from server
     * statuses.
     */
    public static final int ERROR_NO_URL = 601;
    public static final int ERROR_FILE_WRITE = 602;
    public static final int ERROR_UNKNOWN = 603;

    /**
     * Read when each request connects, so changes apply to later connections.
     */
    static int timeoutMillis = 60000;

    public static void setUserAgent (String s) {
        System.setProperty("http.agent", s);
    }

    public static void setTimeoutSeconds (int n) {
        // Values outside 1..899 seconds are ignored.
        if (n > 0 && n < 900) {
            timeoutMillis = n * 1000;
        }
    }
}
