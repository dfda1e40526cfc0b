/*
 * Carries a single read-only order id string, which is null if never filled.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of Alipay/pay, Service/addorder.
 */
public class SelectPayInfo extends BaseResult implements Serializable {

    private String orderid;

    public String getOrderid() {
        return orderid;
    }
}
