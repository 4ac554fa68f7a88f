package com.obdano.im.event;

/**
 * The unread count of a conversation changed.
 */
public class IMUnreadChangedEvent {
}
