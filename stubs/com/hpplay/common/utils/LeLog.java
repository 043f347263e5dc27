// Stand-in for the Lelink casting SDK (com.hpplay): its log helper, handed on to android.util.Log.
package com.hpplay.common.utils;

import android.util.Log;

public class LeLog {
    public static void w(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }
}
