package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Result of an upload to Tencent COS (TXCosUploadFileUtils): the public URL of the stored file.
 */
public class TxCosUploadResult extends BaseResult implements Serializable {

    /**
     * This is set locally through setSuccessUrl and is null until that is called.
     */
    private String successUrl;

    public String getSuccessUrl() {
        return successUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }
}
