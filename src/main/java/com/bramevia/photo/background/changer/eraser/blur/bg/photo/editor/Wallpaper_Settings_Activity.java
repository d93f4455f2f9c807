/*
 * A preference screen for the live wallpaper, built from the wallpaper_setting XML inside a custom
 * layout with its own back button. It shows the heart-direction and count preferences under the
 * love_key category only while the symbolheart box is checked, checking once on open and again on
 * every change to that key. Tapping the sharing preference opens the system live-wallpaper picker,
 * preselecting Wallpaper_Service on Jelly Bean and later, or the general chooser with a custom
 * toast on older versions. The static maxCount is shared with the running wallpaper engine.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("InlinedApi")
public class Wallpaper_Settings_Activity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
        Preference.OnPreferenceClickListener, Html.ImageGetter {

    SharedPreferences preferences;
    private MyImagePreference sharePref;

    /**
     * Shared with Wallpaper_Service, which reads it as the particle cap and overwrites it from the
     * bubblenumber preference.
     */
    public static int maxCount = 25;

    CheckBoxPreference symbolHeartPref;
    private ImageListPreference heartDirectionPref;
    PreferenceCategory heartCategory;
    SeekBarDialogPreference bubbleNumberPref;
    ImageButton backButton;

    public Handler finishHandler;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint({"NewApi", "HandlerLeak"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences are loaded before setContentView replaces the layout, so the toolbar layout
        // has to host the preference list built here.
        addPreferencesFromResource(R.xml.wallpaper_setting);


        setContentView(R.layout.preference_main);

        ((TextView) findViewById(R.id.toolbar_tittle)).setText("Settings");
        backButton = findViewById(R.id.backpress);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // Any code holding this handler can close the screen by sending message 0.
        finishHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        finish();
                }
            }
        };
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Each key must exist in the XML and map to the type cast here; a missing sharing key
        // leaves null and fails when its listener is set below.
        sharePref = (MyImagePreference) findPreference("sharing");
        setFishNumber(Integer.toString(preferences.getInt("fishnumber", 30)));
        setFishSpeed(Integer.toString(preferences.getInt("fishspeed", 20)));
        symbolHeartPref = (CheckBoxPreference) findPreference("symbolheart");
        heartDirectionPref = (ImageListPreference) findPreference("Heart_direction");
        bubbleNumberPref = (SeekBarDialogPreference) findPreference("bubblenumber");
        heartCategory = (PreferenceCategory) findPreference("love_key");
        sharePref.setOnPreferenceClickListener(this);
        sharePref.title = getResources().getString(R.string.paper_share_to);
        sharePref.imageResource = R.drawable.app_icon;
        // Mirrors the handler in onSharedPreferenceChanged, so the screen opens in the state that
        // matches the stored value.
        if (preferences.getBoolean("symbolheart", true)) {
            heartCategory.addPreference(heartDirectionPref);
            heartCategory.addPreference(bubbleNumberPref);
        } else {
            heartCategory.removePreference(heartDirectionPref);
            heartCategory.removePreference(bubbleNumberPref);
        }

    }

    @Override
    protected void onDestroy() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Pairs with the registration in onCreate so the destroyed activity gets no more change
        // callbacks.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public Drawable getDrawable(String source) {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.getRepeatCount();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == sharePref) {
            Intent intent = new Intent();
            // From Jelly Bean on, the intent names this app's wallpaper component so the picker
            // opens straight on it; older versions get the general chooser, and the toast is shown
            // only on that path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                String packageName = Wallpaper_Service.class.getPackage().getName();
                String className = Wallpaper_Service.class.getCanonicalName();
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(packageName, className));
            } else {
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                LayoutInflater inflater = getLayoutInflater();
                final View view = inflater.inflate(R.layout.my_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.setView(view);
                toast.show();
            }
            startActivityForResult(intent, 0);
        }
        // Returning true marks every click as handled, including clicks on other preferences.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setFishNumber(String newFishNumber) {

    }

    private void setFishSpeed(String newFishSpeed) {

    }

    @SuppressLint("NewApi")
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("symbolheart")) {

            // Exceptions from adding or removing the two preferences are swallowed, so a change to
            // this key never ends the activity.
            try {

                if (sharedPreferences.getBoolean("symbolheart", true)) {
                    heartCategory.addPreference(heartDirectionPref);
                    heartCategory.addPreference(bubbleNumberPref);
                } else {
                    heartCategory.removePreference(heartDirectionPref);
                    heartCategory.removePreference(bubbleNumberPref);
                }
            } catch (Exception e) {

            }
        }
    }
}
