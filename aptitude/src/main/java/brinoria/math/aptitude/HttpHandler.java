/*
 * Sends an HTTP POST and returns the whole reply body as a string. Both public overloads only
 * build the request body, as JSON text or as a URL-encoded form, and pass it with its content type
 * to post. post opens the connection, writes the body, reads the reply and disconnects. Any
 * IOException along the way makes the result null.
 */
package brinoria.math.aptitude;

import org.json.JSONObject;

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
 * Posts to the app's servers and returns the reply body, or null when the call fails.
 */
public class HttpHandler {

    public String makeServiceCall(String reqUrl, JSONObject body) {
        return post(reqUrl, "application/json", body.toString());
    }

    /**
     * Each entry of each map becomes key=value, joined by '&' and taken map by map in list order.
     * For example, [{a=1},{b=x y}] gives "a=1&b=x+y". A null value is sent as the text "null", and
     * an empty list posts an empty body.
     */
    public String makeServiceCall(String reqUrl, ArrayList<HashMap<String, String>> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (HashMap<String, String> map : params) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            }
        } catch (IOException e) {
            return null;
        }
        return post(reqUrl, "application/x-www-form-urlencoded", form.toString());
    }

    private String post(String reqUrl, String contentType, String body) {
        String response = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            try {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            } finally {
                os.close();
            }
            // HttpURLConnection throws here for 4xx and 5xx statuses, so error replies also come
            // back as null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // The body is decoded as UTF-8 whatever charset the server names.
            response = out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }
        return response;
    }
}
