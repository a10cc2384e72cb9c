/*
 * Immutable bus message telling BrightService whether the app in front is whitelisted; kept in
 * memory only, never saved.
 */
package com.alvitia.android.product.bright.event;

public class WhitelistStatusEvent {
    private final boolean whitelisted;

    public WhitelistStatusEvent(boolean whitelisted) {
        this.whitelisted = whitelisted;
    }

    public boolean isWhitelisted() {
        return whitelisted;
    }
}
