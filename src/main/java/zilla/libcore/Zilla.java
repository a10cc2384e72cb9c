package zilla.libcore;

import android.app.Activity;
import android.app.Application;

/**
 * The running application, set by the Application class, and the activity in front.
 */
public class Zilla {
    public static Application APP;
    public static Activity ACTIVITY;
}
