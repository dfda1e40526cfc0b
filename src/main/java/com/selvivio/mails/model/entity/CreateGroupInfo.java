/*
 * Adds no fields or methods: it is BaseResult marked Serializable.
 */
package com.selvivio.mails.model.entity;

import com.selvivio.mails.http.model.response.BaseResult;

import java.io.Serializable;

public class CreateGroupInfo extends BaseResult implements Serializable{
}
