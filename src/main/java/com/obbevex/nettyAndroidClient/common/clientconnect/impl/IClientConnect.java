package com.obbevex.nettyAndroidClient.common.clientconnect.impl;

import com.obbevex.nettyAndroidClient.common.protocol.bmodel.IEntity;

/**
 * 客户端连接器接口
 * 
 */
public interface IClientConnect {

	/**
	 * 是否连接成功
	 * 
	 * @param msg
	 */
	public void isConnect(String msg);

	/**
	 * 连接关闭
	 */
	public void isClose();

	/**
	 * 发送消息失败
	 */
	public void sendMsgFail(String errMsg, byte[] sendDate);

	/**
	 * 连接服务器失败
	 * 
	 * @param msg
	 */
	public void connectFail(String msg);

	/**
	 * 重新发送
	 */
	public void sendAgain();

	/**
	 * 回传消息
	 * 
	 * @param entity
	 * @param flag
	 */
	public void callBack(IEntity entity, String flag);

	/**
	 * 清理消息
	 */
	public void isClearMsg();

	/**
	 * 发送IEntity类型的对象
	 * 
	 * @param entity
	 *            :要发送的对象
	 */
	public void sendEntity(IEntity entity);

	/**
	 *发送byte[]数据
	 */
	public void sendByte(byte[] sendDate);

	/**
	 * 回调接口  byte[] 直接返回
	 * @param msg
	 * @param flag
	 * @param comman  命令号
	 */
	public void callBack(byte[] msg, String flag, int comman);
}
