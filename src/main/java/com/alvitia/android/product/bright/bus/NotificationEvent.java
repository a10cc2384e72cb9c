/*
 * Immutable bus message: notification on or off, saved as bright_notification.
 */
package com.alvitia.android.product.bright.bus;

public class NotificationEvent {
    private final boolean on;

    public NotificationEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
