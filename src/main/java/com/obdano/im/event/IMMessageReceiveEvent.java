package com.obdano.im.event;

import com.obdano.im.dao.IMConversation;
import com.obdano.im.dao.IMMessage;

/**
 * A message was received, sent or changed. The conversation is null when the message came from
 * the server; the message's conversation id names it.
 */
public class IMMessageReceiveEvent {
    private final IMConversation conversation;
    private final IMMessage message;

    public IMMessageReceiveEvent(IMConversation conversation, IMMessage message) {
        this.conversation = conversation;
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
