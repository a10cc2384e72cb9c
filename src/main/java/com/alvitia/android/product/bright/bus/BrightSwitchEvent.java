/*
 * Immutable bus message: the filter switched on or off, saved as bright_status.
 */
package com.alvitia.android.product.bright.bus;

public class BrightSwitchEvent {
    private final boolean on;

    public BrightSwitchEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
