/*
 * Keeps two shared Gson instances: GSON writes null fields as JSON null, and GSON_NO_NULLS leaves
 * them out. Every fromJson overload parses with GSON. toJson and getGson pick an instance by a
 * serializeNulls flag, and createGson builds a new, unshared instance on each call.
 */
package com.md.fhl.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Gson not exclude null fields
 *
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class GsonUtils {

    public static final Gson GSON = createGson(true);

    public static final Gson GSON_NO_NULLS = createGson(false);

    public static final <V> V fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static final <V> V fromJson(Reader json, Class<V> classOfV) {
        return GSON.fromJson(json, classOfV);
    }

    public static final <V> V fromJson(Reader json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static final <V> V fromJson(String json, Class<V> classOfV) {
        return GSON.fromJson(json, classOfV);
    }

    public static final Gson getGson() {
        return GSON;
    }

    public static final Gson getGson(boolean serializeNulls) {
        return serializeNulls ? GSON : GSON_NO_NULLS;
    }

    public static final Gson createGson() {
        return createGson(true);
    }

    public static final Gson createGson(boolean serializeNulls) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (serializeNulls) {
            gsonBuilder.serializeNulls();
        }
        return gsonBuilder.create();
    }

    // The flag only changes output: true keeps null fields, false drops them from the JSON.
    public static final String toJson(Object obj, boolean serializeNulls) {
        return serializeNulls ? GSON.toJson(obj) : GSON_NO_NULLS.toJson(obj);
    }

    public static final String toJson(Object obj) {
        return toJson(obj, true);
    }
}
