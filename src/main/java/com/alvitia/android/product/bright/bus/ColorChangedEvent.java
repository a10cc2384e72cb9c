/*
 * Immutable bus message carrying the colour int BrightService saves as bright_color.
 */
package com.alvitia.android.product.bright.bus;

public class ColorChangedEvent {
    private final int color;

    public ColorChangedEvent(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
