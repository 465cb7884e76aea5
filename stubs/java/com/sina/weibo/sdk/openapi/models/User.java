// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: a user's profile.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    public String id;
    public String screen_name;
    public String profile_image_url;

    /**
     * Reads only three fields; the SDK's User parses many more.
     */
    public static User parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            User user = new User();
            user.id = o.optString("id", null);
            user.screen_name = o.optString("screen_name", null);
            user.profile_image_url = o.optString("profile_image_url", null);
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
