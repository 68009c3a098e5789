/*
 * Callbacks that VFConfigHandler invokes for a VFConfig: connect, failed-connect and disconnect
 * events per board, fetched SSIDs and passwords as text, an RSSI integer, and the outcome of each
 * SSID or password write.
 */
package com.bravatix.vflibrary.config;

/**
 * A set outcome is true only when the board's reply text is exactly SUCCESS; the RSSI level is the
 * reply parsed as a decimal integer.
 */
public interface VFConfigListener {
    // 连接到空中Wifi
    void onVFConfigDidAirConnect();
    // 连接失败 Wifi
    void onVFConfigDidAirConnectFailed();
    // 与空中Wifi的连接已中断
    void onVFConfigDidAirDisconnect();
    // 连接到手柄机Wifi
    void onVFConfigDidGroundConnect();
    // 连接失败 手柄机Wifi
    void onVFConfigDidGroundConnectFailed();
    // 与手柄机Wifi的连接已中断
    void onVFConfigDidGroundDisconnect();
    // 收到空中Wifi的SSID
    void onVFConfigDidGetAirSSID(String SSID);
    // 收到空中Wifi的密码
    void onVFConfigDidGetAirPassword(String password);
    // 收到手柄机Wifi的SSID
    void onVFConfigDidGetGroundSSID(String SSID);
    // 收到手柄机Wifi的密码
    void onVFConfigDidGetGroundPassword(String password);
    // 收到Wifi信号强度
    void onVFConfigDidGetRSSI(int level);
    // 设置空中Wfii的SSID，并收到结果
    void onVFConfigDidSetAirSSID(boolean success);
    // 设置空中Wfii的密码，并收到结果
    void onVFConfigDidSetAirPassword(boolean success);
    // 设置手柄机Wfii的SSID，并收到结果
    void onVFConfigDidSetGroundSSID(boolean success);
    // 设置手柄机Wfii的密码，并收到结果
    void onVFConfigDidSetGroundPassword(boolean success);
}
