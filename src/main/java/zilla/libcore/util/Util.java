/*
 * Short toast of a string resource, using Zilla.APP as context.
 */
package zilla.libcore.util;

import android.widget.Toast;

import zilla.libcore.Zilla;

public class Util {
    public static void toastMsg(int resId) {
        Toast.makeText(Zilla.APP, resId, Toast.LENGTH_SHORT).show();
    }
}
