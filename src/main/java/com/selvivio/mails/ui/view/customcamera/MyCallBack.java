/*
 * Receives a single String result through response.
 */
package com.selvivio.mails.ui.view.customcamera;

/**
 * 描述：回调接口
 */
public interface MyCallBack {
    void response(String response);
}
