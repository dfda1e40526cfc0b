/*
 * Wraps a list of AllLikeVideoData in a field named list. getList returns the stored list, which
 * is null until filled.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * Response data of Share/topVideoShareDetail.
 */
public class ShareRankingVideoListData extends BaseResult implements Serializable {

    private List<AllLikeVideoData> list;

    public List<AllLikeVideoData> getList() {
        return list;
    }
}
