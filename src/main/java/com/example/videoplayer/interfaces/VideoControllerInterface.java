/*
 * Player control actions a controller view can invoke: floating window, speed, next and previous
 * item, play order and zoom level.
 */
package com.example.videoplayer.interfaces;

public interface VideoControllerInterface {


    public void floatingWindow();               //悬浮窗口

    public void playSudu(float speed);          //速度

    public void playNext();                     //下一个

    public void playLast();                     //上一个

    public void playOrder(int order);           //播放顺序

    public void videoSize(int index);           //缩放
}
