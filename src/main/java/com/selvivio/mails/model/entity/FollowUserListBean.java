package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import java.io.Serializable;
import java.util.List;

public class FollowUserListBean extends BaseResult implements Serializable {

    private List<FollowUser> rows;

    public List<FollowUser> getRows() {
        return rows;
    }
}
