/*
 * Holds the 12-byte video preview settings that CodeVedioPreview places between its length and
 * final byte: enable flag, width, height, rate, frame rate, bit rate and frame gap. getLastCode
 * concatenates the fields in that order, with no header of its own. The constructor fills
 * defaults, and the setters replace whole arrays without checking their sizes.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import java.util.ArrayList;
import java.util.List;

public class CodeVedioPreViewData {

    /**
     * 1---开启；0---关闭
     */
    private byte[] vedioEnMode = new byte[1];
    /**
     * 宽度 1920=0x0780
     */
    private byte[] vedioPreWidth;
    /**
     * 高度 1080=0x0438
     */
    private byte[] vedioPreHeght;
    /**
     * 传输速率
     */
    private byte[] vedioRateSpeed;
    /**
     * 帧率
     */
    private byte[] vedioFramRate;
    /**
     * 比特率
     */
    private byte[] vedioBitRate;
    /**
     * 预览码流数据帧间隔值
     */
    private byte[] vedioPreFramGap;

    public CodeVedioPreViewData(){
        vedioEnMode[0] = 0x01;
        // 1920 = 0x0780 is stored low byte first as 0x80,0x07; the height 1080 = 0x0438 likewise
        // becomes 0x38,0x04.
        vedioPreWidth = new byte[2];vedioPreWidth[0] = (byte) 0x80;vedioPreWidth[1] = 0x07;
        vedioPreHeght = new byte[2];vedioPreHeght[0] = 0x38;vedioPreHeght[1] = 0x04;
        vedioRateSpeed = new byte[1];vedioRateSpeed[0] = 0x00;
        // Frame rate and frame gap are plain decimal 30, one byte each. Values above 127 need a
        // cast and turn into negative bytes.
        vedioFramRate = new byte[1];vedioFramRate[0] = 30;
        // The bit rate takes four bytes, making the payload 1+2+2+1+1+4+1 = 12, the size that
        // CodeVedioPreview's length of 22 allows for.
        vedioBitRate = new byte[4];vedioBitRate[0] = 0x00;vedioBitRate[1] = 0x40;vedioBitRate[2] = 0x00;vedioBitRate[3] = 0x00;
        vedioPreFramGap = new byte[1];vedioPreFramGap[0] = 30;
    }

    public byte[] getLastCode(){
        //最终数据包
        List<Byte> list = new ArrayList<>();
        //开始装配
        this.putDataToList(vedioEnMode, list);
        this.putDataToList(vedioPreWidth, list);
        this.putDataToList(vedioPreHeght, list);
        this.putDataToList(vedioRateSpeed, list);
        this.putDataToList(vedioFramRate, list);
        this.putDataToList(vedioBitRate, list);
        this.putDataToList(vedioPreFramGap, list);
        //装完了, 转换成自己需要的Byte数组数据格式
        byte[] lastdata = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            lastdata[i] = list.get(i);
        }
        return lastdata;
    }

    private void putDataToList(byte[] data,List<Byte> list){
        for (int i = 0; i < data.length; i++) {
            list.add(data[i]);
        }
    }

    public void setVedioEnMode(byte[] vedioEnMode) {
        this.vedioEnMode = vedioEnMode;
    }

    public void setVedioPreWidth(byte[] vedioPreWidth) {
        this.vedioPreWidth = vedioPreWidth;
    }

    public void setVedioPreHeght(byte[] vedioPreHeght) {
        this.vedioPreHeght = vedioPreHeght;
    }

    public void setVedioRateSpeed(byte[] vedioRateSpeed) {
        this.vedioRateSpeed = vedioRateSpeed;
    }

    public void setVedioFramRate(byte[] vedioFramRate) {
        this.vedioFramRate = vedioFramRate;
    }

    public void setVedioBitRate(byte[] vedioBitRate) {
        this.vedioBitRate = vedioBitRate;
    }

    public void setVedioPreFramGap(byte[] vedioPreFramGap) {
        this.vedioPreFramGap = vedioPreFramGap;
    }

}
