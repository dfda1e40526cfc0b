package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;
import java.io.Serializable;

public class ServiceInfo extends BaseResult implements Serializable {

}
