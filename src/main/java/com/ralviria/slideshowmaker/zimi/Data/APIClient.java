/*
 * Builds Retrofit instances that parse JSON response bodies with Gson. getClient takes any base
 * URL and gives it an OkHttp client with five-minute connect, read and write timeouts.
 * getMoreAppsClient is fixed to Glob.More_Url and adds an interceptor that passes each response
 * through getResponseString before Retrofit sees it. getResponseString buffers the body and
 * decodes a clone of that buffer, so the Gson converter can still read the body afterwards.
 */
package com.ralviria.slideshowmaker.zimi.Data;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

   /**
    * Each call builds a new OkHttpClient and Retrofit and caches neither, so callers that want to
    * reuse connections must keep the returned instance.
    */
   public static Retrofit getClient(String url) {
       OkHttpClient httpClient = new OkHttpClient.Builder()
               .connectTimeout(5, TimeUnit.MINUTES)
               .readTimeout(5, TimeUnit.MINUTES)
               .writeTimeout(5, TimeUnit.MINUTES)
               .build();

        return new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(httpClient)
                .build();
    }

    public static Retrofit getMoreAppsClient() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                // Runs for every call made through this client; the response is returned unchanged
                // after getResponseString has read it.
                Response response = chain.proceed(request);
                getResponseString(response);
                return response;
            }
        };

        // No timeouts are set here, so OkHttp's defaults apply instead of the five minutes used by
        // getClient.
        OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        return new Retrofit.Builder().baseUrl(Glob.More_Url)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .client(httpClient)
                .build();
    }

    /**
     * Decodes with the charset from the Content-Type header, falling back to UTF-8 when there is
     * no header or the header names no charset.
     */
    public static String getResponseString(Response response) {
        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();

        // Buffers the whole body and reads a copy, so the response body stays readable.
        try {
            // Long.MAX_VALUE asks the source to load everything up to end of stream; an
            // IOException is only printed, and whatever was buffered so far is still decoded.
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();

        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(Charset.forName("UTF-8"));
        }
        if (charset == null) return " ";
        return buffer.clone().readString(charset);
    }


}
