// Stand-in for PLDroidPlayer 2.1.x (com.pili.pldroid.player): called on a playback error with the
// player's error code (-1 unknown, -2 open failed, -3 I/O error). Return true when handled; false
// lets the player go on to completion.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
