/* Stand-in for the RongCloud IM SDK (not served by the registry): base of every message content.
   A content class carries @MessageTag, turns itself into bytes with encode() and has a public
   constructor taking those bytes back; it is also Parcelable. */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private String extra;

    public abstract byte[] encode();

    /** The sender's user info carried inside the content, or null. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Words that stand for this content in previews and search; null when there are none. */
    public List<String> getSearchableWord() {
        return null;
    }

    /** The carried user info as JSON ("id", "name", "portrait"), or null when there is none. */
    public JSONObject getJSONUserInfo() {
        UserInfo info = getUserInfo();
        if (info == null || info.getUserId() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", info.getUserId());
            json.put("name", info.getName() == null ? "" : info.getName());
            if (info.getPortraitUri() != null) {
                json.put("portrait", info.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    /** Reads the JSON written by getJSONUserInfo; null when it has no id. */
    public UserInfo parseJsonToUserInfo(JSONObject json) {
        String id = json.optString("id");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String portrait = json.optString("portrait");
        return new UserInfo(id, json.optString("name"), TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
    }
}
