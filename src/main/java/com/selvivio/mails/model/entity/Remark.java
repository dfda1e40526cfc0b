/*
 * Holds a remark name and two status strings, black_status and screen_status, all null until set.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

public class Remark extends BaseResult implements Serializable{
	private String remarkname;
    /**
     * The status values are strings and are null on a fresh instance, so call equals on the text
     * literal rather than on the field.
     */
    private String black_status;
    private String screen_status;

    public String getRemarkname() {
        return remarkname;
    }

    public void setRemarkname( String remarkname ) {
        this.remarkname = remarkname;
    }

    public String getBlack_status() {
        return black_status;
    }

    public void setBlack_status( String black_status ) {
        this.black_status = black_status;
    }

    public String getScreen_status() {
        return screen_status;
    }

    public void setScreen_status( String screen_status ) {
        this.screen_status = screen_status;
    }
}
