/*
 * Stand-in for PLDroidPlayer's com.pili.pldroid.player.PLOnPreparedListener (no registry serves
 * PLDroidPlayer).
 */
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
