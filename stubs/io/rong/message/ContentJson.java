/* Stand-in for the RongCloud IM SDK (not served by the registry): JSON helpers shared by the kit's
   own message contents (common keys "extra" and "user"). */
package io.rong.message;

import android.net.Uri;
import android.text.TextUtils;

import io.rong.common.RLog;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

final class ContentJson {
    private static final String TAG = "ContentJson";

    private ContentJson() {
    }

    /** Parses encoded bytes, reading "extra" and "user" into the content; an empty object on bad input. */
    static JSONObject read(byte[] data, MessageContent content) {
        JSONObject json;
        try {
            json = new JSONObject(new String(data, StandardCharsets.UTF_8));
        } catch (JSONException | NullPointerException e) {
            RLog.e(TAG, "bad message content: " + e.getMessage());
            return new JSONObject();
        }
        if (json.has("extra")) {
            content.setExtra(json.optString("extra"));
        }
        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            content.setUserInfo(content.parseJsonToUserInfo(user));
        }
        return json;
    }

    /** Adds "extra" and "user" to the given fields and returns the UTF-8 bytes. */
    static byte[] write(JSONObject json, MessageContent content) {
        try {
            if (!TextUtils.isEmpty(content.getExtra())) {
                json.put("extra", content.getExtra());
            }
            json.putOpt("user", content.getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e(TAG, "cannot encode: " + e.getMessage());
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    static void putUri(JSONObject json, String key, Uri uri) {
        if (uri != null) {
            try {
                json.put(key, uri.toString());
            } catch (JSONException e) {
                RLog.e(TAG, "cannot encode " + key);
            }
        }
    }

    static Uri optUri(JSONObject json, String key) {
        String value = json.optString(key);
        return TextUtils.isEmpty(value) ? null : Uri.parse(value);
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.putOpt(key, value);
        } catch (JSONException e) {
            RLog.e(TAG, "cannot encode " + key);
        }
    }
}
