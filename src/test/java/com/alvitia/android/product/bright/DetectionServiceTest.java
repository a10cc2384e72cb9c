/*
 * Feeds DetectionService window-state events directly and checks BrightService's overlay. It stays
 * shown while whitelist_status is on with no stored whitelist, and while a stored whitelist is
 * switched off. Once both are set, a listed app hides it, input method, system settings and
 * package-less windows leave it hidden, and any other app brings it back.
 */
package com.alvitia.android.product.bright;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.accessibility.AccessibilityEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.LinkedHashSet;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.file.SharedPreferenceService;

public class DetectionServiceTest extends AppRun {

    private DetectionService detection;

    private void windowOf(String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        // Calls the handler directly; no accessibility system is involved.
        detection.onAccessibilityEvent(event);
    }

    @Test
    public void whitelistedAppHidesTheOverlay() throws Exception {
        // Saved before startServices so BrightService draws the overlay on create.
        SharedPreferenceService.getInstance().put("bright_status", true);
        startServices();
        ServiceController<DetectionService> controller = Robolectric.buildService(DetectionService.class).create();
        detection = controller.get();

        SharedPreferenceService.getInstance().put("whitelist_status", true);
        windowOf("com.example.reader");
        assertNotNull(overlay());

        // The whitelist is a serialized set of package names stored under "whitelist".
        PersistenceManager.saveObj("whitelist", new LinkedHashSet<>(Arrays.asList("com.example.reader")));
        SharedPreferenceService.getInstance().put("whitelist_status", false);
        windowOf("com.example.reader");
        assertNotNull(overlay());
        SharedPreferenceService.getInstance().put("whitelist_status", true);
        windowOf("com.example.reader");
        assertNull(overlay());
        windowOf("com.android.inputmethod.latin");
        windowOf("com.android.settings");
        windowOf(null);
        assertNull(overlay());
        windowOf("com.example.game");
        assertNotNull(overlay());
        // BrightService is destroyed separately by stopServices after the test.
        controller.destroy();
    }
}
