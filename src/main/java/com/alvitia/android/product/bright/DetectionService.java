/*
 * Tracks which app is in the foreground and reports whether it is whitelisted. When the
 * whitelist_status preference is true, each window-state change with a usable package name updates
 * currentPackage and posts a WhitelistStatusEvent on the shared bus. That event says whether the
 * package is in the persisted whitelist. The service registers with the bus in onCreate and
 * unregisters in onDestroy.
 */
package com.alvitia.android.product.bright;

import android.accessibilityservice.AccessibilityService;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.debug.log.core.output.DebugLog;
import com.alvitia.android.product.bright.event.WhitelistStatusEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.util.BusProvider;

public class DetectionService extends AccessibilityService {

    static String currentPackage;
    static List<String> exemptPackages = new ArrayList<String>();

    static {
        exemptPackages.add("com.android.packageinstaller");
    }

    @Override
    protected void onServiceConnected() {
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // The preference defaults to false, so nothing is tracked or posted until it has been set
        // true.
        if (!SharedPreferenceService.getInstance().get("whitelist_status", false))
            return;
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // getPackageName may return null, so it is checked before toString to avoid a
            // NullPointerException.
            String packageName = event.getPackageName() == null ? null : event.getPackageName().toString();

            // Ignore input methods and the system settings app
            if (TextUtils.isEmpty(packageName)
                    || packageName.contains("input")
                    || packageName.contains("pinyin")
                    || packageName.contains("octopusime")
                    || packageName.contains("com.hit.wi")
                    || packageName.equals("com.android.settings")) {
                return;
            }
            // Assigned only after the filter, so keyboards and settings never replace the last
            // real foreground package.
            currentPackage = packageName;

            if (isWhitelisted(currentPackage)) {
                BusProvider.getInstance().post(new WhitelistStatusEvent(true));
            } else {
                BusProvider.getInstance().post(new WhitelistStatusEvent(false));
            }
        }
    }

    private boolean isWhitelisted(String packageName) {
        LinkedHashSet<String> whitelist;
        // The whitelist is read from storage on every event, so edits made elsewhere apply at the
        // next window change.
        Serializable whitelistObj = PersistenceManager.readObj("whitelist");
        if (whitelistObj != null) {
            whitelist = (LinkedHashSet<String>) whitelistObj;
        } else {
            // On first use an empty set is saved, so every package reports false until entries are
            // added.
            whitelist = new LinkedHashSet<>();
            PersistenceManager.saveObj("whitelist", whitelist);
        }
        return whitelist.contains(packageName);
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onCreate() {
        DebugLog.log("DetectionService onCreate");
        super.onCreate();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        DebugLog.log("DetectionService onDestroy");
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }
}
