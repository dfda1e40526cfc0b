package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

/**
 * Response data of Service/change_top.
 */
public class ServiceInfo extends BaseResult implements Serializable {

}
