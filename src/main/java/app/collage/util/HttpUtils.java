package app.collage.util;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Asks the link for a list of the type (posted as "type").
     *
     * @return the answer, or null when the server cannot be reached or refuses.
     */
    public static String fetch(String url, String type) {
        // execute() blocks, so call this off the main thread.
        Request request = new Request.Builder().url(url).post(new FormBody.Builder().add("type", type).build()).build();
        // try-with-resources closes the response, so its connection is released on every path.
        try (Response response = CLIENT.newCall(request).execute()) {
            // A non-2xx status yields null, the same as an unreachable server.
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
