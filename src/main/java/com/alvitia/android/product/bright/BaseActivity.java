/*
 * Base for the app's screens: onCreate reads the layout id from the subclass's InjectLayout
 * annotation, shows it, binds views with ButterKnife, then runs initViews before initDatas, so
 * data setup can use bound views.
 */
package com.alvitia.android.product.bright;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;
import zilla.libcore.ui.InjectLayout;

/**
 * Shows the layout named by the subclass's @InjectLayout, binds its views, then calls initViews
 * and initDatas.
 */
public abstract class BaseActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass needs InjectLayout; without it getAnnotation returns null and onCreate
        // throws.
        setContentView(getClass().getAnnotation(InjectLayout.class).value());
        ButterKnife.inject(this);
        initViews();
        initDatas();
    }

    protected abstract void initViews();

    protected abstract void initDatas();

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Lets toolbar menu clicks reuse the onOptionsItemSelected handling.
        return onOptionsItemSelected(menuItem);
    }
}
