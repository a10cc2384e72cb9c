/*
 * Runs the settings screen. Row taps, the floating button and three switches turn into numeric
 * codes sent to one Handler, most of them delayed by 1000 ms. The handler lets a code through
 * unless it repeats the last accepted code within a second; it then opens a dialog or screen, or
 * posts an event on the BusProvider bus and logs a MobclickAgent event. onResume restores the
 * switches from SharedPreferenceService a second later, and when a restored state differs, the
 * switch listener sends its code along the same path. onDestroy drops everything still queued.
 */
package com.alvitia.android.product.bright.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.gc.materialdesign.widgets.ColorSelector;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.alvitia.android.product.bright.R;
import com.alvitia.android.product.bright.bus.BrightFloatEvent;
import com.alvitia.android.product.bright.bus.BrightSwitchEvent;
import com.alvitia.android.product.bright.bus.ColorChangedEvent;
import com.alvitia.android.product.bright.bus.NotificationEvent;
import com.alvitia.android.product.bright.bus.PicEvent;
import com.alvitia.android.product.bright.widget.ColorDialog;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import zilla.libcore.Zilla;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.util.BusProvider;
import zilla.libcore.util.Util;

public class SettingsActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener {

    private ImageView mImageView;
    private SwitchCompat mSwitch;
    private SwitchCompat mSwitchPic;
    private SwitchCompat mNotificationCheck;
    private Toolbar mToolbar;
    private FloatingActionButton mFab;
    private ShareActionProvider mShareActionProvider;

    /**
     * Clickable rows; each goes to onClick, which maps its id to a message code or toggles a
     * switch.
     */
    private View mSettingFloatView;
    private View mSettingColorView;
    private View mSettingFrontView;
    private View mSettingAboutView;
    private View mSettingLincenseView;
    private View mSettingThanks;

    /**
     * Whole rows around the three switches; tapping one toggles its switch, and the switch's
     * change listener then sends the code.
     */
    private View mNightSwitchLayout;
    private View mPicSwitchLayout;
    private View mNotificationSwitchLayout;

    /**
     * Time and code of the last message that was accepted. Starting at 0 means the first message
     * always passes.
     */
    private long timeStamp = 0;
    private int lastWhat = 0;
    /**
     * Built with the no-arg constructor, so it runs on the thread that creates the activity, the
     * main thread. Codes: 1 brightness slider, 2 colour picker, 3 about, 4 license, 5/6 night
     * on/off, 7/8 notification on/off, 9/10 show/close preset dialog, 11/12 picture on/off, 24
     * thanks, 25 picture settings. Any other code still updates the gate state but does nothing.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            long time = System.currentTimeMillis();
            // A message that repeats the last accepted one within 1000 ms is dropped, not
            // retried. With two clicks on one row at 0 and 500 ms and the 1000 ms send delay, they
            // arrive at 1000 and 1500 ms, and only the first runs.
            if(time - timeStamp >= 1000 || msg.what != lastWhat){
                // Only accepted messages move the gate, so a burst of repeats is measured from the
                // first accepted one: clicks at 0, 500 and 1200 ms arrive at 1000, 1500 and 2200
                // ms; the first and third run and the second is dropped.
                timeStamp = time;
                lastWhat = msg.what;
                switch (msg.what){
                    case 1:
                        showBrightFloatDialog();
                        MobclickAgent.onEvent(SettingsActivity.this, "ShowFloatBrightness");
                        break;
                    case 2:
                        showColorDialog();
                        MobclickAgent.onEvent(SettingsActivity.this, "showColorDialog");
                        break;
                    case 3:
                        //交互--关于
                        startActivity(new Intent(SettingsActivity.this, AboutActivity.class));
                        break;
                    case 4:
                        //交互--开源说明
                        startActivity(new Intent(SettingsActivity.this,LincenseActivity.class));
                        break;
                    case 5:
                        //首页开关开
                        BusProvider.getInstance().post(new BrightSwitchEvent(true));
                        MobclickAgent.onEvent(SettingsActivity.this, "BrightSwitchEventOn");
                        break;
                    case 6:
                        // Build.MANUFACTURER may be empty, hence the check. On a device whose
                        // maker string contains Xiaomi the error_xiaomi toast appears, and the off
                        // event is still posted.
                        String manufacturer = Build.MANUFACTURER;
                        if(!TextUtils.isEmpty(manufacturer) && manufacturer.contains("Xiaomi")){
                            Util.toastMsg(R.string.error_xiaomi);
                        }
                        //首页开关关
                        BusProvider.getInstance().post(new BrightSwitchEvent(false));
                        MobclickAgent.onEvent(SettingsActivity.this, "BrightSwitchEventOf");
                        break;
                    case 7:
                        //通知提示开
                        BusProvider.getInstance().post(new NotificationEvent(true));
                        MobclickAgent.onEvent(SettingsActivity.this, "NotificationEventOn");
                        break;
                    case 8:
                      //通知提示关
                        BusProvider.getInstance().post(new NotificationEvent(false));
                        MobclickAgent.onEvent(SettingsActivity.this, "NotificationEventOf");
                        break;
                    // Shows the lazily built preset dialog; a click on any of its buttons later
                    // sends 10 to close it.
                    case 9:
                        //显示颜色开关
                        showDefaultColorDialog();
                        MobclickAgent.onEvent(SettingsActivity.this, "showDefaultColorDialog");
                        break;
                    case 10:
                        //颜色关闭
                        dismissColorDialog();
                        MobclickAgent.onEvent(SettingsActivity.this, "dismissColorDialog");
                        break;
                    case 11:
                        //显示图片
                        BusProvider.getInstance().post(new PicEvent(true));
                        MobclickAgent.onEvent(SettingsActivity.this, "PicEventOn");
                        break;
                    case 12:
                        //不显示图片开关
                        BusProvider.getInstance().post(new PicEvent(false));
                        MobclickAgent.onEvent(SettingsActivity.this, "PicEventOf");
                        break;
                    case 24:
                        //致谢页面
                        startActivity(new Intent(SettingsActivity.this, ThanksActivity.class));
                        break;
                    case 25:
                        //图片设置
                        startActivity(new Intent(SettingsActivity.this, ConfigActivity.class));
                        break;
                    default:
                        break;
                }
                // Reached only by accepted messages; the base Handler does nothing with them.
                super.handleMessage(msg);
            }
        }
    };
    /**
     * Stays null until code 9 is first handled, then is reused for the life of the activity.
     */
    ColorDialog colorDialog = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, which all assume their ids
        // exist in activity_setting.
        setContentView(R.layout.activity_setting);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The Up arrow is hidden, and menu clicks on the toolbar go to onMenuItemClick.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mToolbar.setOnMenuItemClickListener(this);

        mImageView = (ImageView) findViewById(R.id.backdrop);
        Picasso.with(this).load(R.drawable.sample).into(mImageView);

        setTitle(null);
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(getString(R.string.app_name));

        mFab = (FloatingActionButton) findViewById(R.id.add_icon);
        mSwitch = (SwitchCompat) findViewById(R.id.switchView);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The night switch goes through the delayed, gated path; on and off are
                    // different messages, so a fast on-off toggle keeps both changes.
                    mHandler.sendEmptyMessageDelayed(5, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(6, 1000);
                }
            }
        });
        mSwitchPic = (SwitchCompat) findViewById(R.id.switchViewPic);
        mSwitchPic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The picture switch sends 11 or 12 at once rather than after a second. Turning it
                // on also posts BrightFloatEvent(80) straight to the bus, outside the gate.
                if (isChecked){
                    mHandler.sendEmptyMessage(11);
                    BusProvider.getInstance().post(new BrightFloatEvent(80));
                }else {
                    mHandler.sendEmptyMessage(12);
                }
            }
        });


        mNotificationCheck = (SwitchCompat)findViewById(R.id.notificationCheck);
        mNotificationCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Notification codes go out with no delay but still pass through the gate in the
                // handler.
                if(isChecked){
                    mHandler.sendEmptyMessage(7);
                }else {
                    mHandler.sendEmptyMessage(8);
                }
            }
        });

        mSettingFloatView = findViewById(R.id.setting_float);
        mSettingColorView = findViewById(R.id.setting_color);
        mSettingFrontView = findViewById(R.id.setting_pic);
        mSettingAboutView = findViewById(R.id.setting_about);
        mSettingLincenseView = findViewById(R.id.setting_lincense);
        mSettingThanks = findViewById(R.id.setting_thanks);
        mNightSwitchLayout= findViewById(R.id.setting_night_switch);
        mPicSwitchLayout= findViewById(R.id.setting_pic_switch);
        mNotificationSwitchLayout = findViewById(R.id.setting_notification_switch);

        mSettingFloatView.setOnClickListener(this);
        mSettingColorView.setOnClickListener(this);
        mSettingFrontView.setOnClickListener(this);
        mSettingAboutView.setOnClickListener(this);
        mSettingLincenseView.setOnClickListener(this);
        mSettingThanks.setOnClickListener(this);
        mNightSwitchLayout.setOnClickListener(this);
        mPicSwitchLayout.setOnClickListener(this);
        mNotificationSwitchLayout.setOnClickListener(this);

        mFab.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zilla.ACTIVITY points at this screen again on each resume.
        Zilla.ACTIVITY = this;
        // MobclickAgent.onResume here and onPause below bracket the visible period for session
        // analytics.
        MobclickAgent.onResume(this);
        // Each stored state is applied a second later. If it differs from the switch, the listener
        // fires and sends its code, so a stored night-on becomes code 5 at about 1 s and
        // BrightSwitchEvent(true) at about 2 s. Notification defaults to on and the other two to
        // off.
        final boolean isCheck = SharedPreferenceService.getInstance().get("bright_status", false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwitch.setChecked(isCheck);
            }
        }, 1000);
        final boolean isPic = SharedPreferenceService.getInstance().get("pic_status", false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwitchPic.setChecked(isPic);
            }
        }, 1000);
        final boolean isNotification = SharedPreferenceService.getInstance().get("bright_notification", true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNotificationCheck.setChecked(isNotification);
            }
        }, 1000);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the delayed switch restores and every queued message, so none of them touches a
        // view, opens a dialog or starts a screen after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }



    /**
     * 获取ActionBARSize
     */
    private int getActionBarSize() {
        // Reads actionBarSize from the theme and returns it in pixels, or -1 when no dimension is
        // found; the TypedArray is recycled before the value is returned.
        final TypedValue typedValue = new TypedValue();
        final int[] actionBarSizeAttr = new int[] { R.attr.actionBarSize };
        final TypedArray a = obtainStyledAttributes(typedValue.data, actionBarSizeAttr);
        int actionBarSize = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return actionBarSize;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both ids close the screen, and returning true for every item marks the click as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.home:
                finish();
                break;
            case R.id.action_close:
                finish();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the Up button id reported by the action bar. Both cases finish the
        // activity, and the call still returns the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_close:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a plain-text share intent whose text is the app name followed by the store page
     * address built from this package name.
     */
    private Intent getDefaultIntent(){
        String playStoreLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String shareText = getResources().getString(R.string.app_name) + playStoreLink;
        return ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setText(shareText)
                .getIntent();
    }

    private void showBrightFloatDialog() {
        // The stored float level defaults to 20, which is also the lowest value the slider may
        // keep: a drag to 10 is reset to 20, and 20 is posted. Each change posts a
        // BrightFloatEvent at once, so the effect shows while dragging.
        final int bri = SharedPreferenceService.getInstance().get("bright_float", 20);
        View progressView = getLayoutInflater().inflate(R.layout.layout_progress, null);
        final DiscreteSeekBar slider = (DiscreteSeekBar)progressView.findViewById(R.id.slider_view);
        slider.setProgress(bri);
        slider.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
                if(value < 20){
                    value= 20;
                    slider.setProgress(value);
                }
                BusProvider.getInstance().post(new BrightFloatEvent(value));
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);

        builder.setTitle(getResources().getString(R.string.setting_bright));

        builder.setView(progressView);
        // OK does nothing here, so the last posted value stays in effect.
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Cancel posts the value read when the dialog opened: opened at 40 and dragged to 65,
        // Cancel posts 40.
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //回调恢复到原来的
                BusProvider.getInstance().post(new BrightFloatEvent(bri));
            }
        });

        builder.show();
    }

    private void showColorDialog() {
        // Opens at the stored bright_color, or black if none is stored; each pick posts a
        // ColorChangedEvent at once.
        int color = SharedPreferenceService.getInstance().get("bright_color", getResources().getColor(R.color.black));
        ColorSelector colorSelector = new ColorSelector(SettingsActivity.this, color, new ColorSelector.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                BusProvider.getInstance().post(new ColorChangedEvent(selectedColor));
            }
        });
        colorSelector.setCancelable(false);
        colorSelector.setCanceledOnTouchOutside(true);
        colorSelector.show();
    }

    @Override
    public void onClick(View v) {
        // Rows that open something send a delayed code through the gate. Switch rows only toggle
        // their switch and leave the code to its listener. The floating button sends 9 for the
        // preset dialog.
        switch (v.getId()){
            case R.id.add_icon:
               //显示颜色选项
                mHandler.sendEmptyMessageDelayed(9, 1000);
                break;
            case R.id.setting_night_switch:
                mSwitch.toggle();
                break;
            case R.id.setting_float:
                mHandler.sendEmptyMessageDelayed(1, 1000);
                break;
            case R.id.setting_color:
                mHandler.sendEmptyMessageDelayed(2, 1000);
                break;
            case R.id.setting_pic_switch:
                mSwitchPic.toggle();
                break;
            case R.id.setting_pic:
                mHandler.sendEmptyMessageDelayed(25, 1000);
                break;
            case R.id.setting_notification_switch:
                mNotificationCheck.toggle();
                break;
            case R.id.setting_about:
                mHandler.sendEmptyMessageDelayed(3, 1000);
                break;
            case R.id.setting_lincense:
                mHandler.sendEmptyMessageDelayed(4, 1000);
                break;
            case R.id.setting_thanks:
                mHandler.sendEmptyMessageDelayed(24, 1000);
                break;
        }
    }

    private void showDefaultColorDialog() {
       // The dialog is built only once, so its title and listener come from the first call; later
       // calls just show it again.
       if(null == colorDialog){
           colorDialog = new ColorDialog(this, getResources().getString(R.string.setting_bright));
           colorDialog.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   switch (v.getId()){
                       // Each preset posts its colour and then a float level: 50 for dark, 70 for
                       // every other listed colour.
                       case R.id.button_color_dark:
                           BusProvider.getInstance().post(new ColorChangedEvent(getResources().getColor(R.color.night_dark)));
                           BusProvider.getInstance().post(new BrightFloatEvent(50));
                           break;
                       case R.id.button_color_yellow:
                           BusProvider.getInstance().post(new ColorChangedEvent(getResources().getColor(R.color.night_yellow)));
                           BusProvider.getInstance().post(new BrightFloatEvent(70));
                           break;
                       case R.id.button_color_brown:
                           BusProvider.getInstance().post(new ColorChangedEvent(getResources().getColor(R.color.night_brown)));
                           BusProvider.getInstance().post(new BrightFloatEvent(70));
                           break;
                       case R.id.button_color_red:
                           BusProvider.getInstance().post(new ColorChangedEvent(getResources().getColor(R.color.night_red)));
                           BusProvider.getInstance().post(new BrightFloatEvent(70));
                           break;
                       case R.id.button_color_green:
                           BusProvider.getInstance().post(new ColorChangedEvent(getResources().getColor(R.color.night_green)));
                           BusProvider.getInstance().post(new BrightFloatEvent(70));
                           break;
                       case R.id.button_color_blue:
                           BusProvider.getInstance().post(new ColorChangedEvent(getResources().getColor(R.color.night_blue)));
                           BusProvider.getInstance().post(new BrightFloatEvent(70));
                           break;
                       case R.id.button_color_purple:
                           BusProvider.getInstance().post(new ColorChangedEvent(getResources().getColor(R.color.night_purple)));
                           BusProvider.getInstance().post(new BrightFloatEvent(70));
                           break;
                       case R.id.button_color_grey:
                           BusProvider.getInstance().post(new ColorChangedEvent(getResources().getColor(R.color.night_grey)));
                           BusProvider.getInstance().post(new BrightFloatEvent(70));
                           break;
                   }
                   // Any click, even on an id not listed, schedules closing the dialog in 1000 ms.
                   // Like other messages, it is dropped if it repeats the last accepted one within
                   // a second.
                   mHandler.sendEmptyMessageDelayed(10, 1000);
               }
           });
        }
        colorDialog.show();
    }

    private void dismissColorDialog() {
        // Does nothing if the preset dialog was never built.
        if(null != colorDialog){
            colorDialog.dismiss();
        }
    }


}
