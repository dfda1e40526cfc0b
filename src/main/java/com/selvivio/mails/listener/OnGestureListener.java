package com.selvivio.mails.listener;

/***
 * 手势监听接口
 */
public interface OnGestureListener {
    /***
     * 拖动
     *
     * @param dx 拖动X轴距离
     * @param dy 拖动Y轴距离
     */
    void onDrag(float dx, float dy);

    /***
     * 缩放
     *
     * @param scaleFactor 缩放倍数
     * @param dx 缩放中心点X轴
     * @param dy 缩放中心点Y轴
     */
    void onScale(float scaleFactor, float dx, float dy);

    /***
     * 滑动
     *
     * @param dx 滑动开始位置X轴
     * @param dy 滑动开始位置Y轴
     * @param vx X轴方向速度
     * @param vy Y轴方向速度
     */
    void onFling(float dx, float dy, float vx, float vy);
}
