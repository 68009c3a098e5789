/*
 * Runs a flight-controller update from a bin file. initFcBinFile parses the file with
 * FcUpdateBean320, cuts the first item's data into 52-byte frames kept in fcupdataWaitingList, and
 * sends frame 0. Each later sendUpdateCode call loads one frame into the shared FcupdateSend320
 * and hands the packet to the callback. initFcBinFile must succeed before sendUpdateCode is
 * called, because the sender, file path and frame list are set only there. A popup shows the
 * progress and the final result.
 */
package com.obbevex.update.fcUpdate;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.obbevex.IcallBack.IMasterIUpdateCallBack;
import com.obbevex.base.utils.MyFileUtils;
import com.obbevex.base.utils.MyLogUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.customView.FcupdatePopuWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 这个飞控更新的时候每次更新一个包，结构是这样的 bin文件的包含一个头部，还有最后的文件内容
 * 解析后，根据头部实施更新，每次更新一帧，一帧的大小是52byte，只进行了单向更新
 */
public class FcUpdatePresenter {

	private IMasterIUpdateCallBack iMasterIUpdateCallBack;

	private Activity mActivity;
	private View rootView;
	private FcupdatePopuWindow fcupdatePopuWindow;
	/**
	 * 正在升级的模式的编号
	 */
	private byte[] deviceNum;

	public FcUpdatePresenter(Activity mActivity, View rootView, IMasterIUpdateCallBack iMasterIUpdateCallBack) {
		super();
		this.mActivity = mActivity;
		this.rootView = rootView;
		this.iMasterIUpdateCallBack = iMasterIUpdateCallBack;
		// Holds num_Error until initFcBinFile stores the caller's device number.
		deviceNum = FcUpdateConfig320.num_Error;
	}

	/**
	 * 发送指定帧的升级数据，不足一帧的数据用0xff补齐
	 * 
	 * @param CurrentFrameNum
	 */
	public void sendUpdateCode(int CurrentFrameNum) {
		// Progress is shown counting from 1, so frame 0 shows 1 of N, which also resets the timer
		// in showUpdatePopuwindow.
		showUpdatePopuwindow(fcupdataWaitingList.size(), CurrentFrameNum + 1);
		FcUpdataBinFrame binFrame = fcupdataWaitingList.get(CurrentFrameNum);
		fcupdateSend320.deviceNum = deviceNum;
		// The last-frame test comes first, so it wins even when the index is a multiple of 35.
		// Otherwise every 35th frame after 0 is marked frameEND. With 100 frames, 35 and 70 get
		// frameEND, 99 gets fileEND and the rest get frameSENDING.
		if (CurrentFrameNum == fcupdataWaitingList.size() - 1) {
			fcupdateSend320.packageState = FcUpdateConfig320.packageState_fileEND;
		} else if ((CurrentFrameNum == 0) || ((CurrentFrameNum % 35) != 0)) {
			fcupdateSend320.packageState = FcUpdateConfig320.packageState_frameSENDING;
		} else {
			fcupdateSend320.packageState = FcUpdateConfig320.packageState_frameEND;
		}
		MyStringUtils.intTo4ByteArrayHexNormal(CurrentFrameNum, fcupdateSend320.CurrentFrameNum);

		byte[] bytesTemp = MyFileUtils.getByteFromFileWithRandomAccessFile(filePath, binFrame.itemPointer);
		// Only the trailing partial frame is shorter than 52 bytes. For example, 120 data bytes
		// give two full frames and a 16-byte last frame, padded with 36 bytes of 0xff.
		if (bytesTemp.length == FcUpdateConfig320.binFramMaxSize) {
			fcupdateSend320.binbytes = bytesTemp;
		} else {
			byte[] bytes52L = new byte[FcUpdateConfig320.binFramMaxSize];
			for (int i = 0; i < bytes52L.length; i++) {
				bytes52L[i] = (byte) 0xff;
			}
			MyStringUtils.copyDataToNewByteteArray(bytesTemp, 0, bytes52L, 0, bytesTemp.length);
			fcupdateSend320.binbytes = bytes52L;
		}

		// 发送数据这包数据
		iMasterIUpdateCallBack.sendBinByte(fcupdateSend320.getLastCode());
	}

	/***
	 * 这是单纯的获取最后的数据
	 * 
	 * @param fcupdataWaitingList
	 * @param fcupdateBean
	 * @return
	 */
	private List<FcUpdataBinFrame> getFcDataWaitingList(List<FcUpdataBinFrame> fcupdataWaitingList,
			FcUpdateBean320 fcupdateBean) {
		// Clears the list passed in, which is the field itself, so loading a second file starts
		// fresh.
		fcupdataWaitingList.clear();
		int count = fcupdateBean.itenmCount;
		// Only item 0 is split into frames, even when itenmCount is larger.
		for (int j = 0; j < 1; j++) {// 只取第一个子项
			FileUpdateItem item = fcupdateBean.fileItemList.get(j);
			int itemLent = MyStringUtils.bytes4LowAndHeightToInt(
					MyFileUtils.getByteFromFileWithRandomAccessFile(filePath, item.itemLenghPoint), 0);
			// For example, 120 bytes / 52 gives 2 full frames, with 16 bytes left over.
			int itemFramCount = itemLent / FcUpdateConfig320.binFramMaxSize;
			int itemDataLeft = itemLent % FcUpdateConfig320.binFramMaxSize;

			// 完整的数据帧
			for (int i = 0; i < itemFramCount; i++) {
				FcUpdatePointer itemDataPoint = new FcUpdatePointer(
						item.itemDataPoint.fileOffset + i * FcUpdateConfig320.binFramMaxSize,
						FcUpdateConfig320.binFramMaxSize);
				FcUpdataBinFrame fcUpdataBinFrame = new FcUpdataBinFrame();
				fcUpdataBinFrame.indexInPackage = j;
				fcUpdataBinFrame.indexInItem = i;
				fcUpdataBinFrame.itemPointer = itemDataPoint;
				fcupdataWaitingList.add(fcUpdataBinFrame);
			}

			// 剩余不足一帧的数据
			if (itemDataLeft > 0) {
				FcUpdatePointer itemDataPoint = new FcUpdatePointer(
						item.itemDataPoint.fileOffset + itemFramCount * FcUpdateConfig320.binFramMaxSize, itemDataLeft);
				FcUpdataBinFrame fcUpdataBinFrame = new FcUpdataBinFrame();
				fcUpdataBinFrame.indexInPackage = count;
				fcUpdataBinFrame.indexInItem = itemFramCount;
				fcUpdataBinFrame.itemPointer = itemDataPoint;
				fcupdataWaitingList.add(fcUpdataBinFrame);
			}
		}
		return fcupdataWaitingList;
	}

	/**
	 * State shared by initFcBinFile and sendUpdateCode; the sender and the bean are replaced on
	 * each successful initFcBinFile.
	 */
	FcupdateSend320 fcupdateSend320 = null;
	FcUpdateBean320 fcupdateBean = null;
	String filePath = "";
	List<FcUpdataBinFrame> fcupdataWaitingList = new ArrayList<>();

	public void initFcBinFile(final String filePathAbsolut, final byte[] deviceNum) {
		File file = new File(filePathAbsolut);
		MyLogUtils.mLog_iNormal("filePathAbsolut===" + file.getAbsolutePath());
		// A missing file only shows an error message; any earlier state is left as it was.
		if (!file.exists()) {
			showFileErrorMsg();
			return;
		}
		fcupdateSend320 = new FcupdateSend320();
		fcupdateBean = new FcUpdateBean320();

		// 开始装配数据结构
		filePath = filePathAbsolut;
		this.deviceNum = deviceNum;
		fcupdateBean.unPackToBean(filePath);

		fcupdataWaitingList = getFcDataWaitingList(fcupdataWaitingList, fcupdateBean);
		/////////////////////////////////// 开始发送数据包///////////////
		sendUpdateCode(0);
	}

	public void showFileErrorMsg() {
		if (fcupdatePopuWindow == null) {
			fcupdatePopuWindow = new FcupdatePopuWindow(mActivity);
		}
		fcupdatePopuWindow.showFileErrorMsg();

	}

	/**
	 * 显示升级进度
	 * 
	 * @param max
	 * @param progress
	 */
	private void showUpdatePopuwindow(int max, int progress) {
		// The popup is created on first use by whichever of the three display methods runs first.
		if (fcupdatePopuWindow == null) {
			fcupdatePopuWindow = new FcupdatePopuWindow(mActivity);
		}
		// The popup is shown at the center on every frame, not only on the first.
		fcupdatePopuWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		fcupdatePopuWindow.updateProgress(max, progress);
		if (progress == 1) {
			fcupdatePopuWindow.resetUsedTime();
		}
	}

	public void mastUpdatResultAlert(boolean isSuccess) {
		if (fcupdatePopuWindow == null) {
			fcupdatePopuWindow = new FcupdatePopuWindow(mActivity);
		}
		fcupdatePopuWindow.setMastUpdateResult(isSuccess);

	}
}
