// Stand-in for PLDroidPlayer 2.1.x (com.pili.pldroid.player): player information events (what,
// extra), e.g. 701 / 702 buffering start / end.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
