/*
 * Holds five service strings, isservice, servicename, servicebrief, serviceprice and service_pic,
 * all null until set.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

public class OpeningServiceInfo extends BaseResult implements Serializable {
    private String isservice;
    private String servicename;
    private String servicebrief;
    /**
     * The price is a String, so any arithmetic or formatting needs parsing, and the caller must
     * handle null or non-numeric text.
     */
    private String serviceprice;
    /**
     * Only service_pic uses an underscore; keep names as they stand, because a reflection-based
     * JSON mapper reads them as keys.
     */
    private String service_pic;

    public String getIsservice() {
        return isservice;
    }

    public void setIsservice(String isservice) {
        this.isservice = isservice;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename( String servicename ) {
        this.servicename = servicename;
    }

    public String getServicebrief() {
        return servicebrief;
    }

    public void setServicebrief( String servicebrief ) {
        this.servicebrief = servicebrief;
    }

    public String getServiceprice() {
        return serviceprice;
    }

    public void setServiceprice( String serviceprice ) {
        this.serviceprice = serviceprice;
    }

    public String getService_pic() {
        return service_pic;
    }

    public void setService_pic( String service_pic ) {
        this.service_pic = service_pic;
    }
}
