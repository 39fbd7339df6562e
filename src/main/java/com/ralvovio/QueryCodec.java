/*
 * Converts between a query string of &-separated key=value pairs and a map, percent-decoding or
 * encoding every key and value.
 */
package com.ralvovio;

import io.socket.global.Global;

import java.util.HashMap;
import java.util.Map;

public abstract class QueryCodec {
    public static Map<String, String> parseQuery(String query) {
        HashMap params = new HashMap();
        for (String pair : query.split("&")) {
            // For a=, split drops the trailing empty part and gives an empty value. For a=b=c,
            // only b is kept. A repeated key keeps its last value.
            String[] parts = pair.split("=");
            params.put(Global.decodeURIComponent(parts[0]), parts.length > 1 ? Global.decodeURIComponent(parts[1]) : "");
        }
        return params;
    }

    public static String encodeQuery(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Puts the separator before every entry except the first; order follows the map's
            // iteration order.
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(Global.encodeURIComponent(entry.getKey()));
            sb.append("=");
            sb.append(Global.encodeURIComponent(entry.getValue()));
        }
        return sb.toString();
    }
}
