/*
 * Drives Wi-Fi settings on two boards, ground and air, each through its own d built from
 * VFSerial's static address and port settings and tagged in field b with 0 or 1. Request methods
 * return only the boolean from the send call, while fetched values and set results come back
 * through the one VFConfigHandler shared by both connections, and only after ResumeListener has
 * added it. Setting the ground SSID or password sends the same bytes to the air board first, then
 * to the ground board.
 */
package com.bravatix.vflibrary.config;

import com.bravatix.vflibrary.a.d;
import com.bravatix.vflibrary.serial.VFSerial;

public class VFConfig {

    private d ground;
    private d air;
    private VFConfigHandler handler;

    // 构造
    public VFConfig(VFConfigListener listener) {
        this.handler = new VFConfigHandler(listener);

        // 使用预设的IP
        ground = new d(VFSerial.GroundIp, VFSerial.Port);
        // The tag 0 is what VFConfigHandler checks to send callbacks to the ground methods; any
        // other value goes to the air ones.
        ground.b = 0;
        air = new d(VFSerial.AirIp, VFSerial.AirPort);
        air.b = 1;
    }

    // 开始侦听
    public void ResumeListener() {
        ground.a.add(this.handler);
        air.a.add(this.handler);
    }

    // 停止侦听
    public void PauseListener() {
        // Empties ground.a and air.a entirely rather than removing only this handler.
        ground.a.clear();
        air.a.clear();
    }

    // 是否连接地面板
    public boolean IsGroundConnected() {
        return ground.b();
    }

    // 是否连接飞行板
    public boolean IsAirConnected() {
        return air.b();
    }

    // 尝试连接地面板
    public void TryConnectGround(int tryTime) {
        // Skips the attempt when already connected, so tryTime is used only for a fresh connect.
        if (!ground.b()) {
            ground.a(tryTime);
        }
    }

    // 尝试连接飞行板
    public void TryConnectAir(int tryTime) {
        if (!air.b()) {
            air.a(tryTime);
        }
    }

    // 断开地面板连接
    public void DisconnectWithGround() {
        this.ground.a();
    }

    // 断开飞行板连接
    public void DisconnectWithAir() {
        this.air.a();
    }

    // 获取地面板SSID
    public boolean GetGroundSSID() {
        // Sends request 3 with no payload; the SSID itself arrives as code 3 in
        // onVFConfigDidGetGroundSSID, and this return only reports the send call.
        return this.ground.a((byte)3, null);
    }

    // 获取飞行板SSID
    public boolean GetAirSSID() {
        return this.air.a((byte)3, null);
    }

    // 获取地面板密码
    public boolean GetGroundPassword() {
        return this.ground.a((byte)5, null);
    }

    // 获取飞行板密码
    public boolean GetAirPassword() {
        return this.air.a((byte)5, null);
    }

    // 获得Wifi信号强度
    public boolean GetRSSI() {
        // RSSI is asked of the ground connection only, and the handler reports code 9 without
        // checking which board replied.
        return this.ground.a((byte)9, null);
    }

    // 设置地面板SSID
    public boolean SetGroundSSID(String SSID) {
        // Defaults to also requiring the air board to be connected.
        return SetGroundSSID(SSID, false);
    }

    // 设置飞行板SSID
    public boolean SetAirSSID(String SSID) {
        return this.air.a((byte)4, VFSerial.BytesFromString(SSID));
    }

    // 设置地面板密码
    public boolean SetGroundPassword(String password) {
        return SetGroundPassword(password, false);
    }

    // 设置飞行板密码
    public boolean SetAirPassword(String password) {
        return this.air.a((byte)6, VFSerial.BytesFromString(password));
    }

    // 设置地面板SSID, 可以跳过对飞行板连接状态的检测
    public boolean SetGroundSSID(String SSID, boolean ignoreAirConnect) {
        // Rejects an empty SSID, a disconnected ground board, or, unless ignored, a disconnected
        // air board; the password variant has no empty check.
        if (SSID.length() == 0 || !this.ground.b() || (!ignoreAirConnect && !this.air.b())) {
            return false;
        }

        byte[] data = VFSerial.BytesFromString(SSID);

        // The air board gets the bytes first with code 7, and code 4 goes to the ground board only
        // if that succeeded; with ignoreAirConnect the air step is skipped. Example: the air send
        // returns false, so the ground board is untouched and the result is false.
        if (ignoreAirConnect || this.air.a((byte)7, data)) {
            if (this.ground.a((byte)4, data)) {
                return true;
            }
        }

        return false;
    }

    // 设置地面板密码, 可以跳过对飞行板连接状态的检测
    public boolean SetGroundPassword(String password, boolean ignoreAirConnect) {
        if (!this.ground.b() || (!ignoreAirConnect && !this.air.b())) {
            return false;
        }

        byte[] data = VFSerial.BytesFromString(password);

        // Same order as the SSID path, with code 8 to the air board and code 6 to the ground
        // board.
        if (ignoreAirConnect || this.air.a((byte)8, data)) {
            if (this.ground.a((byte)6, data)) {
                return true;
            }
        }

        return false;
    }

    // 应用地面板的变更
    public boolean ApplyGroundConfig() {
        return this.ground.a((byte)10, null);
    }

    // 应用飞行板变更
    public boolean ApplyAirConfig() {
        return this.air.a((byte)10, null);
    }
}
