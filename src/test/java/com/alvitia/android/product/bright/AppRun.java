/*
 * Base for Robolectric tests that drive the real app. startServices builds each service the
 * Application queued, launch opens the launcher screen, click and next follow the UI, and overlay
 * finds the filter window among the shadow window manager's views. Built services are kept so
 * stopServices, run after each test, destroys them and ends their bus registrations before the
 * next test. Main-looper time moves only when idle is called.
 */
package com.alvitia.android.product.bright;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as its host would: the manifest's Application (made by Robolectric), the services
 * it started, and the launcher activity that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    /**
     * Robolectric creates the manifest's Application for each test, so BrightApplication has
     * already queued BrightService here.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    private final List<ServiceController<?>> services = new ArrayList<>();

    protected void startServices() throws Exception {
        Intent intent;
        // Each call consumes one queued intent until none is left, so a later call builds only
        // services started since.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Runs create only, which is enough for BrightService to register and draw.
            services.add(Robolectric.buildService(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create());
        }
    }

    /**
     * Starts the launcher activity and lets its delayed work settle.
     */
    protected Activity launch() throws Exception {
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Advances 3000 ms of looper time, so work the screen posts with a delay runs before the
        // caller checks it.
        idle(3000);
        return activity;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // One second of looper time after each click lets delayed reactions finish.
        idle(1000);
    }

    /**
     * Creates the activity that the given one started last.
     */
    protected Activity next(Activity from) throws Exception {
        // Consumes the last started intent, so each started screen can be built once.
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * The filter's overlay window, null when none is shown.
     */
    protected ImageView overlay() {
        for (View view : windows()) {
            // Picks the window by its type, which matches the overlay BrightService adds.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY) {
                return (ImageView) view;
            }
        }
        return null;
    }

    protected List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(WindowManager.class));
        return windowManager.getViews();
    }

    @After
    public void stopServices() {
        for (ServiceController<?> service : services) {
            // Destroying runs onDestroy, which unregisters from the bus, removes the overlay and
            // cancels the notification.
            service.destroy();
        }
    }
}
