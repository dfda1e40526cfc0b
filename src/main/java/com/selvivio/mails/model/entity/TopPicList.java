/*
 * Describes one picture entry whose private fields are bound to JSON keys by @SerializedName; with
 * no accessors here, the fields are filled and read only through reflection such as Gson's.
 */
package com.selvivio.mails.model.entity;

import com.google.gson.annotations.SerializedName;
import com.selvivio.mails.http.model.request.BaseRequest;

import java.io.Serializable;

public class TopPicList extends BaseRequest implements  Serializable{
	@SerializedName("avatar")
	private String avatar;
	@SerializedName("height")
	private String height;
	@SerializedName("id")
	private String id;
	@SerializedName("is_like")
	private String isLike;
	@SerializedName("like_count")
	private String likeCount;
	@SerializedName("likestatus")
	private String likestatus;
	@SerializedName("nickname")
	private String nickname;
	@SerializedName("originalurl")
	private String originalurl;
	@SerializedName("ownerid")
	private String ownerid;
	@SerializedName("path")
	private String path;
	@SerializedName("pid")
	private String pid;
	@SerializedName("s_uid")
	private String sUid;
	/**
	 * selected and top are boxed Integers that stay null when their key is absent, while every
	 * other field is a string that callers must parse themselves.
	 */
	@SerializedName("selected")
	private Integer selected;
	@SerializedName("sourse_id")
	private String sourseId;
	@SerializedName("top")
	private Integer top;
	@SerializedName("total_count")
	private String totalCount;
	@SerializedName("type")
	private String type;
	@SerializedName("uid")
	private String uid;
	@SerializedName("width")
	private String width;
	
	
}
