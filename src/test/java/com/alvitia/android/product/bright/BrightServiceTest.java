/*
 * Checks that each settings control reaches the overlay, the notification and the saved
 * preferences. filterOn saves bright_status before startServices, so BrightService.onCreate draws
 * at once, then opens settings. Each test clicks a control and checks the overlay's alpha, colour
 * or picture pixel alongside the stored value.
 */
package com.alvitia.android.product.bright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zilla.libcore.file.SharedPreferenceService;

/**
 * The settings' events through the filter service, as the app joins them.
 */
public class BrightServiceTest extends AppRun {

    private final SharedPreferenceService prefs = SharedPreferenceService.getInstance();

    private Activity filterOn() throws Exception {
        // Must come before startServices, since the service reads it only on create or on a later
        // event.
        prefs.put("bright_status", true);
        startServices();
        return launch();
    }

    private int overlayColor() {
        // A ColorDrawable because the service sets the background with setBackgroundColor.
        return ((ColorDrawable) overlay().getBackground()).getColor();
    }

    @Test
    public void nightSwitchAddsAndRemovesTheOverlay() throws Exception {
        startServices();
        Activity settings = launch();
        // Nothing is saved yet, so the switch is off and no overlay exists.
        assertNull(overlay());
        click(settings, R.id.setting_night_switch);
        assertNotNull(overlay());
        assertTrue(prefs.get("bright_status", false));

        // A fresh screen must show the switch from the saved status.
        Activity reopened = launch();
        assertTrue(((SwitchCompat) reopened.findViewById(R.id.switchView)).isChecked());

        // With this manufacturer, switching must remove the overlay, save off and show the
        // error_xiaomi toast.
        ShadowBuild.setManufacturer("Xiaomi");
        click(settings, R.id.switchView);
        assertNull(overlay());
        assertFalse(prefs.get("bright_status", true));
        assertEquals(settings.getString(R.string.error_xiaomi), ShadowToast.getTextOfLatestToast());

        // Two more toggles, only 500 ms apart, must still leave the filter off and saved off.
        settings.findViewById(R.id.switchView).performClick();
        idle(500);
        click(settings, R.id.switchView);
        assertNull(overlay());
        assertFalse(prefs.get("bright_status", true));
    }

    @Test
    public void brightnessSliderSetsOpacityAndCancelRestores() throws Exception {
        // Saved 40 gives an alpha of (100 - 40) / 100 = 0.6 when the service starts.
        prefs.put("bright_float", 40);
        Activity settings = filterOn();
        assertEquals(0.6f, overlay().getAlpha(), 0.001);
        click(settings, R.id.setting_float);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar slider = (SeekBar) dialog.findViewById(R.id.slider_view);
        // Updates live while dragging: 90 gives (100 - 90) / 100 = 0.1.
        slider.setProgress(90);
        assertEquals(0.1f, overlay().getAlpha(), 0.001);
        // A value under 20 is saved as 20 and the slider is moved back to 20.
        slider.setProgress(5);
        assertEquals(20, prefs.get("bright_float", 0));
        assertEquals(20, slider.getProgress());
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // Runs posted tasks without advancing the clock; cancel restores the 40 saved before the
        // dialog, so the alpha is 0.6 again.
        idle(0);
        assertEquals(40, prefs.get("bright_float", 0));
        assertEquals(0.6f, overlay().getAlpha(), 0.001);
    }

    @Test
    public void customColourReachesTheOverlay() throws Exception {
        Activity settings = filterOn();
        // With no colour saved, the service's black default shows.
        assertEquals(Color.BLACK, overlayColor());
        click(settings, R.id.setting_color);
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The red slider is the second child of the dialog content's first child, so this depends
        // on the dialog's layout order.
        SeekBar red = (SeekBar) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        // Only red moves, so 200 gives rgb(200, 0, 0) on the overlay and in bright_color.
        red.setProgress(200);
        assertEquals(Color.rgb(200, 0, 0), overlayColor());
        assertEquals(Color.rgb(200, 0, 0), prefs.get("bright_color", 0));
    }

    @Test
    public void presetColoursSetColourAndBrightness() throws Exception {
        Activity settings = filterOn();
        click(settings, R.id.add_icon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A preset sets the colour and bright_float together: dark gives 50.
        dialog.findViewById(R.id.button_color_dark).performClick();
        assertEquals(settings.getResources().getColor(R.color.night_dark), overlayColor());
        assertEquals(50, prefs.get("bright_float", 0));
        // The dialog closes a short delay after the choice.
        idle(1000);
        assertFalse(dialog.isShowing());

        click(settings, R.id.add_icon);
        // Clicks a button of the first dialog reference, so this holds only if the screen reuses
        // that dialog; grey gives 70.
        dialog.findViewById(R.id.button_color_grey).performClick();
        assertEquals(settings.getResources().getColor(R.color.night_grey), overlayColor());
        assertEquals(70, prefs.get("bright_float", 0));
    }

    @Test
    public void pictureSwitchAndChoiceChangeThePicture() throws Exception {
        Activity settings = filterOn();
        // The picture switch also saves bright_float 80.
        click(settings, R.id.setting_pic_switch);
        assertTrue(prefs.get("pic_status", false));
        assertEquals(80, prefs.get("bright_float", 0));
        // With no front_model stored, the first built-in picture is drawn.
        assertEquals(Color.rgb(139, 90, 43), pixel());

        click(settings, R.id.setting_pic);
        Activity config = next(settings);
        ((ListView) config.findViewById(R.id.list)).performItemClick(null, 2, 2);
        assertEquals(Color.rgb(120, 120, 130), pixel());

        idle(1000);
        // Turning the picture off sets resource 0, so the overlay keeps no drawable.
        click(settings, R.id.switchViewPic);
        assertNull(overlay().getDrawable());
        assertFalse(prefs.get("pic_status", true));
    }

    private int pixel() {
        // Reads the top-left pixel of the decoded picture.
        return ((BitmapDrawable) overlay().getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void notificationSwitchAddsAndRemovesTheNotification() throws Exception {
        Activity settings = filterOn();
        NotificationManager manager = settings.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The service posts the notification as ongoing.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Switching it off cancels the notification and saves false.
        click(settings, R.id.setting_notification_switch);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertFalse(prefs.get("bright_notification", true));
        click(settings, R.id.notificationCheck);
        // Exactly one comes back, because every post uses the same id.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
