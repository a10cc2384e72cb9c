// Stand-in for the debug logging library, which no registry serves: writes to android.util.Log.
package com.debug.log.core.output;

import android.util.Log;

public class DebugLog {
    public static void log(String msg) {
        Log.d("DebugLog", msg);
    }
}
