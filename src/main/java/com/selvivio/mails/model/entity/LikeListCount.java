/*
 * Holds seven counters as strings, each defaulting to "0", and renders them as a JSON-like object
 * string through toString.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

public class LikeListCount extends BaseResult implements Serializable{
	/**
	 * Defaults of "0" rather than null let callers parse or show any count on a fresh instance
	 * without a null check.
	 */
	private String total = "0";
	private String video_count = "0";
	private String pic_count = "0";
	private String emo_num = "0";
	private String server_num = "0";
	private String store_num = "0";
	private String work_num = "0";

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getVideo_count() {
		return video_count;
	}

	public void setVideo_count(String video_count) {
		this.video_count = video_count;
	}

	public String getPic_count() {
		return pic_count;
	}

	public void setPic_count(String pic_count) {
		this.pic_count = pic_count;
	}

	public String getEmo_num() {
		return emo_num;
	}

	public void setEmo_num(String emo_num) {
		this.emo_num = emo_num;
	}

	public String getServer_num() {
		return server_num;
	}

	public void setServer_num(String server_num) {
		this.server_num = server_num;
	}

	public String getStore_num() {
		return store_num;
	}

	public void setStore_num(String store_num) {
		this.store_num = store_num;
	}
	
	public String getWork_num() {
		return work_num;
	}

	public void setWork_num(String work_num) {
		this.work_num = work_num;
	}
	
	@Override
	public String toString() {
		// Builds the text by plain concatenation, inserting each value between quotes without
		// escaping. With all defaults the result is {"total":"0", "video_count":"0", and so on
		// through "work_num":"0"}. A null field prints as the text null in quotes, for example
		// "total":"null".
		return "{\"total\":\"" + total + 
				"\", \"video_count\":\"" + video_count + 
				"\", \"pic_count\":\"" + pic_count + 
				"\", \"emo_num\":\"" + emo_num + 
				"\", \"server_num\":\"" + server_num + 
				"\", \"store_num\":\"" + store_num + 
				"\", \"work_num\":\"" + work_num + "\"}";
		
	}
}
