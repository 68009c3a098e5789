/*
 * Builds the take-photo command: the common header followed by the position and attitude block
 * from CodeTakePhotoDataV4. The constructor links the shared CameraMsgType header arrays and
 * creates one data block that lives as long as this object. Callers edit that block through
 * getCodeTakePhotoData and then call getLastCode, which encodes the block afresh each time.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.List;

public class CodeTakePhotoV4 {
    private byte[] packageHeand ;//包头

    /**
     * 0x22 is 34: the 10 of the header-only commands plus the 24 bytes of the default data block.
     */
    private byte[] packageLenth1=new byte[]{0x22};//数据包总长度
    private byte[] protocolVersion;//协议及版本号
    private byte[] msgType;//消息类型
    private byte[] callBackValue;//数据包回调序列
    private byte[] ctansferNum;//分包传输编号
    /**
     * 34 again in two bytes, low byte first. Neither length field is recomputed if the data
     * block's arrays change size.
     */
    private byte[] packageLenth2=new byte[]{0x22,0x00};//总数据的长度

    private CodeTakePhotoDataV4 codeTakePhotoData;


    /**
     * The length fields keep their initializer values; only the other parts are set here.
     */
    public CodeTakePhotoV4(){
        packageHeand = CameraMsgType.packageHeand;
        protocolVersion =CameraMsgType.protocolVersion;
        msgType =CameraMsgType.CodeTakePhoto;
        callBackValue =CameraMsgType.callBackValue_0000;
        ctansferNum =CameraMsgType.ctansferNum;
        codeTakePhotoData=new CodeTakePhotoDataV4();
    }



    /**
     * Writes the seven header parts in the same order as the other commands, then appends the data
     * block's own getLastCode output. Each call returns a new array, and the default output is the
     * header plus 24 zero bytes.
     */
    public byte[] getLastCode(){

        List<Byte> bytes = new ArrayList<Byte>();
        putDataToList(packageHeand,bytes);
        putDataToList(packageLenth1,bytes);
        putDataToList(protocolVersion,bytes);
        putDataToList(msgType,bytes);
        putDataToList(callBackValue,bytes);
        putDataToList(ctansferNum,bytes);
        putDataToList(packageLenth2,bytes);



        putDataToList(codeTakePhotoData.getLastCode(),bytes);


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



    public void setPackageHeand(byte[] packageHeand) {
        this.packageHeand = packageHeand;
    }

    public void setPackageLenth1(byte[] packageLenth1) {
        this.packageLenth1 = packageLenth1;
    }

    public void setProtocolVersion(byte[] protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setMsgType(byte[] msgType) {
        this.msgType = msgType;
    }

    public void setCallBackValue(byte[] callBackValue) {
        this.callBackValue = callBackValue;
    }

    public void setCtansferNum(byte[] ctansferNum) {
        this.ctansferNum = ctansferNum;
    }

    public void setPackageLenth2(byte[] packageLenth2) {
        this.packageLenth2 = packageLenth2;
    }


    /**
     * Returns the block held by this command, not a copy, so changes made through it are encoded
     * by the next getLastCode; no setter exists to swap it.
     */
    public CodeTakePhotoDataV4 getCodeTakePhotoData() {
        return codeTakePhotoData;
    }

}
