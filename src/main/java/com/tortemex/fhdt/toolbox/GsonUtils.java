/*
 * Wraps Gson parsing so that malformed input is logged instead of thrown. Both fromJson overloads
 * return null on failure, and fromJsonList returns an empty list. A new Gson is built for each
 * call.
 */
package com.tortemex.fhdt.toolbox;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GsonUtils {

    public static <T> T fromJson(String str, Class<T> class1) {
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(str, class1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T fromJson(String str, Type type) {
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(str, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <E> ArrayList<E> fromJsonList(String str, Type type) {
        Gson gson = new Gson();
        ArrayList<E> it = new ArrayList<E>();
        try {
            // Gson returns null for null or empty input, so this method can still return null even
            // though it starts with an empty list; callers such as loadPlayListCache check for
            // that.
            it = (ArrayList<E>) gson.fromJson(str, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return it;
    }

}
