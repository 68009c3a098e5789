/*
 * Single-method callback interface that is handed an IEntity on update.
 */
package com.zc.obbevex.wk.Voyager4.netty.common.clientconnect.msgmgr;

import com.zc.obbevex.wk.Voyager4.netty.common.protocol.bmodel.IEntity;

public interface Observer {
    /**
     * 更新观察对象
     *
     * @param entity
     */
    void update(IEntity entity);
}
