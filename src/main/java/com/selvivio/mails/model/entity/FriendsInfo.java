/*
 * Holds a flat record: string identifiers, a group name, a leader id, content, times, name and uid
 * lists, two int flags and a list of avatar strings. Getters and setters store and return values
 * as given. Every String field starts as "", both ints start at 0 and avatar_list starts as an
 * empty ArrayList, so a fresh instance returns no nulls.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendsInfo extends BaseResult implements Serializable {
	/**
	 * If Gson fills this class, it runs the no-argument constructor when one exists. Keys missing
	 * from the JSON then keep these defaults, while an explicit JSON null overwrites them.
	 */
	private String id = "";
	private String groupid = "";
	private String leader_id = "";
	private String group_name = "";
	private String status = "";
	private String ctime = "";
	private String type = "";
	private String user_mid = "";
	private String content = "";
	private String mailnum = "";
	private String uid = "";
	private String user_gid = "";
	/**
	 * qtype and is_leader are ints while flags such as is_top and status are strings, so compare
	 * the first two with == and the others with equals.
	 */
	private int qtype = 0;
	private String fid = "";
	private String name = "";
	private String avatar = "";
	private int is_leader = 0;
	/**
	 * name_list and uid_list are single strings, not lists; this class does no splitting of them,
	 * unlike avatar_list, which is already a List.
	 */
	private String name_list = "";
	private String uid_list = "";
	/**
	 * The empty default lets callers iterate avatars without a null check.
	 */
	private List<String> avatar_list = new ArrayList<String>();
	private String format_time = "";
	private String is_top = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getLeader_id() {
		return leader_id;
	}

	public void setLeader_id(String leader_id) {
		this.leader_id = leader_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUser_mid() {
		return user_mid;
	}

	public void setUser_mid(String user_mid) {
		this.user_mid = user_mid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMailnum() {
		return mailnum;
	}

	public void setMailnum(String mailnum) {
		this.mailnum = mailnum;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUser_gid() {
		return user_gid;
	}

	public void setUser_gid(String user_gid) {
		this.user_gid = user_gid;
	}

	public int getQtype() {
		return qtype;
	}

	public void setQtype(int qtype) {
		this.qtype = qtype;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getIs_leader() {
		return is_leader;
	}

	public void setIs_leader(int is_leader) {
		this.is_leader = is_leader;
	}

	public String getName_list() {
		return name_list;
	}

	public void setName_list(String name_list) {
		this.name_list = name_list;
	}

	public String getUid_list() {
		return uid_list;
	}

	public void setUid_list(String uid_list) {
		this.uid_list = uid_list;
	}

	public List<String> getAvatar_list() {
		return avatar_list;
	}

	/**
	 * Stores the given list itself, so later changes to that list show through here, and passing
	 * null replaces the empty default.
	 */
	public void setAvatar_list(List<String> avatar_list) {
		this.avatar_list = avatar_list;
	}

	public String getFormat_time() {
		return format_time;
	}

	public void setFormat_time(String format_time) {
		this.format_time = format_time;
	}

	public String getIs_top() {
		return is_top;
	}

	public void setIs_top(String is_top) {
		this.is_top = is_top;
	}
}
