package com.selvivio.mails.http.model.response;

import java.io.Serializable;

/**
 * 基准result实体类，必须继承该类
 */
public class BaseResult implements Serializable {
}
