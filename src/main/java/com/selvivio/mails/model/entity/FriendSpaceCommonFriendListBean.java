package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import java.io.Serializable;
import java.util.List;

public class FriendSpaceCommonFriendListBean extends BaseResult implements Serializable {

    private List<FriendSpaceCommonFriendBean> rows;

    public List<FriendSpaceCommonFriendBean> getRows() {
        return rows;
    }
}
