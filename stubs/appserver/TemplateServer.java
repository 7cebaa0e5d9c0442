// Stand-in for the app's template server (Data/APIInterface: getToken, getCategories, getTempletList),
// which can't be had. On 127.0.0.1 it issues tokens (POST /token/), and with a valid token
// ("Authorization: Bearer <token>") lists the categories (POST /catlist/) and pages one category's
// templates (POST /videomaker/ with the headers currentpage, from 1, and indexnumber, "0" for all
// categories); a call without a valid token is refused with 401. Everything is read from
// catalogue.json in the data folder, in the shapes of Data/Tokan, Templet_Cate_List and Templet_List.
// It also lists the online filters (POST /filter/ with the form field type=filter; the editor's
// HttpUtils.fetch) from filters.json, in the shape of AppData.
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class TemplateServer extends LoopbackServer {
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());

    public TemplateServer(File dataDir, int port) throws IOException {
        super(dataDir, port);
    }

    @Override
    void addContexts(HttpServer http) {
        addFilterList(http);
        http.createContext("/token/", exchange -> {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            JsonObject body = new JsonObject();
            body.addProperty("token", token);
            sendJson(exchange, 200, body);
        });
        http.createContext("/catlist/", exchange -> {
            if (refused(exchange)) {
                return;
            }
            JsonArray categories = new JsonArray();
            for (JsonElement category : readData("catalogue.json").getAsJsonArray("Categories")) {
                categories.add(withUrls(category, "Image"));
            }
            JsonObject body = new JsonObject();
            body.addProperty("Total Category", categories.size());
            body.addProperty("Message", "Success");
            body.add("Data", categories);
            sendJson(exchange, 200, body);
        });
        http.createContext("/videomaker/", exchange -> {
            if (refused(exchange)) {
                return;
            }
            String category = exchange.getRequestHeaders().getFirst("indexnumber");
            int page;
            try {
                page = Integer.parseInt(exchange.getRequestHeaders().getFirst("currentpage"));
            } catch (NumberFormatException e) {
                sendJson(exchange, 400, message("Bad page"));
                return;
            }
            JsonObject catalogue = readData("catalogue.json");
            int perPage = catalogue.get("Records/Page").getAsInt();
            JsonArray matching = new JsonArray();
            for (JsonElement template : catalogue.getAsJsonArray("Templates")) {
                if ("0".equals(category) || template.getAsJsonObject().get("CategoryID").getAsString().equals(category)) {
                    matching.add(template);
                }
            }
            JsonArray data = new JsonArray();
            for (int i = Math.max(0, (page - 1) * perPage); i < Math.min(matching.size(), page * perPage); i++) {
                data.add(withUrls(matching.get(i), "Thumb", "Video", "Asset"));
            }
            JsonObject body = message("Success");
            body.addProperty("Current Page", page);
            body.addProperty("Records/Page", perPage);
            body.addProperty("Total Pages", (matching.size() + perPage - 1) / perPage);
            body.addProperty("Total Records", matching.size());
            body.add("Data", data);
            sendJson(exchange, 200, body);
        });
    }

    private void addFilterList(HttpServer http) {
        http.createContext("/filter/", exchange -> {
            if (!readBody(exchange).contains("type=filter")) {
                sendJson(exchange, 400, message("Unknown type"));
                return;
            }
            JsonArray data = new JsonArray();
            for (JsonElement filter : readData("filters.json").getAsJsonArray("data")) {
                data.add(withUrls(filter, "file", "cover"));
            }
            JsonObject body = message("Success");
            body.add("data", data);
            sendJson(exchange, 200, body);
        });
    }

    private boolean refused(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("Bearer ") && tokens.contains(authorization.substring(7))) {
            return false;
        }
        sendJson(exchange, 401, message("Unauthorized"));
        return true;
    }

    private static JsonObject message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("Message", text);
        return body;
    }
}
