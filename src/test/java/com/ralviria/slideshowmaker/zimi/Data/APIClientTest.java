/*
 * Calls the app's Retrofit API through APIClient against a local TemplateServer and PromoServer,
 * both started before each test and stopped after it. The first test follows the order the API
 * needs. It fetches a token, then builds a bearer header from it for the category list and the
 * paged template lists. The other tests check that calls without a valid token are refused, and
 * fetch the promo app list through getMoreAppsClient.
 */
package com.ralviria.slideshowmaker.zimi.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import appserver.LoopbackServer;
import appserver.PromoServer;
import appserver.TemplateServer;
import retrofit2.Response;

public class APIClientTest {
    private TemplateServer templates;
    private PromoServer promo;

    @Before
    public void startServers() throws Exception {
        templates = new TemplateServer(LoopbackServer.DATA_DIR, 0);
        promo = new PromoServer(LoopbackServer.DATA_DIR, 0);
    }

    @After
    public void stopServers() {
        templates.stop();
        promo.stop();
    }

    @Test
    public void tokenThenCategoriesThenAPageOfTemplates() throws Exception {
        // Token, category and template calls live under different paths on the server, so each
        // gets its own client built on that base URL.
        APIInterface tokenApi = APIClient.getClient(templates.url("token/")).create(APIInterface.class);
        APIInterface catApi = APIClient.getClient(templates.url("catlist/")).create(APIInterface.class);
        APIInterface dataApi = APIClient.getClient(templates.url("videomaker/")).create(APIInterface.class);

        // The header value is the word Bearer, a space, then the token taken from the token call's
        // body.
        String bearer = "Bearer " + tokenApi.getToken().execute().body().token;

        Templet_Cate_List categories = catApi.getCategories(bearer).execute().body();
        assertEquals(3, categories.getTotalCategory().intValue());
        assertEquals("Birthday", categories.getData().get(0).getCategory());
        assertEquals("1", categories.getData().get(0).getIndexNumber());

        // Three templates a page: the second page of all seven has the next three.
        Templet_List all = dataApi.getTempletList(bearer, "2", "0").execute().body();
        assertEquals(3, all.getTotalPages().intValue());
        assertEquals(7, all.getTotalRecords().intValue());
        assertEquals("Hearts", all.getData().get(0).getTitle());
        assertEquals("Road Trip", all.getData().get(2).getTitle());

        // One category's only page, with its files served.
        Templet_List love = dataApi.getTempletList(bearer, "1", "2").execute().body();
        assertEquals(1, love.getTotalPages().intValue());
        assertEquals("Roses", love.getData().get(1).getTitle());
        assertEquals(720, love.getData().get(0).getWidth().intValue());
        // The thumb URL points back at the local server, and reading a byte from it shows the
        // server serves the file itself.
        try (InputStream thumb = new URL(love.getData().get(0).getThumb()).openStream()) {
            assertEquals(0x89, thumb.read());
        }
    }

    @Test
    public void callsWithoutAValidTokenAreRefused() throws Exception {
        APIInterface catApi = APIClient.getClient(templates.url("catlist/")).create(APIInterface.class);
        APIInterface dataApi = APIClient.getClient(templates.url("videomaker/")).create(APIInterface.class);

        // A made-up token and a missing header both get HTTP 401, and Retrofit leaves body() null
        // for a response that is not a success.
        Response<Templet_Cate_List> categories = catApi.getCategories("Bearer made-up").execute();
        assertEquals(401, categories.code());
        assertNull(categories.body());
        assertEquals(401, dataApi.getTempletList(null, "1", "0").execute().code());
    }

    @Test
    public void promoListArrivesThroughTheLoggingClient() throws Exception {
        // getMoreAppsClient builds on Glob.More_Url, so the static field is pointed at the promo
        // server before the client is made.
        Glob.More_Url = promo.url("");
        APIInterface api = APIClient.getMoreAppsClient().create(APIInterface.class);

        MoreAppList apps = api.doGetAppList("ac").execute().body();
        List<String> names = new ArrayList<>();
        for (MoreAppList.DATum app : apps.getDATA()) {
            names.add(app.getName());
        }
        assertEquals(3, names.size());
        assertEquals("Photo Collage", names.get(0));
        assertTrue(apps.getDATA().get(0).getIcon().startsWith(promo.url("files/")));
        // The argument selects which list comes back; an unknown value yields an empty DATA list
        // rather than an error.
        assertTrue(api.doGetAppList("someone else").execute().body().getDATA().isEmpty());
    }
}
