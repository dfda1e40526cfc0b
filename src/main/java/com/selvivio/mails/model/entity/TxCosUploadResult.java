package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import java.io.Serializable;

public class TxCosUploadResult extends BaseResult implements Serializable {

    private String successUrl;

    public String getSuccessUrl() {
        return successUrl;
    }
}
