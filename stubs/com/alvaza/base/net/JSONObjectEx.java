// Stand-in for the video engine SDK's JSON object (com.alvaza.base.net), which no registry serves:
// org.json's JSONObject under the SDK's name.
package com.alvaza.base.net;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectEx extends JSONObject {
    public JSONObjectEx(String json) throws JSONException {
        super(json);
    }
}
