/*
 * Performs a blocking HTTP GET with URL-encoded query parameters and returns the full response
 * body decoded as UTF-8. Connecting and each read may wait up to ten seconds before failing with
 * an IOException.
 */
package com.drarinor.childstory.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

    /**
     * GET 请求，参数编码后放在查询串中，返回响应体
     */
    public static String get(String url, Map<String, Object> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The first pair gets ? and the rest get &, so {a=1, b="x y"} gives ?a=1&b=x+y; values
            // pass through String.valueOf, so null is sent as the text null.
            query.append(query.length() == 0 ? "?" : "&")
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // For HTTP error statuses getInputStream throws instead of returning a body, so those
        // reach the caller as IOException; the finally disconnects in every case.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
