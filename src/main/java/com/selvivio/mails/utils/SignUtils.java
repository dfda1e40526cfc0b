package com.selvivio.mails.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the query string of GET requests from the request parameters.
 */
public class SignUtils {

    private SignUtils() {
    }

    /**
     * Joins the parameters as {@code k1=v1&k2=v2}, keys in sorted order (so the same parameters
     * always give the same URL, which the response cache keys on), names and values URL-encoded
     * in UTF-8. A null value is sent as an empty value. Example: {b=2, a=x y} gives "a=x+y&b=2".
     */
    public static String buildSignParam(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        // The TreeMap copy fixes the key order whatever map type the caller passes. Later values
        // win for equal keys.
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            // Both key and value are encoded, so '&' or '=' inside them can't split a pair.
            // Example: "a&b" becomes "a%26b".
            sb.append(encode(entry.getKey())).append('=').append(encode(value == null ? "" : String.valueOf(value)));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
