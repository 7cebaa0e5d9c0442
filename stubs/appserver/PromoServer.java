// Stand-in for the app's promo server (Data/APIInterface.doGetAppList), which can't be had. On 127.0.0.1
// it answers the form POST console/api/api.php with account_name in the shape of Data/MoreAppList: the
// apps that promo.json in the data folder lists under that account name (none for another name).
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

public class PromoServer extends LoopbackServer {

    public PromoServer(File dataDir, int port) throws IOException {
        super(dataDir, port);
    }

    @Override
    void addContexts(HttpServer http) {
        http.createContext("/console/api/api.php", exchange -> {
            String account = null;
            for (String pair : readBody(exchange).split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2 && URLDecoder.decode(nameValue[0], "UTF-8").equals("account_name")) {
                    account = URLDecoder.decode(nameValue[1], "UTF-8");
                }
            }
            JsonObject body = new JsonObject();
            if (account == null) {
                body.addProperty("MESSAGE", "account_name missing");
                sendJson(exchange, 400, body);
                return;
            }
            JsonArray apps = new JsonArray();
            JsonElement listed = readData("promo.json").get(account);
            if (listed != null) {
                for (JsonElement app : listed.getAsJsonArray()) {
                    apps.add(withUrls(app, "Icon", "IconInter", "IconNativ"));
                }
            }
            body.add("DATA", apps);
            body.addProperty("MESSAGE", apps.size() > 0 ? "Success" : "No apps");
            sendJson(exchange, 200, body);
        });
    }
}
