/*
 * Holds one image entry parsed by Gson, with each public field bound to a JSON key through
 * @SerializedName, so renaming a Java field does not change the key it reads; it extends
 * BaseResult and is Serializable.
 */
package com.selvivio.mails.model.entity;

import com.google.gson.annotations.SerializedName;
import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

public class ShareRankImageInfo extends BaseResult implements Serializable{
	@SerializedName("avatar")
	public String avatar;
	@SerializedName("ctime")
	public String ctime;
	/**
	 * Height and width arrive as strings, so callers must parse them before using them as sizes.
	 */
	@SerializedName("height")
	public String height;
	@SerializedName("id")
	public String id;
	@SerializedName("is_like")
	public String isLike;
	@SerializedName("like_count")
	public String likeCount;
	@SerializedName("likestatus")
	public String likestatus;
	@SerializedName("nickname")
	public String nickname;
	@SerializedName("originalurl")
	public String originalurl;
	@SerializedName("ownerid")
	public String ownerid;
	@SerializedName("path")
	public String path;
	@SerializedName("pid")
	public String pid;
	@SerializedName("s_uid")
	public String sUid;
	/**
	 * shared and top are boxed Integers, which stay null when the key is missing, so unboxing them
	 * unchecked can throw.
	 */
	@SerializedName("shared")
	public Integer shared;
	@SerializedName("sourse_id")
	public String sourseId;
	@SerializedName("title")
	public String title;
	@SerializedName("top")
	public Integer top;
	@SerializedName("total_count")
	public String totalCount;
	@SerializedName("type")
	public String type;
	@SerializedName("uid")
	public String uid;
	@SerializedName("width")
	public String width;


}
