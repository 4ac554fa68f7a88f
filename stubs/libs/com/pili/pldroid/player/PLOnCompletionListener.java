/*
 * Stand-in for PLDroidPlayer's com.pili.pldroid.player.PLOnCompletionListener (no registry
 * serves PLDroidPlayer).
 */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
