/*
 * Runs the filter as a started service registered on the shared Otto bus. Settings screens post
 * events; five handlers first save their value into default preferences, the whitelist handler
 * keeps its flag only in memory, and the picture handler saves nothing. Every handler ends in
 * update, which rereads all saved states and adds, restyles or removes one full-screen overlay
 * view and posts or cancels one ongoing notification.
 */
package com.alvitia.android.product.bright;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alvitia.android.product.bright.bus.BrightFloatEvent;
import com.alvitia.android.product.bright.bus.BrightSwitchEvent;
import com.alvitia.android.product.bright.bus.ColorChangedEvent;
import com.alvitia.android.product.bright.bus.FrontImageChangeEvent;
import com.alvitia.android.product.bright.bus.NotificationEvent;
import com.alvitia.android.product.bright.bus.PicEvent;
import com.alvitia.android.product.bright.data.FrontModelDataModel;
import com.alvitia.android.product.bright.event.WhitelistStatusEvent;
import com.alvitia.android.product.bright.model.LocalFrontModel;
import com.alvitia.android.product.bright.ui.SettingsActivity;
import com.squareup.otto.Subscribe;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.util.BusProvider;

/**
 * The night filter: saves what the settings post and lays the tinted overlay, or the chosen
 * picture, over the screen while "bright_status" is on.
 */
public class BrightService extends Service {

    /**
     * The same id is used to post and to cancel, so a repost replaces the one notification rather
     * than adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    private WindowManager mWindowManager;
    /**
     * Created once and reused; a non-null parent is how the service tells that it is attached to
     * the window manager.
     */
    private ImageView mOverlay;
    /**
     * An app of the whitelist is in front: the overlay hides until another app is.
     */
    private boolean mWhitelisted;

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound: returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mOverlay = new ImageView(this);
        mOverlay.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Registered after mOverlay exists, because any delivered event calls update, which uses
        // it.
        BusProvider.getInstance().register(this);
        // Applies the saved state at once, so a filter left on shows again as soon as the service
        // starts, before any event arrives.
        update();
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no later event can re-add the overlay once it is removed.
        BusProvider.getInstance().unregister(this);
        removeOverlay();
        notificationManager().cancel(NOTIFICATION_ID);
        super.onDestroy();
    }

    @Subscribe
    public void onBrightSwitch(BrightSwitchEvent event) {
        SharedPreferenceService.getInstance().put("bright_status", event.isOn());
        update();
    }

    @Subscribe
    public void onBrightFloat(BrightFloatEvent event) {
        SharedPreferenceService.getInstance().put("bright_float", event.getBright());
        update();
    }

    @Subscribe
    public void onColorChanged(ColorChangedEvent event) {
        SharedPreferenceService.getInstance().put("bright_color", event.getColor());
        update();
    }

    @Subscribe
    public void onPic(PicEvent event) {
        SharedPreferenceService.getInstance().put("pic_status", event.isOn());
        update();
    }

    @Subscribe
    public void onNotification(NotificationEvent event) {
        SharedPreferenceService.getInstance().put("bright_notification", event.isOn());
        update();
    }

    @Subscribe
    public void onFrontImageChange(FrontImageChangeEvent event) {
        // The picker has already stored the choice under "front_model", so only a redraw is
        // needed.
        update();
    }

    @Subscribe
    public void onWhitelistStatus(WhitelistStatusEvent event) {
        // Not saved, so after a restart the service assumes no whitelisted app is in front until
        // the next event.
        mWhitelisted = event.isWhitelisted();
        update();
    }

    /**
     * Brings the overlay and the notification in line with the saved states.
     */
    private void update() {
        SharedPreferenceService prefs = SharedPreferenceService.getInstance();
        boolean on = prefs.get("bright_status", false);
        // The overlay needs the switch on and no whitelisted app in front; either one failing
        // removes it.
        if (on && !mWhitelisted) {
            // Defaults to black; with bright_float 40 the next line gives alpha (100 - 40) / 100 =
            // 0.6.
            mOverlay.setBackgroundColor(prefs.get("bright_color", getResources().getColor(R.color.black)));
            // "bright_float" is the brightness left to the screen, 20 to 100.
            mOverlay.setAlpha((100 - prefs.get("bright_float", 20)) / 100f);
            // Resource 0 clears the image, so with the picture off only the tinted background
            // shows.
            mOverlay.setImageResource(prefs.get("pic_status", false) ? frontModel().getResource() : 0);
            // Added only when detached; an attached view just keeps the new colour, alpha and
            // image, since adding it again would throw.
            if (mOverlay.getParent() == null) {
                // A system overlay over all apps; not touchable and not focusable, so touches and
                // keys reach the app beneath; laid out in screen coordinates and translucent so
                // alpha shows.
                mWindowManager.addView(mOverlay, new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT));
            }
        } else {
            // A no-op when the overlay is already detached.
            removeOverlay();
        }
        // Depends on the filter switch, not on the whitelist; with no saved choice it defaults to
        // shown.
        if (on && prefs.get("bright_notification", true)) {
            // Tapping the notification opens the settings screen.
            PendingIntent settings = PendingIntent.getActivity(this, 0, new Intent(this, SettingsActivity.class), 0);
            // Ongoing, so the user cannot swipe it away while the filter is on.
            notificationManager().notify(NOTIFICATION_ID, new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.eclipse_about)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentIntent(settings)
                    .setOngoing(true)
                    .build());
        } else {
            notificationManager().cancel(NOTIFICATION_ID);
        }
    }

    /**
     * The picture ConfigActivity stored, else the first built-in one.
     */
    private LocalFrontModel frontModel() {
        LocalFrontModel stored = (LocalFrontModel) PersistenceManager.readObj("front_model");
        // Falls back to index 0 of the built-in list, so that list must not be empty; a stored
        // object must be a LocalFrontModel.
        return stored != null ? stored : FrontModelDataModel.getInstance().getList().get(0);
    }

    private void removeOverlay() {
        // Guards removeView, which would fail for a view that is not attached.
        if (mOverlay.getParent() != null) {
            mWindowManager.removeView(mOverlay);
        }
    }

    private NotificationManager notificationManager() {
        // Looked up on each call rather than kept in a field.
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }
}
