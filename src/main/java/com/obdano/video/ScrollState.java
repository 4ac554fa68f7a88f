/*
 * Tracks which axis a gesture scrolls along: when idle either axis may start, and an active scroll
 * allows only its own axis.
 */
package com.obdano.video;

public enum ScrollState {
    /** Nothing is happening */
    SCROLL_IDLE,
    /** Scrolling vertical */
    SCROLL_VERTICAL,
    /** Scrolling horizontal */
    SCROLL_HORIZONTAL;

    public boolean isScrolling() {
        return this != SCROLL_IDLE;
    }

    public boolean canScrollVertical() {
        return this == SCROLL_IDLE || this == SCROLL_VERTICAL;
    }

    public boolean canScrollHorizontal() {
        return this == SCROLL_IDLE || this == SCROLL_HORIZONTAL;
    }
}
