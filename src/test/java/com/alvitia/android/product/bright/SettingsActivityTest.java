/*
 * Checks the settings screen and the screens it opens: titles and rows, switches restored from
 * preferences, about, licence, thanks and picture screens, close, and a dialog that must not
 * appear after the screen is destroyed. Apart from the screenshot test, none calls startServices,
 * so only the UI and stored values are checked.
 */
package com.alvitia.android.product.bright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvitia.android.product.bright.model.LocalFrontModel;
import com.alvitia.android.product.bright.ui.AboutActivity;
import com.alvitia.android.product.bright.ui.ConfigActivity;
import com.alvitia.android.product.bright.ui.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.file.SharedPreferenceService;

public class SettingsActivityTest extends AppRun {

    @Test
    public void showsRowsAndRestoresSavedSwitches() throws Exception {
        // Saved before launch so the switch is read from it.
        SharedPreferenceService.getInstance().put("bright_status", true);
        Activity settings = launch();
        assertEquals("Night Filter", ((CollapsingToolbarLayout) settings.findViewById(R.id.collapsing_toolbar)).getTitle());
        assertEquals("Thanks", ((TextView) settings.findViewById(R.id.setting_thanks)).getText());
        ImageView header = (ImageView) settings.findViewById(R.id.backdrop);
        // The header image loads off the main thread, so the loop gives it up to 100 rounds of
        // real sleep plus looper time.
        for (int i = 0; i < 100 && header.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(100);
        }
        assertNotNull(header.getDrawable());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.switchView)).isChecked());
        // Picture defaults to off and notification to on, matching the service's defaults.
        assertTrue(!((SwitchCompat) settings.findViewById(R.id.switchViewPic)).isChecked());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.notificationCheck)).isChecked());
    }

    @Test
    public void aboutShowsVersionAndPro() throws Exception {
        Activity settings = launch();
        click(settings, R.id.setting_about);
        AboutActivity about = (AboutActivity) next(settings);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.versioin)).getText());
        assertEquals("Pro", ((TextView) about.findViewById(R.id.liteText)).getText());
        // The about screen must have created an options menu.
        assertNotNull(shadowOf(about).getOptionsMenu());
    }

    @Test
    public void licenceAndThanksRowsOpenTheirTexts() throws Exception {
        Activity settings = launch();
        click(settings, R.id.setting_lincense);
        assertTrue(text(next(settings)).contains("Picasso, Apache License 2.0"));
        click(settings, R.id.setting_thanks);
        assertEquals(settings.getString(R.string.thanks_text), text(next(settings)));
    }

    private static String text(Activity screen) {
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // The text is the first child of the content's first child, so this depends on both
        // screens' layouts.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void closeFinishes() throws Exception {
        Activity settings = launch();
        // The close action must finish the screen.
        settings.findViewById(R.id.action_close).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void closedScreenShowsNoDelayedDialog() throws Exception {
        // Built directly so the test controls the lifecycle.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        idle(1000);
        // The click schedules a dialog with a delay; the screen is then destroyed, and idling past
        // the delay must still show none.
        controller.get().findViewById(R.id.setting_float).performClick();
        controller.pause().stop().destroy();
        idle(1000);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pictureRowListsPicturesAndStoresTheChoice() throws Exception {
        Activity settings = launch();
        click(settings, R.id.setting_pic);
        ConfigActivity config = (ConfigActivity) next(settings);
        ListView list = (ListView) config.findViewById(R.id.list);
        String[] texts = {"Eagle", "Namtso Lake", "Tower"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) list.getAdapter().getView(i, null, list)).getText());
        }
        // Choosing position 2 must store the tower picture and close the picker.
        list.performItemClick(null, 2, 2);
        assertEquals(R.drawable.bg_tower, ((LocalFrontModel) PersistenceManager.readObj("front_model")).getResource());
        assertTrue(config.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startWritesScreenshot() throws Exception {
        // Run outside the JUnit runner, so its After method does not run and stopServices is
        // called by hand.
        Launch launch = new Launch();
        launch.start();
        launch.stopServices();
        // Only checks that a non-empty PNG was written.
        assertTrue(new File("target/settings.png").length() > 0);
    }
}
