/*
 * Keeps one ObjectMapper, configured once, for binding JSON text onto the config classes.
 */
package com.dallania.sdkbridge.util;

import android.util.Log;

import com.dallania.sdkbridge.config.UserInfo;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Binds Unity's JSON onto the config classes.
 */
public class JacksonUtil {
    /**
     * A configured ObjectMapper can be shared across threads, so one static instance serves every
     * call. Unknown keys are skipped instead of failing the bind.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Keys are UserInfo's field names; other keys are ignored. Text that is no JSON object is
     * logged and gives an empty UserInfo.
     */
    public static UserInfo userInfoDataBind(String json) {
        try {
            // Jackson sets UserInfo's public fields directly, so a key must match a field name
            // exactly, e.g. "RoleId". A number such as 12 is coerced to the text "12".
            return mapper.readValue(json, UserInfo.class);
        } catch (IOException e) {
            Log.e("JacksonUtil", "userInfoDataBind: " + json, e);
            return new UserInfo();
        }
    }
}
