package app.core.browser;

import javax.net.ssl.HttpsURLConnection;

/**
 * Connection set-up for the header probes of sniffed videos.
 */
public class NetworkUtils {

    /** TLS with the platform's default socket factory, and 15 s connect and read timeouts. */
    public static void applySslOptions(HttpsURLConnection connection) {
        connection.setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
    }
}
