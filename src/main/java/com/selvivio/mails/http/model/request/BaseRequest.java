package com.selvivio.mails.http.model.request;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Request parameters: a plain key/value map that NetCore sends as the JSON body (POST/PUT),
 * as the signed query string (GET) or as multipart form fields (file upload).
 */
public class BaseRequest implements Serializable {

    /**
     * Never null; each request starts with its own empty map.
     */
    private HashMap<String, Object> data = new HashMap<>();

    /**
     * Adds or replaces one parameter.
     */
    public void addData(String key, Object value) {
        data.put(key, value);
    }

    public HashMap<String, Object> getData() {
        // The live map, not a copy: changes to it change the request.
        return data;
    }
}
