/*
 * Stand-in for PLDroidPlayer's com.pili.pldroid.player.PLOnErrorListener (no registry serves
 * PLDroidPlayer).
 */
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode, Object extraData);
}
