/*
 * Immutable bus message: picture on or off, saved as pic_status.
 */
package com.alvitia.android.product.bright.bus;

public class PicEvent {
    private final boolean on;

    public PicEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
