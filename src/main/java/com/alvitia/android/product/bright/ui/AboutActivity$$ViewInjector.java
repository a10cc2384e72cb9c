/*
 * Binds AboutActivity's three view fields to views looked up by id in the given source; reset sets
 * the same three fields back to null.
 */
package com.alvitia.android.product.bright.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvitia.android.product.bright.R;

public class AboutActivity$$ViewInjector implements ButterKnife.Injector<com.alvitia.android.product.bright.ui.AboutActivity> {
  public void inject(ButterKnife.Finder finder, final com.alvitia.android.product.bright.ui.AboutActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent from the source,
    // and the cast that follows assumes the view really is an ImageView.
    view = finder.findRequiredView(source, R.id.about_image, "field 'mAboutImage'");
    target.mAboutImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.versioin, "field 'mVersioin'");
    target.mVersioin = (TextView) view;
    view = finder.findRequiredView(source, R.id.liteText, "field 'liteText'");
    target.liteText = (TextView) view;
  }

  public void reset(com.alvitia.android.product.bright.ui.AboutActivity target) {
    target.mAboutImage = null;
    target.mVersioin = null;
    target.liteText = null;
  }
}
