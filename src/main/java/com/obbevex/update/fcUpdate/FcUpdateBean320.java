/*
 * Reads the header of an update bin file: a six-byte marker at offset 0, a four-byte item count at
 * offset 6, then items laid end to end. Each item is a 0x100-byte name, a four-byte data length,
 * and then the data itself. Parsing only builds pointers to these ranges; FcUpdatePresenter reads
 * the bytes through them later.
 */
package com.obbevex.update.fcUpdate;

import com.obbevex.base.utils.MyFileUtils;
import com.obbevex.base.utils.MyStringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FcUpdateBean320 {

	public int itenmCount;
	public List<FileUpdateItem> fileItemList = new ArrayList<FileUpdateItem>();
	/**
	 * 文件头标识，用来校验文件格式
	 */
	public final byte[] UNPACK_FILE_STX = new byte[] { 0x44, 0x44, 0x58/* 'X' */, 0x58/* 'X' */
	, 0x46, 0x46 };
	/**
	 * Makes unPackToBean do its work at most once per instance.
	 */
	private boolean isUnpackEd = false;
	public FcUpdatePointer pointerVerify = new FcUpdatePointer(0, UNPACK_FILE_STX.length);
	public FcUpdatePointer itemCountPoint = new FcUpdatePointer(UNPACK_FILE_STX.length, 4);// 这个其实包含了4个字节

	/**
	 * 判断文件是否是想要解压的格式的
	 * 
	 * @param filePath
	 * @return
	 */
	public boolean isVerifyResult(String filePath) {
		byte[] tempBytes = MyFileUtils.getByteFromFileWithRandomAccessFile(filePath, pointerVerify);
		boolean isVerifySuccess = Arrays.equals(tempBytes, UNPACK_FILE_STX);
		return isVerifySuccess;
	}

	/**
	 * 用来将数据进行解析
	 * 
	 * @param filePath
	 */
	public void unPackToBean(String filePath) {
		// 行开始解析
		if (!isUnpackEd) {
			// 获取子项的个数
			itenmCount = MyStringUtils
					.bytes4LowAndHeightToInt(MyFileUtils.getByteFromFileWithRandomAccessFile(filePath, itemCountPoint), 0);
			// Items start right after the marker and the count, at offset 6 + 4 = 10.
			fileItemList = obtainFileItems(itenmCount, filePath, UNPACK_FILE_STX.length + 4);
			isUnpackEd = true;
		}

	}

	private List<FileUpdateItem> obtainFileItems(int itemCount, String filePath, int itemOffsert) {
		List<FileUpdateItem> reslutItems = new ArrayList<FileUpdateItem>();
		for (int i = 0; i < itemCount; i++) {
			// Each item starts where the earlier ones end. For example, item 0 at offset 10 with
			// 300 data bytes spans 256 + 4 + 300 = 560 bytes, so item 1 starts at 570.
			int lenghUsed = obtainAllLenghOfList(reslutItems);
			// 获取文件的长度
			int itemDataLength = MyStringUtils.bytes4LowAndHeightToInt(
					MyFileUtils.getByteFromFileWithRandomAccessFile(filePath,
							new FcUpdatePointer(itemOffsert + lenghUsed + 0x100, 4)), 0);

			FileUpdateItem item = new FileUpdateItem();
			item.itenmNamePointer = new FcUpdatePointer(itemOffsert + lenghUsed + 0x00, 0x100);
			item.itemLenghPoint = new FcUpdatePointer(itemOffsert + lenghUsed + 0x100, 4);
			item.itemDataPoint = new FcUpdatePointer(itemOffsert + lenghUsed + 0x100 + 4, itemDataLength);
			reslutItems.add(item);
		}
		return reslutItems;
	}

	private int obtainAllLenghOfList(List<FileUpdateItem> lists) {
		int bytesLengh = 0;
		for (FileUpdateItem item : lists) {
			bytesLengh += item.obtainItemByteLengh();
		}
		return bytesLengh;
	}

}
