/*
 * Opens a TCP socket to a host and port on a background thread and starts a receiver thread that
 * polls the socket and logs each chunk of bytes as hex. A button sends a fixed byte array over the
 * same socket from a new thread. mSocket and isConnected are shared across the main, connecting
 * and receiver threads. connectThread either opens the connection or, when the flag is set, closes
 * it.
 */
package com.zc.obbevex.wk.Voyager4.AllActivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.bravatix.vflibrary.serial.VFSerial;
import com.zc.obbevex.wk.AllPublic.Utils.AsciiToHex;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.R;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public class ThumbnailActivity extends Activity{

    /**
     * Both values come from system properties with built-in defaults, and the port stays a string
     * until it is parsed in connectAirServer, where a bad value counts as a failed connection.
     */
    public static String HOST_PROT = System.getProperty("obbevex.thumbnail.port", "9016");
    public static String TCP_IP_THUMBNAIL = System.getProperty("obbevex.thumbnail.ip", "192.168.1.235");
    public static final String thumnail = "thumnail";
    Socket mSocket;
    InputStream inAir;
    PrintWriter printAirWriter = null;
    /**
     * Read by the receiver loop and written from the connecting thread and the main thread, and it
     * also picks the branch connectThread takes.
     */
    public boolean isConnected = false;
    Thread receiverThread;
    private Button button;
    String str = "2017_05_31_15_38_37_1.jpeg";
    /**
     * Sent exactly as it is by the button, and nothing in this class builds or changes it.
     */
    byte[] send_Thum = {0x24,0x24,0x00,0x24,0x00,0x01,0x01,0x06,0x00,0x00,0x08,0x00,0x24,0x00,0x32,0x30,0x31,0x37,
            0x5F,0x30,0x35,0x5F,0x33,0x31,0x5F,0x31,0x35,0x5F,0x33,0x38,0x5F,0x33,0x37,0x5F,0x31,0x2E,0x6A,0x70,0x65,0x67};
    public static final short msgType = 0x0601;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thum);
        // The flag is still false at this point, so this opens the connection.
        connectThread();
        LogUtils.i("++","onCrate");
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("send:","111111111");
                // Network I/O is not allowed on Android's main thread, and a tap before the socket
                // exists fails inside sendData and is only logged.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendData(send_Thum);
                    }
                }).start();
            }
        });
        // These conversions only feed the log and affect nothing else.
        try {
            String strGBK = URLEncoder.encode(str,"GBK");
            LogUtils.i("strGBK",""+strGBK);
            String strUTF8 = URLDecoder.decode(str, "UTF-8");
            LogUtils.i("strUTF8",""+strUTF8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsciiToHex asciiToHex = new AsciiToHex();
        LogUtils.i("str_to_hex",""+asciiToHex.convertStringToHex(str));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the socket, which also ends the receiver loop.
        if (isConnected) {
            // With the flag set, connectThread takes its close branch.
            connectThread();
        }
    }

    private void receiverData() {
        //启动图传读取线程进行接收数据
        receiverThread = new Thread(new ReceiverRunnable());
        receiverThread.start();
        LogUtils.i(thumnail, "--->>socket 连接成功!");
        isConnected = true;
    }

    /**
     * Writes the raw bytes straight to the socket stream, and any failure, including a null
     * socket, is logged and swallowed.
     */
    private void sendData(byte [] sendData1){
        try{
            OutputStream os = mSocket.getOutputStream();
            os.write(sendData1);
            os.flush();
        }catch(Exception e){
            LogUtils.i("send:",""+e.getMessage());
        }

    }
    private void connectThread() {
        if (!isConnected) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Toast needs a Looper on the calling thread, and SToast is called from
                    // connectAirServer on this thread.
                    Looper.prepare();
                    LogUtils.i(thumnail, "---->> connect/close server!");
                    connectAirServer(TCP_IP_THUMBNAIL, HOST_PROT);
                    receiverData();//启动接收线程
                }
            }).start();
        } else {
            try {
                if (mSocket != null) {
                    mSocket.close();
                    mSocket = null;
                    LogUtils.i(thumnail,"--->>取消server.");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            isConnected = false;
        }
    }
    /**
     * The Socket constructor blocks until connected or failed, and on any exception the flag is
     * cleared and a failure toast is shown.
     */
    private void connectAirServer(String ip, String port) {
        try {
            LogUtils.i(thumnail,"--->>start connect  server !" +ip +","+port);
            mSocket = new Socket(ip, Integer.parseInt(port));
            LogUtils.i(thumnail,"--->>end connect  server!");
            OutputStream outputStream = mSocket.getOutputStream();
            // Wraps the output in a GB2312 writer, while sendData writes to the raw stream
            // instead.
            printAirWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(
                    outputStream, Charset.forName("gb2312"))));
            inAir = mSocket.getInputStream();
            SToast("连接成功!");
        } catch (Exception e) {
            isConnected = false;
            SToast("连接失败！");
            LogUtils.i(thumnail,"exception:" + e.toString());
        }
    }
    private void SToast(String msg) {
        Toast. makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Polls until the activity is destroyed and sleeps 100 ms between passes while the flag is off
     * or the socket is missing.
     */
    private class ReceiverRunnable implements Runnable {

        @Override
        public void run() {
            // This loop exits once the screen is destroyed, and polls every 100 ms while the flag
            // is off or the socket is missing.
            while (!isDestroyed()){
                LogUtils.i(thumnail,"---->>client receive....");
                if (isConnected) {
                    LogUtils.i(thumnail,"isConnected="+isConnected);
                    if (mSocket == null){
                        LogUtils.i(thumnail,"mSocket="+mSocket);
                    }
                    if ((mSocket != null) && (mSocket.isConnected())) {
                        LogUtils.i(thumnail,"---->>mSocket receive....");


                        try {
                            // Unbuffered: no bytes past count are read ahead and lost.
                            DataInputStream dis = new DataInputStream(mSocket.getInputStream());
                            byte[] Data;
                            int count =0;
                            try {
                                // Spins without sleeping until available reports bytes, then reads
                                // that many into an array sized to match.
                                while(count==0){
                                    count=dis.available();
                                    LogUtils.i(thumnail,""+count);
                                }
                                Data = new byte[count];
                                dis.read(Data);
                            } catch (IOException e) {
                                // A read error restarts the loop at once and skips the 100 ms
                                // sleep.
                                continue;
                            }
                            // Each received chunk is only logged as hex, and nothing else consumes
                            // it.
                            LogUtils.i("thumnail_data","data" + VFSerial.HexStringFromBytes(Data));

                        } catch (Exception e) {
                            LogUtils.i(thumnail, "--->>read failure!" + e.toString());
                        }
                    }

                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
