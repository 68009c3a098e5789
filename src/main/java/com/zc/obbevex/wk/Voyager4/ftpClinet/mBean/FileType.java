/*
 * Marks a listed entry as either a plain file or a directory.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mBean;

public enum FileType {
    FILE,       // 文件
    DIRECTORY,  // 文件夹
}
