/*
 * Static screen: BaseActivity shows activity_thanks from the annotation, and both hooks stay empty
 * because the layout holds all the content.
 */
package com.alvitia.android.product.bright.ui;

import com.alvitia.android.product.bright.BaseActivity;
import com.alvitia.android.product.bright.R;

import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_thanks)
public class ThanksActivity extends BaseActivity {

    @Override
    protected void initViews() {
    }

    @Override
    protected void initDatas() {
    }
}
