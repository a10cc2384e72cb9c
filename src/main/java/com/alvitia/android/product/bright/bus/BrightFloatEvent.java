/*
 * Immutable bus message carrying the brightness that BrightService saves as bright_float.
 */
package com.alvitia.android.product.bright.bus;

public class BrightFloatEvent {
    private final int bright;

    public BrightFloatEvent(int bright) {
        this.bright = bright;
    }

    public int getBright() {
        return bright;
    }
}
