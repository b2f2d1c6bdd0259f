/*
 * Holds one user parsed from the user-info server's JSON answer; parseJson is the only way to fill
 * the private fields, and the caller sets accessToken afterwards.
 */
package com.ws.gc.sdk.one.b;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A user as the user-info server gives it: {"code":"1","content":{"uid","name","avatar","nick"}}.
 */
public class UserInfo2 {

    private String userId;
    private String name;
    private String nick;
    private String avatar;

    /** The access token of the login, set by the caller once the user is known. */
    public String accessToken;

    /**
     * @return the user, or null when the answer is empty, not JSON, its code is not "1" or it
     * has no content
     */
    public static UserInfo2 parseJson(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(data);
            JSONObject content = root.optJSONObject("content");
            // optString also turns a numeric 1 into "1", so {"code":1,...} passes; a missing code
            // gives "" and fails.
            if (!"1".equals(root.optString("code")) || content == null) {
                return null;
            }
            UserInfo2 user = new UserInfo2();
            // optString gives "" for absent keys, so missing fields are empty strings rather than
            // null.
            user.userId = content.optString("uid");
            user.name = content.optString("name");
            user.nick = content.optString("nick");
            user.avatar = content.optString("avatar");
            return user;
        } catch (Exception e) {
            return null;
        }
    }

    /** Logged in when the server named the user's id. */
    public boolean isLoggedIn() {
        // A content object without uid still parses, but that user reports as not logged in.
        return !TextUtils.isEmpty(userId);
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
