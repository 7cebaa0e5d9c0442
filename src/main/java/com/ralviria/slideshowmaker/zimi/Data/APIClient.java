package com.ralviria.slideshowmaker.zimi.Data;

import f.f.e.h_2;
import f.h.a.c.e_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.TimeUnit;

import l.a0;
import l.u;

import n.s;

public class APIClient {

   public static n.s getClient(String url) {
       l.x.b_2 builder = new l.x.b_2()
               .a(5, TimeUnit.MINUTES)
               .e(5, TimeUnit.MINUTES)
               .c(5, TimeUnit.MINUTES);
       l.x httpClient = new l.x(builder);

        s.b_2 retrofit = new s.b_2().a(url);
        n.v.a.a converterFactory = new n.v.a.a(new h_2());
        List<n.f_2.a> converterFactories = retrofit.c;
        e_2.P(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        e_2.P(httpClient, "client == null");
        e_2.P(httpClient, "factory == null");
        retrofit.a_5 = httpClient;
        return retrofit.b();
    }

    public static n.s More_getClient() {
        l.x.b_2 builder = new l.x.b_2();
        l.u interceptor = new l.u() {
            @Override
            public l.e0 intercept(u.a chain) {
                a0 request = ((l.j0.f.f_2) chain).f_4;
                l.e0 response = ((l.j0.f.f_2) chain).a(request);
                getResponseString(response);
                return response;
            }
        };

        builder.e.add(interceptor);
        l.x httpClient = new l.x(builder);
        s.b_2 retrofit = new s.b_2().a(Glob.More_Url);
        n.v.a.a converterFactory = new n.v.a.a(new h_2());
        List<n.f_2.a> converterFactories = retrofit.c;
        e_2.P(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        e_2.P(httpClient, "client == null");
        e_2.P(httpClient, "factory == null");
        retrofit.a_5 = httpClient;
        return retrofit.b();
    }

    public static String getResponseString(l.e0 response) {
        l.g0 responseBody = response.g;
        m.h_2 source = responseBody.h();

        // Buffers the whole body and reads a copy, so the response body stays readable.
        try {
            source.T(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        m.f_2 buffer = source.b();

        Charset charset = Charset.forName("UTF-8");
        l.v contentType = responseBody.d();
        if (contentType != null) {
            charset = contentType.a(Charset.forName("UTF-8"));
        }
        if (charset == null) return " ";
        return buffer.clone().J(charset);
    }


}
