package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import java.io.Serializable;
import java.util.List;

public class WorksListBean extends BaseResult implements Serializable {

    private List<WorksListInfo> rows;

    public List<WorksListInfo> getRows() {
        return rows;
    }
}
