/*
 * Declares a callback that receives a list of Boolean flags and a message.
 */
package com.obbevex.IcallBack;

import java.util.List;

public interface IDeleteFtpFileCallBack
{
    void needDelete(List<Boolean> list_delete , String msgStr);
}
