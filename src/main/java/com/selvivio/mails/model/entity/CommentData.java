/*
 * Wraps a list of CommentInfo items beside whatever BaseResult holds; items starts null and is
 * returned as stored, not copied.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

public class CommentData extends BaseResult implements Serializable {
	private List<CommentInfo> items;

	public List<CommentInfo> getItems() {
		return items;
	}

	public void setItems(List<CommentInfo> items) {
		this.items = items;
	}

}
