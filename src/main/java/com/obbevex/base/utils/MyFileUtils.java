/*
 * Reads and writes files for firmware, pictures and video, and builds the app's storage folders.
 * Each directory getter picks external storage when it is mounted and the internal data directory
 * otherwise. It creates an obbevex subfolder there if missing and returns the path ending in "/",
 * so callers can append a file name. The readers report failures by logging and return whatever
 * was filled; the writer appends to a file.
 */
package com.obbevex.base.utils;

import com.obbevex.update.fcUpdate.FcUpdatePointer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MyFileUtils {
	public static byte[] getByteFromFileWithRandomAccessFile(String filePath, FcUpdatePointer pointer) {
		// The array always has bytesLen bytes; on an exception or a short read near end of file,
		// the unread part stays zero.
		byte[] reslutBytes = new byte[pointer.bytesLen];
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(filePath, "r");
			// FcUpdatePointer supplies the position in the file and the slot in the array, so one
			// firmware file can be read piece by piece.
			raf.seek(pointer.fileOffset);
			raf.read(reslutBytes,pointer.byteStart,pointer.bytesLen);
			raf.close();
		} catch (Exception ex) {
			MyLogUtils.mLog_iNormal("读取bin文件异常："+ex.getMessage());
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return reslutBytes;
	}

	/**
	 * 文件保存目录
	 * @return
     */
	public static final String getFilesavedDir() {
		String lastPath;
		if (MyDeviceInforHelper.isExistSDCard()) {
			// Example result: "<external dir>/obbevex/fileSave/"; mkdirs creates any missing
			// parent folders, and its result is not checked.
			lastPath = MyDeviceInforHelper.getExternalSdPath() + "/obbevex/fileSave/";
			File filePath = new File(lastPath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
		} else {
			lastPath = MyDeviceInforHelper.getInternalSdPath() + "/obbevex/fileSave/";
			File filePath = new File(lastPath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
		}
		return lastPath;
	}
	//ftp地址 小图保存地址
	public static final String getFtpSmallpicDir() {
		String lastPath;
		if (MyDeviceInforHelper.isExistSDCard()) {
			// Same selection and creation as getFilesavedDir, with the thmPic folder.
			lastPath = MyDeviceInforHelper.getExternalSdPath() + "/obbevex/thmPic/";
			File filePath = new File(lastPath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
		} else {
			lastPath = MyDeviceInforHelper.getInternalSdPath() + "/obbevex/thmPic/";
			File filePath = new File(lastPath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
		}
		return lastPath;
	}
	//ftp地址 大图保存地址
	public static final String getFtpBigpicDir() {
		String lastPath;
		if (MyDeviceInforHelper.isExistSDCard()) {
			// Same pattern with the BigPic folder.
			lastPath = MyDeviceInforHelper.getExternalSdPath() + "/obbevex/BigPic/";
			File filePath = new File(lastPath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
		} else {
			lastPath = MyDeviceInforHelper.getInternalSdPath() + "/obbevex/BigPic/";
			File filePath = new File(lastPath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
		}
		return lastPath;
	}
	public static final String getVedioDir() {
		String lastPath;
		if (MyDeviceInforHelper.isExistSDCard()) {
			// Same pattern with the vedio folder.
			lastPath = MyDeviceInforHelper.getExternalSdPath() + "/obbevex/vedio/";
			File filePath = new File(lastPath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
		} else {
			lastPath = MyDeviceInforHelper.getInternalSdPath() + "/obbevex/vedio/";
			File filePath = new File(lastPath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
		}
		return lastPath;
	}

	public static void writeFileToSDCard(byte[] buffer, String H264FilePath) {
		// A null buffer writes nothing and creates no file.
		if (buffer != null) {
			RandomAccessFile raf = null;
			FileOutputStream out = null;
			boolean isOpen = false;
			try {
				File file = new File(H264FilePath);
				try {
					// Mode "rw" creates the file if it does not exist.
					raf = new RandomAccessFile(file, "rw");
					// Seeking to the current length makes each call append, so H.264 chunks
					// written in order build up one file.
					raf.seek(file.length());//追加
					raf.write(buffer);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} finally {
				try {
					if (raf != null) {
						raf.close();
					}
					if (isOpen) {
						out.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 固件bin文件保存目录
     */
	public static final String getFirmWareDir() {
		String lastPath;
		if (MyDeviceInforHelper.isExistSDCard()) {
			// Same pattern with the firware folder.
			lastPath = MyDeviceInforHelper.getExternalSdPath() + "/obbevex/firware/";
			File filePath = new File(lastPath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
		} else {
			lastPath = MyDeviceInforHelper.getInternalSdPath() + "/obbevex/firware/";
			File filePath = new File(lastPath);
			if (!filePath.exists()) {
				filePath.mkdirs();
			}
		}
		return lastPath;
	}

	/**
	 * 从bin文件中读取数据。
	 * @param fileName
	 * @return
     */
	public static byte[] readBytesFromBinFile(String fileName) {
		// Stays null if any step throws, for example when the file does not exist.
		byte[] rusltBytes=null;

		try {
			File file = new File(fileName);
			FileInputStream inStream = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int len = 0;
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			// Copies the file in 1024-byte chunks until read returns -1 at end of file, so the
			// size of the file need not be known.
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			rusltBytes = outStream.toByteArray();
			outStream.close();
			inStream.close();
		} catch (Exception e) {
			MyLogUtils.mLog_iNormal("读取bin文件异常："+e.getMessage());
		}
		return rusltBytes;
	}
}
