/* Stand-in for the CPC bidding ad SDK's internals (not served): beans filled from JSON by their JBeanAttr
   names (strings, numbers, booleans, nested beans, and lists and string-keyed maps of them). */
package com.elvenor.advlib.__remote__.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JSONBeanFrm {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface JBeanAttr {
        String fieldname();
    }

    public void unMarshal(JSONObject json) throws Exception {
        for (Class<?> c = getClass(); c != JSONBeanFrm.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                JBeanAttr attr = f.getAnnotation(JBeanAttr.class);
                if (attr != null && json.has(attr.fieldname()) && !json.isNull(attr.fieldname())) {
                    f.setAccessible(true);
                    f.set(this, convert(json.get(attr.fieldname()), f.getGenericType()));
                }
            }
        }
    }

    private static Object convert(Object value, Type type) throws Exception {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (List.class.isAssignableFrom(raw)) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i), item));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[1];
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, convert(object.get(key), item));
            }
            return map;
        }
        if (JSONBeanFrm.class.isAssignableFrom(raw)) {
            JSONBeanFrm bean = (JSONBeanFrm) raw.getDeclaredConstructor().newInstance();
            bean.unMarshal((JSONObject) value);
            return bean;
        }
        if (raw == String.class) {
            return String.valueOf(value);
        }
        if (raw == int.class || raw == Integer.class) {
            return ((Number) value).intValue();
        }
        if (raw == long.class || raw == Long.class) {
            return ((Number) value).longValue();
        }
        if (raw == double.class || raw == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (raw == boolean.class || raw == Boolean.class) {
            return value;
        }
        return value;
    }
}
