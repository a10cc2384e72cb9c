/*
 * Sets Zilla.APP, which the preference, file and toast helpers read, then starts BrightService.
 */
package com.alvitia.android.product.bright;

import android.app.Application;
import android.content.Intent;

import zilla.libcore.Zilla;

public class BrightApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Zilla.APP = this;
        startService(new Intent(this, BrightService.class));
    }
}
