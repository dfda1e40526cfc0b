package com.selvivio.mails.listener;

/**
 * item中的子item的点击监听接口
 */
public interface OnSubItemClickListener {
    /***
     * 子item的点击监听回调
     *
     * @param position  子item的点击位置
     */
    void onSubItemClick(int position);
}
