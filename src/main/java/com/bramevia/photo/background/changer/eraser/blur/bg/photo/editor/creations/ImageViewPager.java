/*
 * Shows one saved image, picked by the "position" extra into New_Gallery.imagePaths, and offers
 * Share, Delete and Set-wallpaper actions through an animated option slide. onCreate decodes a
 * downsampled bitmap into a BitmapFragment and builds the OptionSlideAdapter. The adapter reports
 * the chosen option through onSelectionChanged and then onOptionClicked, which acts on the file at
 * the same position. Leaving the screen by back or home returns to New_Gallery, sometimes after an
 * interstitial ad whose state is shared through static fields of SplashScreenActivity.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.creations;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.KprogressHUD.ProgressHud;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.SplashScreenActivity;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.Wallpaper_Service;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import slide.option.menu.selection.PreviewFragment;
import slide.option.menu.selection.SelectedOption;
import slide.option.menu.item.OptionItem;
import slide.option.menu.adapter.OptionSlideAdapter;
import slide.option.menu.adapter.OptionSlideAdapter.OptionSlideListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the OptionSlideListener for its own slide adapter, so the adapter calls back into this
 * activity for view placement, selection and clicks.
 */
public class ImageViewPager extends AppCompatActivity implements OptionSlideListener {
    /**
     * Index into New_Gallery.imagePaths, read once from the launching intent and used by every
     * action.
     */
    int position;
    /**
     * Holds 1/1.2 of the display size in each dimension, computed in onCreate.
     */
    Point screenSize;
    int screenWidth;
    int screenHeight;
    DisplayMetrics displayMetrics;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    Bitmap bitmap;
    /**
     * Filled by addOptions and handed to the adapter; its size also sets the drawer's weight sum.
     */
    private List<OptionItem> options = new ArrayList<>();
    private LinearLayout leftDrawer;
    private String imagePath;
    private ProgressHud progressHud;
    /**
     * True from onCreate until the first onPause; onResume uses it to replay the slide animation
     * only when coming back from a pause.
     */
    private boolean resumed = false;
    private OptionSlideAdapter slideAdapter;
    /**
     * Set by onSelectionChanged; onOptionClicked reads its title, so a selection must be reported
     * before any click.
     */
    private SelectedOption selectedOption;

    /**
     * Decodes the file at a power-of-two reduced size so that neither side drops below 300px.
     * Returns null if the file is missing or unreadable, and callers receive that null as the
     * bitmap.
     */
    private Bitmap loadSampledBitmap(File file) {
        try {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // The first pass reads only the image dimensions into outWidth and outHeight without
            // allocating pixels.
            bitmapOptions.inJustDecodeBounds = true;
            FileInputStream stream = new FileInputStream(file);
            BitmapFactory.decodeStream(stream, null, bitmapOptions);
            stream.close();
            // For a 4000x3000 image the ratio goes 1, 2, 4, 8 and stops because 4000/8/2 = 250 is
            // below 300, giving a 500x375 bitmap.
            int sampleRatio = 1;
            // Double the sample size while both halved dimensions stay at least 300px
            while (bitmapOptions.outWidth / sampleRatio / 2 >= 300 && bitmapOptions.outHeight / sampleRatio / 2 >= 300) {
                sampleRatio *= 2;
            }
            // Fresh options are used so the second decode returns real pixels rather than bounds
            // only.
            bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = sampleRatio;
            stream = new FileInputStream(file);
            Bitmap sampled = BitmapFactory.decodeStream(stream, null, bitmapOptions);
            stream.close();
            return sampled;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Builds the URI from the imagePath field, so that field must be set first. It returns null
     * when the file does not exist.
     */
    private Uri getImagePathUri() {
        File file = new File(imagePath);
        if (file.exists()) {
            // Above API 22 a content URI from FileProvider is used for the share intent; older
            // releases get a plain file URI.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                return FileProvider.getUriForFile(this,
                        "com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.fileprovider", file);
            }
            return Uri.fromFile(file);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pager);
        setupToolbar();
        setTitle("Saved Images");
        resumed = true;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenSize = new Point();
        // A 1080x1920 display gives a 900x1600 point.
        screenSize.set((int) (screenWidth / 1.2), (int) (screenHeight / 1.2));

        Bundle extras = getIntent().getExtras();
        position = extras.getInt("position");
        // Decodes at reduced size, so the bitmap is null if the file cannot be read.
        bitmap = loadSampledBitmap(new File(New_Gallery.imagePaths.get(position)));

        AdView myAdView = findViewById(R.id.adView);
        myAdView.loadAd(new AdRequest.Builder().addTestDevice("723E6512BEB72EB21AFAFE46A05D3B66").build());
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The banner is hidden when there is no active network, or the active network is neither
        // connected nor connecting.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            myAdView.setVisibility(View.GONE);
        }

        leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);
        // The same fragment is passed to the slide adapter below as its preview target.
        BitmapFragment bitmapFragment = BitmapFragment.newInstance(bitmap);
        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, bitmapFragment).commit();


        try {
            addOptions();
            // Three options give a weight sum of 3, matching the weight of 1 that
            // addViewToContainer gives each view, so each view gets a third of the width.
            leftDrawer.setWeightSum(options.size());
            Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            slideAdapter = new OptionSlideAdapter<>(this, options, bitmapFragment, this, slideUpAnimation);
            // After 500 ms the drawer is emptied and the items are animated, so each run of the
            // animation starts from an empty drawer.
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {
                    leftDrawer.removeAllViews();
                    slideAdapter.animateItems();
                }
            };
            handler.postDelayed(r, 500);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Saved Images");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);
        toolbar.setTitleTextColor(Color.WHITE);

    }

    /**
     * The titles are matched as exact strings in onOptionClicked, so renaming one here stops that
     * action from running.
     */
    private void addOptions() {
        options.add(new OptionItem("Share", R.drawable.ic_share_black, 0));
        options.add(new OptionItem("Delete", R.drawable.ic_delete_white_30dp, 1));
        options.add(new OptionItem("Setwall", R.drawable.ic_wallpaper, 2));
    }

    @Override
    public void onSlideStart() {

    }

    @Override
    public void onSelectionChanged(SelectedOption selectedOption, PreviewFragment previewFragment, int slidePosition) {
        this.selectedOption = selectedOption;
    }

    @Override
    public void addViewToContainer(View view) {
        // A zero width with weight 1 splits the drawer equally among the added views.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        view.setLayoutParams(layoutParams);
        leftDrawer.addView(view);
    }

    @Override
    public void onSlideEnd() {

    }


    /**
     * Switches on the selected title. Delete works through a dialog and returns without a task,
     * Share and Setwall each build an AsyncTask that is run at the end, and any other title
     * returns without doing anything.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void onOptionClicked() {
        AsyncTask<String, Void, String> task;
        switch (selectedOption.getTitle()) {
            case "Delete":
                final Dialog dialog = new Dialog(this);
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.custom_dialog);
                // The dialog cannot be dismissed by back or outside touches, so only its two
                // buttons close it.
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View okButton = dialog.findViewById(R.id.positive_button);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        File file = new File(New_Gallery.imagePaths.get(position));
                        // After deleting, a media-scan broadcast is sent for the file entry at the
                        // same position, and the gallery is reopened while this activity finishes.
                        file.delete();
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(New_Gallery.imageFiles[position])));
                        startActivity(new Intent(getApplicationContext(), New_Gallery.class));
                        finish();
                    }
                });
                View cancelButton = dialog.findViewById(R.id.negative_button);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Cancel replays the option animation so the slide menu is shown again.
                        leftDrawer.removeAllViews();
                        slideAdapter.animateItems();
                    }
                });
                dialog.show();

                return;
            case "Share":
                task = new AsyncTask<String, Void, String>() {
                    @Override
                    @SuppressLint("InflateParams")
                    protected void onPreExecute() {
                        // The HUD is kept in a field so that onPostExecute, which runs later, can
                        // dismiss the same instance.
                        progressHud = ProgressHud.create(ImageViewPager.this)
                                .setStyle(ProgressHud.HudStyle.SPIN_DETERMINATE)
                                .setLabel("Sharing Image")
                                .setDimAmount(0.5f);
                        progressHud.show();

                    }

                    @Override
                    protected String doInBackground(String... params) {
                        File file = new File(New_Gallery.imagePaths.get(position));
                        // The path is stored in the field before getImagePathUri is called,
                        // because that method reads it.
                        imagePath = file.getAbsolutePath();
                        Uri imageUri = getImagePathUri();
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        // NEW_TASK is set on the share intent, and the chooser is started from
                        // doInBackground.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.setType("image/png");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Photo Background Changer - Background Eraser, Blur BG");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        startActivity(Intent.createChooser(shareIntent, "Send via"));
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        finishTask(result);
                    }

                    private void finishTask(String result) {
                        progressHud.dismiss();
                    }
                };
                break;
            case "Setwall":
                task = new AsyncTask<String, Void, String>() {
                    @Override
                    @SuppressLint("InflateParams")
                    protected void onPreExecute() {
                        progressHud = ProgressHud.create(ImageViewPager.this)
                                .setStyle(ProgressHud.HudStyle.SPIN_DETERMINATE)
                                .setLabel("Loading Wallpaper...")
                                .setDimAmount(0.5f);
                        progressHud.show();
                    }

                    @Override
                    protected String doInBackground(String... params) {
                        BitmapFactory.decodeFile(New_Gallery.imagePaths.get(position));
                        // Saves the image path under "wallimage" in the default shared preferences
                        // before the wallpaper screen opens.
                        prefsEditor.putString("wallimage", New_Gallery.imagePaths.get(position)).apply();
                        Intent intent = new Intent();
                        // On Jelly Bean and later, the live-wallpaper screen is opened with
                        // Wallpaper_Service preselected. Earlier releases open the general
                        // live-wallpaper chooser and show a custom centred toast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            String pkg = Wallpaper_Service.class.getPackage().getName();
                            String cls = Wallpaper_Service.class.getCanonicalName();
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(pkg, cls));
                        } else {
                            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.my_toast,
                                    (ViewGroup) findViewById(R.id.custom_toast_layout));
                            Toast toast = new Toast(getApplicationContext());
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                            toast.setView(layout);
                            toast.show();
                        }
                        startActivityForResult(intent, 0);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        finishTask(result);
                    }

                    private void finishTask(String result) {
                        progressHud.dismiss();
                    }
                };
                break;
            default:
                return;
        }
        task.execute();

    }


    /**
     * The toolbar's up arrow goes through onBackPressed, so it gets the same ad and navigation
     * handling as the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;

    }

    @Override
    protected void onResume() {
        // Skipped on the first resume because onCreate has already scheduled the animation, and
        // replayed on every resume after a pause.
        if (!resumed) {
            leftDrawer.removeAllViews();
            slideAdapter.animateItems();
        }

        super.onResume();
    }

    /**
     * Both action-bar methods delegate straight to the AppCompat delegate.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and already finishes this activity. The branches below
        // then start New_Gallery once, or leave it to the interstitial's listener.
        super.onBackPressed();
        if (SplashScreenActivity.interstitialAd != null) {
            // The listener runs only once the ad is closed. It then opens the gallery, counts the
            // close, restarts the splash countdown and loads the next interstitial.
            SplashScreenActivity.interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(getApplicationContext(), New_Gallery.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                    SplashScreenActivity.adClosedCount++;
                    SplashScreenActivity.countDownTimer.start();
                    SplashScreenActivity.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("723E6512BEB72EB21AFAFE46A05D3B66").build());
                }
            });
        } else {
            startActivity(new Intent(getApplicationContext(), New_Gallery.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
        // The ad is considered when the timer has not finished and no ad has been closed yet, or
        // when the timer has finished and at least one has been closed. For example, a finished
        // timer with zero closes takes the else-if branch and goes straight to the gallery.
        if (!SplashScreenActivity.timerFinished && SplashScreenActivity.adClosedCount == 0 || SplashScreenActivity.timerFinished && SplashScreenActivity.adClosedCount > 0) {
            if (SplashScreenActivity.interstitialAd == null) {
                return;
            }
            if (SplashScreenActivity.interstitialAd.isLoaded()) {
                SplashScreenActivity.interstitialAd.show();
            } else {
                Intent intent = new Intent(getApplicationContext(), New_Gallery.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        } else if (SplashScreenActivity.interstitialAd != null) {
            Intent intent = new Intent(getApplicationContext(), New_Gallery.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        }
    }
}
