/*
 * Callback contract handing a single received IMMessage to its implementer.
 */
package com.obdano.im.manager;

import com.obdano.im.dao.IMMessage;

public interface IMMessageReceiveListener {

    void onReceiveMessage(IMMessage message);
}
