/*
 * Holds one string, islike, with no default, so it reads null until set and must be compared as
 * text.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

public class PicIsLike extends BaseResult implements Serializable{

	/**
	 * 图集是否被当前登陆用户点赞
	 */
	private String islike;

	public String getIslike() {
		return islike;
	}

	public void setIslike(String islike) {
		this.islike = islike;
	}
}
