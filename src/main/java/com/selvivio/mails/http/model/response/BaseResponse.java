package com.selvivio.mails.http.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The common server envelope {code, msg, data}. NetCore always hands data over as a list: a
 * single JSON object is wrapped into a one-element list, an array is parsed element by element.
 */
public class BaseResponse<T> implements Serializable {

    private int code;
    private String msg;
    private ArrayList<T> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * True when the server answered with code 200.
     */
    public boolean isSuccess() {
        // Only exactly 200 counts; every other code, even another 2xx, is a failure.
        return code == 200;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // An ArrayList or null is kept as given; any other List is copied into a new ArrayList.
        if (data == null || data instanceof ArrayList) {
            this.data = (ArrayList<T>) data;
        } else {
            this.data = new ArrayList<>(data);
        }
    }

    /**
     * The first (usually the only) element of data, or null when there is none.
     */
    public T getSimpleData() {
        // Null both when data is missing and when it is empty.
        return data == null || data.isEmpty() ? null : data.get(0);
    }
}
