package com.evletec.firebase;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the JSON strings sent to the caller as status event levels.
 */
public class FirebaseResponseBuilder {

    // Nulls are kept, so a missing node is sent as "data":null.
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    /**
     * Gives {"success":true,"data":...}; LinkedHashMap keeps that key order in the JSON.
     */
    public String build(Object data) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("success", true);
        response.put("data", data);
        return gson.toJson(response);
    }

    /**
     * Gives success false with a code such as COMMON_001 or FB_AUTH_01, then the message.
     */
    public String buildError(String code, String message) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("success", false);
        response.put("code", code);
        response.put("message", message);
        return gson.toJson(response);
    }
}
