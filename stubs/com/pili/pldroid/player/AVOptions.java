// Stand-in for PLDroidPlayer 2.1.x (com.pili.pldroid.player): player options as key → integer.
// The stand-in player plays through the framework's MediaPlayer, which has no matching settings
// (log level, codec, cache), so the options are only kept.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Integer> mOptions = new HashMap<>();

    public void setInteger(String key, int value) {
        mOptions.put(key, value);
    }
}
