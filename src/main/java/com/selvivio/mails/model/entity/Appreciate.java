/*
 * Carries a list of AppreciateInfo items on top of BaseResult; the list is null until something
 * assigns it.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

public class Appreciate extends BaseResult implements Serializable {
	List<AppreciateInfo> items;

	public List<AppreciateInfo> getItems() {
		return items;
	}

	public void setItems(List<AppreciateInfo> items) {
		this.items = items;
	}

}
