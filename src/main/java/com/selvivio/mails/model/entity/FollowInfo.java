/*
 * Carries a package-private list of FollowUser items that is null until assigned and exposed
 * through a plain getter and setter.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

public class FollowInfo extends BaseResult implements Serializable {

	List<FollowUser> items;

	public List<FollowUser> getItems() {
		return items;
	}

	public void setItems(List<FollowUser> items) {
		this.items = items;
	}

}
