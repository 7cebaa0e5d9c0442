// Stand-in for the video engine SDK's HTTP helper (com.alvaza.base.net), which no registry serves:
// a form POST over the platform's HttpURLConnection.
package com.alvaza.base.net;

import com.alvaza.base.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class HttpClient {
    private HttpClient() {
    }

    /** Posts the fields as application/x-www-form-urlencoded; the answer's body, or null on any failure. */
    public static String post(String url, NameValuePair[] fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair field : fields) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(field.name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.value, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } catch (IOException e) {
            return null;
        }
    }
}
