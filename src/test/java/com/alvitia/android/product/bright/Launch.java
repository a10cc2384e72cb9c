/*
 * Makes the PNG by drawing the settings decor view into an ARGB bitmap, then drawing each other
 * window the shadow window manager holds, such as the overlay, on top through a layer at that
 * window's alpha, so the image shows the filter's opacity. NATIVE graphics mode is needed for real
 * drawing and PNG encoding.
 */
package com.alvitia.android.product.bright;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (see README): starts the app in Robolectric through its manifest, writes a PNG
 * of the settings screen, with the filter's overlay when it is on, and prints its path and texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppRun {

    @Test
    public void start() throws Exception {
        startServices();
        Activity settings = launch();
        View screen = settings.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (View window : windows()) {
            if (window != screen) {
                // Alpha 0.6 becomes round(0.6 * 255) = 153 for the layer.
                canvas.saveLayerAlpha(null, Math.round(window.getAlpha() * 255));
                window.draw(canvas);
                canvas.restore();
            }
        }
        // Relative to the working directory the tests run in.
        File png = new File("target/settings.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        printTexts(screen);
    }

    /**
     * Prints every non-empty text depth-first, in view-tree order.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // The loop condition is false at once for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
