/*
 * Holds one push message built from a push id and its JSON text: parse fills the fields, the
 * getters expose them, and isAvailable decides whether the message has what it needs to be shown.
 * parse copies the id in, reads the optional keys description, title, icon and webview_url, runs
 * the two text fields through TextFormatter, and keeps the whole JSON text as the payload. The
 * icon file path is never filled by parse and is set only through its setter. parse can return an
 * entity whose displayed fields are still null, and isAvailable reports such an entity as false.
 */
package com.qihoo.push.entity;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.push.util.TextFormatter;
import com.qihoo.gamecenter.sdk.common.utils.LogUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送内容实体，由推送的json数据解析得到。
 */
public class PushContentEntity {

    public static final int PUSH_CODE = 0x02F0;
    private static final String TAG = "PushContentEntity";
    /**
     * Read from the JSON key webview_url.
     */
    private String actWebviewUrl;
    private String content;
    private String icon;
    private String iconFilePath;
    /**
     * The whole JSON text passed to parse, not a single key of it.
     */
    private String payload;
    /**
     * Taken from parse's pushId argument rather than from the JSON.
     */
    private String pushDeduplicationId;
    private String title;

    public PushContentEntity() {
    }

    /**
     * All four displayed fields must be non-empty; iconFilePath, payload and the deduplication id are
     * not checked here.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(icon) || TextUtils.isEmpty(actWebviewUrl)) {
            return false;
        }
        return true;
    }

    public String getActWebviewUrl() {
        return actWebviewUrl;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconFilePath() {
        return iconFilePath;
    }

    public String getPayload() {
        return payload;
    }

    public String getPushDeduplicationId() {
        return pushDeduplicationId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        // iconFilePath and payload are left out of this text.
        return new StringBuffer()
                .append("pushDeduplicationId:").append(pushDeduplicationId).append("----")
                .append("title:").append(title).append("----")
                .append("content:").append(content).append("\r\n")
                .append("----")
                .append("icon:").append(icon).append("----")
                .append("actWebviewUrl:").append(actWebviewUrl).append("\r\n")
                .append("---------------------------------------------------------------------------------------------")
                .toString();
    }

    public void setActWebviewUrl(String actWebviewUrl) {
        this.actWebviewUrl = actWebviewUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconFilePath(String iconFilePath) {
        this.iconFilePath = iconFilePath;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setPushDeduplicationId(String pushDeduplicationId) {
        this.pushDeduplicationId = pushDeduplicationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns null when pushId or jsonData is empty or when the text is not a JSON object; once
     * the JSON parses, an entity is returned even if keys are missing or the title fails to
     * decode, with the fields not yet reached left null.
     */
    public static PushContentEntity parse(String pushId, String jsonData) {
        if (TextUtils.isEmpty(pushId)) {
            LogUtils.debug(TAG, "pushid is empty,in parse2Entity().");
            return null;
        }

        PushContentEntity entity = null;
        if (!TextUtils.isEmpty(jsonData)) {
            // 推送的是json文本串，解析出各个字段 添加到相应的 entity
            try {
                // A JSONException here is thrown before the entity exists, so parse returns null.
                JSONObject jsonObj = new JSONObject(jsonData);
                entity = new PushContentEntity();
                entity.setPushDeduplicationId(pushId);

                if (jsonObj.has("description")) {
                    entity.setContent(TextFormatter.format(jsonObj
                            .optString("description").trim(), true));
                }

                if (jsonObj.has("title")) {
                    // The title is trimmed before URL-decoding, so encoded spaces such as %20 at
                    // its ends survive; decoding also turns '+' into a space, e.g. "Hi+there%21"
                    // becomes "Hi there!" before TextFormatter sees it.
                    entity.setTitle(TextFormatter.format(
                            URLDecoder.decode(jsonObj.optString("title").trim()), true));
                }

                if (jsonObj.has("icon")) {
                    // Icon and URL are stored as sent, with no trim or formatting.
                    entity.setIcon(jsonObj.optString("icon"));
                }

                if (jsonObj.has("webview_url")) {
                    entity.setActWebviewUrl(jsonObj.optString("webview_url"));
                }
                // Set last, so a decode failure in the title leaves the payload null as well.
                entity.setPayload(jsonData);
            } catch (JSONException | IllegalArgumentException ex) {
                // A malformed %-escape in the title leaves it unset, so the message is incomplete.
                LogUtils.error(TAG, ex);
            }
        }

        return entity;
    }

    public boolean isAvailable(Context context) {
        // The context is only null-checked; validity depends on the fields alone.
        if (context == null) {
            return false;
        }
        return isValid();
    }
}
