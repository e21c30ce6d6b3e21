/*
 * Holds string-keyed configuration values and offers typed getters that parse the stored string on
 * each call. Entries come from put or from the copying constructor. getString returns "" for an
 * absent key. Because of this, getLong returns null for an absent key, while the other numeric
 * getters pass "" to their parse method, which throws NumberFormatException, and getBoolean
 * returns false.
 */
package com.elvovia.rh.sdk.v;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ElvoViaVCParams {

    private Map<String, String> configs;

    public ElvoViaVCParams() {
        configs = new HashMap<>();
    }

    /**
     * Each entry is copied into the new HashMap through put, so later changes to the passed map do
     * not show here; a null map gives an empty instance.
     */
    public ElvoViaVCParams(Map<String, String> configs) {
        this();
        if (configs != null) {
            for (String key : configs.keySet()) {
                put(key, configs.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public void put(String key, String value) {
        configs.put(key, value);
    }

    /**
     * An absent key gives "", but a key stored with a null value returns null; that case is the
     * only one that reaches the null checks in the typed getters.
     */
    public String getString(String key) {
        if (configs.containsKey(key)) {
            return configs.get(key);
        } else {
            return "";
        }
    }

    public int getInt(String key) {
        String value = getString(key);
        if (value == null) {
            return (Integer) null;
        }
        return Integer.parseInt(value);
    }

    public Float getFloat(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Float.parseFloat(value);
    }

    public Double getDouble(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Double.parseDouble(value);
    }

    public Long getLong(String key) {
        String value = getString(key);
        // Both an absent key and a stored "" give null here rather than a parse exception.
        if (TextUtils.isEmpty(value))
            return null;

        if (value == null) {
            return null;
        }
        return Long.parseLong(value);
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case; any other text,
     * including "", gives false.
     */
    public Boolean getBoolean(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Boolean.parseBoolean(value);
    }

    public Short getShort(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Short.parseShort(value);
    }

    public Byte getByte(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        return Byte.parseByte(value);
    }

    /**
     * Produces one key=value line per entry, in HashMap iteration order rather than insertion
     * order.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (String key : configs.keySet()) {
            builder.append(key);
            builder.append("=");
            builder.append(configs.get(key));
            builder.append("\n");
        }
        return builder.toString();
    }
}
