package com.obdano.im.event;

/**
 * The conversation list changed.
 */
public class ConversationChangedEvent {
    /**
     * The list was reloaded.
     */
    public static final int TYPE_LIST = 0;
    public static final int TYPE_DELETED = 2;
    public static final int TYPE_UNREAD = 3;
    /**
     * A conversation got a new last message.
     */
    public static final int TYPE_LAST_MESSAGE = 4;

    private final int type;

    public ConversationChangedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
