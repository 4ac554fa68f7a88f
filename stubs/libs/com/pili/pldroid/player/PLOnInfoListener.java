/*
 * Stand-in for PLDroidPlayer's com.pili.pldroid.player.PLOnInfoListener (no registry serves
 * PLDroidPlayer).
 */
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra, Object extraData);
}
