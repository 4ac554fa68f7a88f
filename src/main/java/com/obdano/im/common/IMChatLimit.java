/*
 * Maps integer chat-limit codes to enum constants; getByType checks all four values and returns
 * NONE for any code that matches none, such as 7.
 */
package com.obdano.im.common;

public enum IMChatLimit {
    NONE(0),

    FOLLOWED_ONLY(1),

    BLOCK_ALL(2),

    BY_LEVEL(3);

    public int value;

    IMChatLimit(int type) {
        this.value = type;
    }

    public static IMChatLimit getByType(int type) {
        for (IMChatLimit limit : values()) {
            if (limit.value == type) {
                return limit;
            }
        }
        return NONE;
    }
}
