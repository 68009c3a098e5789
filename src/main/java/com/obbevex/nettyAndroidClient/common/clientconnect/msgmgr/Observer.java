package com.obbevex.nettyAndroidClient.common.clientconnect.msgmgr;

import com.obbevex.nettyAndroidClient.common.protocol.bmodel.IEntity;

/**
 * 观察者BO实现，多态
 * 
 */
public interface Observer{
	/**
	 * 受到新的数据时回调
	 * 
	 * @param newMessage
	 */
	public void update(IEntity newMessage);


}
