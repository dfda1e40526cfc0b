/*
 * Holds a shop name, picture and brief as three strings, all null until set.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

public class OpeningShopInfo extends BaseResult implements Serializable {
    /**
     * The same three field names appear in PersonalService; keep them identical when renaming if
     * both classes are filled from the same data.
     */
    private String shop_name;
    private String shop_pic;
    private String shopbrief;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name( String shop_name ) {
        this.shop_name = shop_name;
    }

    public String getShopbrief() {
        return shopbrief;
    }

    public void setShopbrief( String shopbrief ) {
        this.shopbrief = shopbrief;
    }

    public String getShop_pic() {
        return shop_pic;
    }

    public void setShop_pic( String shop_pic ) {
        this.shop_pic = shop_pic;
    }
}
