package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import java.io.Serializable;

public class TxCosGetKeysBean extends BaseResult implements Serializable {

    private String credentials;
    private long expiredTime;
    private long startTime;

    public String getCredentials() {
        return credentials;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
