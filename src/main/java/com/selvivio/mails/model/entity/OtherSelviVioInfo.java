package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import java.io.Serializable;

public class OtherSelviVioInfo extends BaseResult implements Serializable {

    private String mid;

    public String getMid() {
        return mid;
    }
}
