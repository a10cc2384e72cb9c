/*
 * Dialog whose content is the dialog_color layout; the root ViewGroup's direct children are the
 * preset buttons, and the single listener set on them tells presets apart by the clicked view.
 */
package com.alvitia.android.product.bright.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvitia.android.product.bright.R;

/**
 * The preset night colours, one button each.
 */
public class ColorDialog extends Dialog {

    private final ViewGroup mButtons;

    public ColorDialog(Context context, String title) {
        super(context);
        setTitle(title);
        // Inflated with no parent, so the root's XML layout params are not applied.
        mButtons = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_color, null);
        setContentView(mButtons);
    }

    /**
     * Hands each preset button's click to the listener.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        // Only direct children get the listener; nested buttons would get none.
        for (int i = 0; i < mButtons.getChildCount(); i++) {
            mButtons.getChildAt(i).setOnClickListener(listener);
        }
    }
}
