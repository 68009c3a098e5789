/*
 * Abstract Runnable base for FTP commands that FtpManager submits to its thread pool.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mInterface;

public abstract class FtpCmd implements Runnable{
	
    public abstract void run() ;
    
}
