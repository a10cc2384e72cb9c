/*
 * Shows the about screen: a picture loaded with Picasso, an edition label and the installed
 * version name. The layout comes from @InjectLayout and the three views are bound through
 * @InjectView, while initViews and initDatas are BaseActivity hooks that fill in the two texts.
 */
package com.alvitia.android.product.bright.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.alvitia.android.product.bright.BaseActivity;
import com.alvitia.android.product.bright.R;

import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    @InjectView(R.id.about_image)
    ImageView mAboutImage;

    @InjectView(R.id.versioin)
    TextView mVersioin;

    @InjectView(R.id.liteText)
    TextView liteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picasso decodes the bundled drawable off the main thread and sets it on mAboutImage once
        // it is ready.
        Picasso.with(this).load(R.drawable.eclipse_about).into(mAboutImage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initViews() {
        // The edition is judged from the package name: any name containing lite shows the lite
        // string, and every other name shows the literal Pro.
        if(getApplication().getPackageName().contains("lite")){
            liteText.setText(getResources().getString(R.string.app_name_is_lite));
        }else{
            liteText.setText("Pro");
        }
    }

    @Override
    protected void initDatas() {
        try {
            // Flag 0 asks for no extra package details, since only versionName is used. If the
            // app's own package cannot be found, the stack trace is printed and mVersioin keeps
            // its layout text.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mVersioin.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return super.onMenuItemClick(menuItem);
    }
}
