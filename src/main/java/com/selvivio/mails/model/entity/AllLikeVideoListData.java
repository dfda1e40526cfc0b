/*
 * Holds a list of video entries with a total kept as a String, plus a separate list and count of
 * unviewed recent videos; values are stored and returned as given, with no checks.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.util.ArrayList;
import java.util.List;

public class AllLikeVideoListData extends BaseResult {
	private String total;
	private List<AllLikeVideoData> rows;
	/**
	 * 最新发表视频的未观看个数
	 */
	private String unViewVideoCount;
	/**
	 * 最新发表视频信息
	 */
	private List<AllLikeVideoData> unViewVideo;

	/**
	 * Both lists start empty rather than null, so callers can iterate rows and unViewVideo on a
	 * fresh instance; the setters can still replace either with null.
	 */
	public AllLikeVideoListData() {
		rows = new ArrayList<AllLikeVideoData>();
		unViewVideo = new ArrayList<AllLikeVideoData>();
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<AllLikeVideoData> getRows() {
		return rows;
	}

	public void setRows(List<AllLikeVideoData> rows) {
		this.rows = rows;
	}

	public String getUnViewVideoCount() {
		return unViewVideoCount;
	}

	public void setUnViewVideoCount(String unViewVideoCount) {
		this.unViewVideoCount = unViewVideoCount;
	}

	public List<AllLikeVideoData> getUnViewVideo() {
		return unViewVideo;
	}

	public void setUnViewVideo(List<AllLikeVideoData> unViewVideo) {
		this.unViewVideo = unViewVideo;
	}

}
