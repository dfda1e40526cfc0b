/*
 * Holds three status strings, service_status, shop_status and like_pic_count, each defaulting to
 * an empty string rather than null.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

public class LikeStatus extends BaseResult implements Serializable{
    private String  service_status = "";
    private String  shop_status = "";
    /**
     * Unlike the counters in LikeListCount, which default to "0", this one defaults to "", so
     * Integer.parseInt on a fresh instance throws NumberFormatException.
     */
    private String  like_pic_count = "";

    public String getService_status() {
        return service_status;
    }

    public void setService_status(String service_status) {
        this.service_status = service_status;
    }

    public String getShop_status() {
        return shop_status;
    }

    public void setShop_status(String shop_status) {
        this.shop_status = shop_status;
    }

    public String getLike_pic_count() {
        return like_pic_count;
    }

    public void setLike_pic_count(String like_pic_count) {
        this.like_pic_count = like_pic_count;
    }
}
