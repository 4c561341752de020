package com.pellanix.forum.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** View-side helpers of the forum lists. */
public class ViewUtil {

    private static final Gson GSON = new Gson();

    /**
     * The object as the given type: itself when it already is one (so changes made through the result
     * stay on it), else its JSON read back as that type (a list item that came as a Gson map).
     */
    @SuppressWarnings("unchecked")
    public static <T> T mapToAnyOne(Object object, Type type) {
        if (object == null) {
            return null;
        }
        // Only the raw class is checked: any List passes for List<TitleInfo>, with its items left
        // as they are.
        if (TypeToken.get(type).getRawType().isInstance(object)) {
            return (T) object;
        }
        // The JSON round trip builds a new object, so changes to the result do not reach the given
        // one.
        return GSON.fromJson(GSON.toJson(object), type);
    }
}
