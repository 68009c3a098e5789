/*
 * Holds a 12-byte video settings block laid out field for field like CodeVedioPreViewDataV4, with
 * the same defaults of 1920 by 1080 at 30 fps. getLastCode writes mode, width, height, network
 * rate, frame rate, bit rate and frame gap in that order into a new array. Setters store arrays by
 * reference, and the block size is the sum of the lengths they hold.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import java.util.ArrayList;
import java.util.List;

public class CodeVedioRecordDataV4 {
    private byte[] vedioEnMode = new byte[1];//视频编码模式
    private byte[] vedioPreWidth;//视频分辨率宽
    private byte[] vedioPreHeght;//视频分辨率高
    private byte[] vedioRateSpeed;//视频网络速率
    private byte[] vedioFramRate;//视频帧率
    private byte[] vedioBitRate;//视频码率
    private byte[] vedioPreFramGap;//PIF帧间隔

    public CodeVedioRecordDataV4(){
        vedioEnMode[0] = 0x01;
        // Low byte first: 0x07 × 256 + 0x80 = 1920. The cast is needed because 0x80 exceeds the
        // byte range.
        vedioPreWidth =new byte[]{(byte)0x80,0x07};//1920
        // Low byte first: 0x04 × 256 + 0x38 = 1024 + 56 = 1080.
        vedioPreHeght =new byte[]{0x38,0x04};//1080
        vedioRateSpeed =new byte[]{0x00};
        vedioFramRate =new byte[]{0x1E};//30fps
        vedioBitRate =new byte[]{0x00,0x40,(byte)0x00,(byte)0x00};
        // One byte, 0x1E, the same as the frame rate.
        vedioPreFramGap =new byte[]{0x1E};
    }


    /**
     * Default size is 1+2+2+1+1+4+1 = 12 bytes, copied into a fresh array on each call; a null
     * field throws NullPointerException.
     */
    public byte[] getLastCode() {
        List<Byte> bytes = new ArrayList<Byte>();
        putDataToList(vedioEnMode,bytes);
        putDataToList(vedioPreWidth,bytes);
        putDataToList(vedioPreHeght,bytes);
        putDataToList(vedioRateSpeed,bytes);
        putDataToList(vedioFramRate,bytes);
        putDataToList(vedioBitRate,bytes);
        putDataToList(vedioPreFramGap,bytes);
        byte[] bytes1 = new byte[bytes.size()];
        for(int a = 0;a<bytes.size();a++){
            bytes1[a]=bytes.get(a).byteValue();
        }
        return bytes1;
    }

    private void putDataToList(byte[] values,List<Byte> list){
        for(int a = 0;a<values.length;a++){
            list.add(values[a]);
        }
    }



    /**
     * Stores the caller's array, not a copy, so later writes to it show in the next getLastCode.
     */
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
