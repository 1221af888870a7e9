package brinoria.pdf.store.library;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to a URL and returns the reply body. Callers run it on a worker thread and
 * catch its exceptions.
 */
public class HttpHandler {

    /**
     * Joins every key-value pair of every map into one URL-encoded form body, in list order and
     * then each map's own order. It POSTs that body to reqUrl and returns the whole reply decoded
     * as UTF-8, and the connection is closed once the reply has been read.
     */
    public String makeServiceCall(String reqUrl, ArrayList<HashMap<String, String>> params) throws IOException {
        StringBuilder post = new StringBuilder();
        for (HashMap<String, String> map : params) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // The '&' goes before every pair except the first. For example, the maps {a=1} and
                // {b=x y} give "a=1&b=x+y". A key that appears in two maps is sent twice.
                if (post.length() > 0) {
                    post.append('&');
                }
                post.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(post.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status, getInputStream throws an IOException, so only a successful
        // reply body is returned.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
