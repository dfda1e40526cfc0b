/*
 * Holds two status strings, fstatus and friendstatus, with no defaults, so both read null until
 * set.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

public class FollowStatus extends BaseResult implements Serializable {
	/**
     * 对方状态
     */
    private String fstatus;
    /**
     * 我的状态 1 拉黑 2 屏蔽
     */
    private String friendstatus;
	/**
	 * Values are kept as strings, so callers compare them with equals against text codes such as
	 * "1" rather than ints.
	 */
	public String getFstatus() {
		return fstatus;
	}
	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}
	public String getFriendstatus() {
		return friendstatus;
	}
	public void setFriendstatus(String friendstatus) {
		this.friendstatus = friendstatus;
	}
    
}
