/*
 * Runs the home screen of a photo editor. It shows a native ad, a navigation drawer, action cards
 * and a grid of promoted apps, and it routes a picked gallery image toward cropping and erasing.
 * onCreate wires every view and listener. It then shows a native ad preloaded by
 * SplashScreenActivity or requests a new one, and fills the promo grid from a cached JSON file or
 * from six built-in entries while AdsSyncer refreshes that cache. Images move through
 * onActivityResult by request code: 2 for a gallery pick, 3 and 4 for copying and cropping through
 * tempPhotoFile, and 10 for the exit screen. Decoded images are handed on in public static Bitmap
 * fields, and several navigations first pass through the shared interstitial held by
 * SplashScreenActivity, gated by its timer flag and closed-ad count.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.ImageCroper.ImageActivity;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.d.AdGridAdapter;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.creations.New_Gallery;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.crop.CropImage;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing.EraserActivity;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.g.AdsListener;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.f.AdsSyncer;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.e.AdItem;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.exit_adds.ExitAddsActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.plus.PlusOneButton;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance fields hold views and state for one screen, while the static fields outlive the
 * activity and are shared with other screens. onCreate assigns every view field, so no listener or
 * ad callback below may run before it.
 */
public class LaunchPage extends AppCompatActivity {
    CardView frameCard;

    CardView savedPicsCard;

    CardView rateCard;
    CardView shareCard;
    CardView moreAppsCard;
    MyGridView gridView;
    TextView adAttributionView, adLoadingView;
    /**
     * Set in onActivityResult for request 2 to the MediaStore path of the picked image, or to the
     * raw URI path when the query finds no row. It stays empty until a pick succeeds.
     */
    String selectedPath = "";
    /**
     * Backing list of the promo grid. It is replaced as a whole whenever cached JSON is parsed,
     * and the grid's click listener reads this field at click time, so clicks index the list
     * behind the adapter that was set with it.
     */
    ArrayList<AdItem> mainAds;
    String mainAdsJson;
    /**
     * JSON keys read from each entry of the main_ads array by parseMainAds. Every key except
     * localIconPathKey is required: if one is missing, parsing of that entry and all later entries
     * stops.
     */
    String appNameKey = "app_name";
    String playStoreLinkKey = "app_play_store_link";
    String iconLinkKey = "app_icon_link";
    String versionNumberKey = "version_number";
    String localIconPathKey = "local_path_for_app_icon";
    ImageView addImageView;
    /**
     * Cache file read by readCachedAds. Reading external storage needs a storage permission, which
     * is why the synchronous read in onCreate is guarded by a permission check.
     */
    String mainAdsFilePath = Environment.getExternalStorageDirectory() + "/.AdCache/mainAds.txt";
    /**
     * Set from the sync listener's onExitAdsUpdated and onShareAdsUpdated callbacks, and read through the static
     * getters.
     */
    static boolean adLoaded, shareAdsUpdated;
    /**
     * Static hand-off slots. pickedBitmap holds the gallery image after loadPickedImage, and
     * eraseBitmap holds the decoded crop result. Each keeps its full bitmap in memory until it is
     * replaced.
     */
    public static Bitmap pickedBitmap, eraseBitmap;
    /**
     * Display size in pixels, taken from the resource display metrics in onCreate. Both are zero
     * until an instance has been created.
     */
    public static int screenWidth, screenHeight;
    /**
     * Page addresses chosen between by getFacebookLink. The web URL is also embedded inside the
     * facewebmodal form when the installed app is new enough.
     */
    public static String facebookUrl = "https://www.facebook.com/ExamplePage";
    public static String facebookAppUrl = "fb://page/1000000000000000";
    public static String allAppsUrl = "https://storage.googleapis.com/example-ads.appspot.com/ads/TextFiles/allapps.txt";
    public static String selectedAppsUrl = "https://storage.googleapis.com/example-ads.appspot.com/ads/TextFiles/selectedapps.txt";
    /**
     * Receives AdsSyncer's completion callbacks. It is built only when a network is connected, so
     * it stays null offline.
     */
    AdsListener fetchCallback;
    AdsSyncer adsSyncer;
    String selectedImagePath;
    /**
     * Scratch JPEG shared by three steps: request 3 writes the returned stream into it, the
     * cropper gets its path as image-path, and request 4 decodes it back. It is chosen in onCreate
     * and is null before that.
     */
    private File tempPhotoFile;
    PlusOneButton plusOneButton;
    ScrollView scrollView;
    TextView navDrawerButton;
    private void closeDrawer(int position) {
        drawerLayout.closeDrawer(drawerList);
    }
    private TypedArray menuIcons;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private MenuAdapter menuAdapter;
    /**
     * List position of the last chosen drawer row, with the header counted as position 0. It is
     * checked again when the header itself is tapped.
     */
    private int selectedMenuPosition = 1;
    /**
     * Activity context kept for building the +1 dialog inside the click listener, where this
     * refers to the listener rather than the activity.
     */
    final Context context = this;
    /**
     * Wraps a filesystem path as a file URI, so loadSampledBitmap can open it through the content
     * resolver like any other URI.
     */
    private Uri toUri(String path){
        File file= new File(path);
        return Uri.fromFile(file);
    }
    Animation bounceAnimation ;
    /**
     * Requests one native ad for frameLayout and accepts either an app-install ad or a content ad.
     * Whichever format arrives is inflated, bound and placed as the only child of the frame. Both
     * listeners hide the loading text and the placeholder image, so the screen ends in the same
     * state either way.
     */
    private void loadNativeAd(final FrameLayout frameLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                LayoutInflater inflater = getLayoutInflater();
                final View view = inflater.inflate(R.layout.ad_app_install2, null);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) view.findViewById(R.id.ad);
                bindAppInstallAd(appInstallAd, adView);
                // Clearing the frame first means it holds only one ad, even if this listener fires
                // after a preloaded ad was already placed there.
                frameLayout.removeAllViews();
                frameLayout.addView(view);
                frameLayout.invalidate();
                adLoadingView.setVisibility(View.GONE);
                addImageView.setVisibility(View.GONE);
            }
        });

        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                LayoutInflater inflater = getLayoutInflater();
                final View view = inflater.inflate(R.layout.ad_content, null);
                NativeContentAdView adView = (NativeContentAdView) view.findViewById(R.id.ad);
                bindContentAd(contentAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(view);
                frameLayout.invalidate();
                adLoadingView.setVisibility(View.GONE);
                addImageView.setVisibility(View.GONE);
            }
        });
        // The test device id comes from a string resource, so that device is served test ads for
        // this request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device))
                .build();

        builder.build().loadAd(adRequest);
    }

    /**
     * Registers each asset view with adView, then fills it from the ad. The views must be
     * registered before setNativeAd, so the library can tie clicks and impressions to them. Price
     * and rating are optional and are set INVISIBLE rather than GONE when absent, which keeps the
     * layout's spacing.
     */
    private void bindAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());

        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());

        // Only the first image is shown. With no images, the image view keeps whatever its layout
        // gives it.
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        // getStarRating returns a Double, and floatValue narrows it for the RatingBar; for
        // example, 4.5 shows four and a half stars.
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAppInstallAd);
        // The attribution label appears only once an ad is actually bound. The loading text is
        // hidden here as well as by the callers.
        adAttributionView.setVisibility(View.VISIBLE);
        adLoadingView.setVisibility(View.GONE);
    }

    /**
     * Applies the same steps as bindAppInstallAd to the content format. A logo takes the place of
     * the icon, advertiser text takes the place of price and stars, and only the logo is optional.
     * The call-to-action is cast to TextView, which also fits a Button because Button extends
     * TextView.
     */
    private void bindContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logo = nativeContentAd.getLogo();
        if (logo == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
        adAttributionView.setVisibility(View.VISIBLE);
        adLoadingView.setVisibility(View.GONE);
    }

    /**
     * Decodes the file at mCurrentPhotoPath in two passes. The first pass reads only the image
     * size without allocating pixels. The second pass decodes with a power-of-two inSampleSize so
     * the longest side comes out near 1024. It returns null if the file cannot be opened or read.
     */
    private Bitmap loadSampledBitmap(String mCurrentPhotoPath) {
        // Load a bitmap from the file at the set import file path, using the adjusted dimensions to save memory.
        Uri selectedImage = toUri(mCurrentPhotoPath);
        try {
            InputStream imgStream = getContentResolver().openInputStream(selectedImage);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth
            // and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(imgStream, null, options);
            imgStream.close();

            final int maxSize = 1024;
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            int inSampleSize = 1;
            // The exponent is log base 2 of longest side / 1024, rounded to the nearest whole
            // number. For 4000x3000: 1024/4000 = 0.256, log 0.256 / log 0.5 = 1.97, which rounds
            // to 2, so inSampleSize is 4 and the result is 1000x750. For a 2800 px side the
            // exponent is 1.45, which rounds to 1, so the sample is 2 and the result is 1400 px.
            // Images no larger than 1024 keep a sample of 1.
            if (outHeight > maxSize || outWidth > maxSize) {
                inSampleSize = (int) Math
                        .pow(2,
                                (int) Math.round(Math.log(maxSize
                                        / (double) Math.max(outHeight, outWidth))
                                        / Math.log(0.5)));
            }
            // A fresh Options object clears inJustDecodeBounds, so this pass returns real pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = inSampleSize;
            // The first stream was consumed by the bounds pass, so the real decode opens a new
            // one.
            InputStream in = getContentResolver().openInputStream(selectedImage);
            Bitmap srcImg = BitmapFactory.decodeStream(in, null, options);
            in.close();

            return srcImg;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Static read of the share-ads flag. Nothing in this class sets it back to false.
     */
    public static boolean isShareAdsUpdated() {
        return shareAdsUpdated;
    }

    /**
     * Returns true only when an active network exists and is fully connected. A connection still
     * in progress counts as false here, unlike the isConnectedOrConnecting test used for the
     * native ad in onCreate.
     */
    private boolean isNetworkConnected(Context applicationContext) {
        ConnectivityManager cm = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Loads the picked file into pickedBitmap and turns it upright using its EXIF orientation.
     * runOnUiThread runs the action at once when called on the UI thread, as it is from
     * onActivityResult, so pickedBitmap is already set when the next screen is started.
     */
    private void loadPickedImage(final String mCurrentPhotoPath) {
        runOnUiThread(new Runnable() {
            public void run() {
                pickedBitmap = loadSampledBitmap(mCurrentPhotoPath);
                // If decoding returned null, the getWidth call throws and the Throwable catch
                // leaves pickedBitmap null. If the EXIF data cannot be read, pickedBitmap keeps
                // the unrotated sampled bitmap.
                try {
                    // Rotate the picked bitmap according to its EXIF orientation
                    ExifInterface exif = new ExifInterface(mCurrentPhotoPath);
                    // A missing orientation tag reads as ORIENTATION_NORMAL and takes the default
                    // branch.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    Matrix matrix = new Matrix();
                    // Each rotation case draws the bitmap through the matrix into a new one; for
                    // example, a 1000x750 image tagged ROTATE_90 comes out 750x1000.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            pickedBitmap = Bitmap.createBitmap(pickedBitmap, 0, 0, pickedBitmap.getWidth(), pickedBitmap.getHeight(), matrix, true);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            pickedBitmap = Bitmap.createBitmap(pickedBitmap, 0, 0, pickedBitmap.getWidth(), pickedBitmap.getHeight(), matrix, true);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            pickedBitmap = Bitmap.createBitmap(pickedBitmap, 0, 0, pickedBitmap.getWidth(), pickedBitmap.getHeight(), matrix, true);
                            break;
                        default:
                            // With an identity matrix, the bitmap keeps its size and orientation.
                            pickedBitmap = Bitmap.createBitmap(pickedBitmap, 0, 0, pickedBitmap.getWidth(), pickedBitmap.getHeight(), matrix, true);
                            break;
                    }
                } catch (Throwable e) {e.printStackTrace();}
            }
        });
    }

    /**
     * Static read of the flag set by onExitAdsUpdated. It reflects the sync callback, not the
     * state of any native ad or interstitial.
     */
    public static boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Builds AdItems from the main_ads array of adsJson. A missing local icon path is skipped for
     * that entry only. A missing name, icon link, store link or version throws out of the loop, so
     * the returned list holds only the entries before the bad one. Malformed JSON or a missing
     * main_ads key gives an empty list, and null is never returned.
     */
    private ArrayList<AdItem> parseMainAds(String adsJson) {
        ArrayList<AdItem> mainAds = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(adsJson);
            if (jsonObject != null && jsonObject != JSONObject.NULL) {
                JSONArray jsonArray = jsonObject.getJSONArray("main_ads");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemObject = jsonArray.getJSONObject(i);
                        if (itemObject != null && itemObject != JSONObject.NULL) {
                            AdItem adItem = new AdItem();
                            adItem.setAppName(itemObject.getString(appNameKey));
                            adItem.setIconLink(itemObject.getString(iconLinkKey));
                            try {
                                String localPath = itemObject.getString(localIconPathKey);
                                if (localPath != null) adItem.setLocalIconPath(localPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            adItem.setPlayStoreLink(itemObject.getString(playStoreLinkKey));
                            // With org.json, getInt also accepts a numeric string such as "3" for
                            // version_number.
                            adItem.setVersion(itemObject.getInt(versionNumberKey));
                            mainAds.add(adItem);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mainAds;
    }

    /**
     * Returns the cache file's lines joined with no separator. It returns an empty string when the
     * file is absent or a read fails. On failure any partial text is dropped, so callers never
     * parse half a file, and they treat length zero as no cache.
     */
    public String readCachedAds() {
        StringBuilder text = new StringBuilder();
        File cacheFile = new File(mainAdsFilePath);
        if (cacheFile.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(cacheFile));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (text.length() > 0) text.delete(0, text.length());
            } finally {
                if (br != null)
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
        return text.toString();
    }

    /**
     * Opens the system picker over external images. The choice comes back to onActivityResult as
     * request code 2.
     */
    private void pickImageFromGallery(){
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, 2);
    }

    /**
     * Launches CropImage on tempPhotoFile, which must already hold the image. Aspect 0 by 0 and
     * output 720 by 720 are passed as extras for CropImage to read, and the result comes back as
     * request 4.
     */
    private void openCropper() {
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", tempPhotoFile.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        intent.putExtra("outputX", 720);
        intent.putExtra("outputY", 720);
        startActivityForResult(intent, 4);
    }

    /**
     * Only request code 1 produces a toast. An empty grantResults, which the platform returns when
     * a request is interrupted, counts as denied. Granting the permission does not repeat the
     * action that asked for it, so the user has to tap again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    Toast.makeText(this,"Storage Permission granted.", Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(this,"Storage Permission denied.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * With six or fewer items, the grid is set expanded. With more, it is set not expanded and its
     * height is fixed to the screen height divided by 2.25; for example, 1920 px gives 853 px.
     * This must run after mainAds is replaced, because it reads the list's size.
     */
    private void updateGridHeight(){
        if(mainAds.size()<=6){
            gridView.setExpanded(true);
            System.out.println("AAAA  size<6="+mainAds.size());
        }
        else {
            System.out.println("AAAA  size>6");
            gridView.setExpanded(false);
            // get your phone's resolution statistics
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            // get the height
            float height = mDisplayMetrics.heightPixels / 2.25F;
            // These are LinearLayout params, so they take effect only when the grid's parent is a
            // LinearLayout.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) height
            );
            gridView.setLayoutParams(param);
        }
    }
    /**
     * Looks up the views, chooses the native ad source, asks for storage permission when it is
     * missing, and picks the temp file location. It then builds the drawer, records the screen
     * size, sets every card listener and fills the promo grid. View lookups come first because the
     * ad code and listeners below use those fields.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drawer);
        scrollView = (ScrollView) findViewById(R.id.scoll);
        scrollView.smoothScrollTo(0, 0);
        bounceAnimation = AnimationUtils.loadAnimation(this,R.anim.bounce);
        frameCard = (CardView) findViewById(R.id.frames);

        savedPicsCard = (CardView) findViewById(R.id.savedpics);
        rateCard = (CardView) findViewById(R.id.messages);
        shareCard = (CardView) findViewById(R.id.reminder);
        moreAppsCard = (CardView) findViewById(R.id.moreapps);
        addImageView = (ImageView) findViewById(R.id.addimage);
        adAttributionView = (TextView) findViewById(R.id.adattrid);
        adLoadingView = (TextView) findViewById(R.id.adload);

        navDrawerButton = (TextView) findViewById(R.id.nav_drawer);

        final FrameLayout fl_adplaceHolder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        Context applicationContext = getApplicationContext();
        ConnectivityManager connMgr = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // The native ad path runs only when a network is connected or connecting. Offline, the ad
        // frame is hidden and the static placeholder image is shown instead.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            if (SplashScreenActivity.nativeAdHolders != null && SplashScreenActivity.nativeAdHolders.size() > 0) {
                // Uses the first preloaded holder of the splash screen's list.
                NativeAdHolder nativeAdHolder = SplashScreenActivity.nativeAdHolders.get(0);
                // When the holder has both formats ready, the app-install ad wins over the content
                // ad. When neither is ready, a fresh request is made.
                if (nativeAdHolder.isAppInstallReady()) {
                    adLoadingView.setVisibility(View.GONE);
                    addImageView.setVisibility(View.GONE);
                    showAppInstallAd(fl_adplaceHolder, nativeAdHolder.getAppInstallAd());
                    System.out.println("Native=Preload Install");
                } else if (nativeAdHolder.isContentReady()) {
                    adLoadingView.setVisibility(View.GONE);
                    addImageView.setVisibility(View.GONE);
                    showContentAd(fl_adplaceHolder, nativeAdHolder.getContentAd());
                    System.out.println("Native=Preload Content");
                } else if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    loadNativeAd(fl_adplaceHolder);
                    System.out.println("Native=Oncreate");
                }

            } else if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                loadNativeAd(fl_adplaceHolder);
                System.out.println("Native=Oncreate");
            }
        } else {
            fl_adplaceHolder.setVisibility(View.GONE);
            addImageView.setVisibility(View.VISIBLE);
            adLoadingView.setVisibility(View.GONE);
        }

        // Permission is asked once here at startup. The gallery and saved-pictures actions check
        // again before use, because the user may deny it here.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestStoragePermission(this);
        }

        // The temp file sits at the external storage root when media is mounted, and otherwise in
        // the app's private files directory. Either way the same name is reused, so each new image
        // overwrites the last one.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))  tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        else tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        ArrayList<MenuItem2> items = new ArrayList<>();
        // menuIcons is indexed 0 to 10, in step with the eleven titles below, and a missing entry
        // gives -1 as the icon id. It is recycled after the last read because TypedArray is a
        // pooled resource.
        menuIcons = getResources().obtainTypedArray(R.array.drawer_menu);
        View view = getLayoutInflater().inflate(R.layout.header, null);
        // The header takes list position 0, so every drawer click position is one more than its
        // item's index in items. MenuItemClickListener relies on this offset.
        drawerList.addHeaderView(view);

        drawerLayout.setDrawerShadow(R.drawable.nav_bottom_shadow, GravityCompat.START);
        items.add(new MenuItem2("Home", menuIcons.getResourceId(0, -1)));
        items.add(new MenuItem2("Rate Us", menuIcons.getResourceId(1, -1)));
        items.add(new MenuItem2("Share App", menuIcons.getResourceId(2, -1)));
        items.add(new MenuItem2("Like Us", menuIcons.getResourceId(3, -1)));
        items.add(new MenuItem2("+1 Us", menuIcons.getResourceId(4, -1)));
        items.add(new MenuItem2("More Apps", menuIcons.getResourceId(5, -1)));
        // The blank title at index 6 is the separator row, which MenuAdapter draws with its own
        // layout.
        items.add(new MenuItem2("", menuIcons.getResourceId(6, -1)));
        items.add(new MenuItem2("Name Art Photo Editor", menuIcons.getResourceId(7, -1)));
        items.add(new MenuItem2("Photo Video Maker", menuIcons.getResourceId(8, -1)));
        items.add(new MenuItem2("Birthday Greeting Cards Maker", menuIcons.getResourceId(9, -1)));
        items.add(new MenuItem2("Exit", menuIcons.getResourceId(10, -1)));
        menuIcons.recycle();
        menuAdapter = new MenuAdapter(items);
        drawerList.setAdapter(menuAdapter);
        drawerList.setOnItemClickListener(new MenuItemClickListener());
        // Only a fresh start closes the drawer and records Home as selected; a recreated instance
        // skips this step.
        if (savedInstanceState == null) {
            closeDrawer(1);
            selectedMenuPosition = 1;
        }
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Loads and attaches the row animation before each open of the drawer.
        navDrawerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.my_layout_animation);
                drawerList.setLayoutAnimation(controller);
                drawerLayout.openDrawer(drawerList);
            }
        });

        // Acts only once the press animation ends. With storage permission it opens the gallery
        // picker; without it, it asks for permission again and does nothing more.
        frameCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation myAnim = AnimationUtils.loadAnimation(LaunchPage.this, R.anim.button_anim);
                frameCard.startAnimation(myAnim);
                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (ContextCompat.checkSelfPermission(LaunchPage.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            PermissionHelper.requestStoragePermission(LaunchPage.this);
                        } else {
                            pickImageFromGallery();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        // Unlike the other cards, this one acts at once without waiting for its animation to end.
        // It opens New_Gallery and finishes this activity, either directly or after an
        // interstitial closes, under the shared gating rule.
        savedPicsCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation myAnim = AnimationUtils.loadAnimation(LaunchPage.this, R.anim.button_anim);
                savedPicsCard.startAnimation(myAnim);
                if (ContextCompat.checkSelfPermission(LaunchPage.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.requestStoragePermission(LaunchPage.this);
                } else {
                    // The close listener is set on any existing interstitial before the gating
                    // test. If show() runs below, closing the ad opens the gallery, counts the
                    // close, restarts the splash timer and loads the next ad.
                    if (SplashScreenActivity.interstitialAd != null)
                        SplashScreenActivity.interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(new Intent(getApplicationContext(),New_Gallery.class));
                                finish();
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                SplashScreenActivity.adClosedCount++;
                                SplashScreenActivity.countDownTimer.start();
                                AdRequest adRequest = new
                                        AdRequest.Builder().addTestDevice("723E6512BEB72EB21AFAFE46A05D3B66").build();

                                SplashScreenActivity.interstitialAd.loadAd(adRequest);
                            }
                        });
                    else {
                        startActivity(new Intent(getApplicationContext(),New_Gallery.class));
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    // An ad is shown when the timer has finished and an ad was closed before, or
                    // when the timer has not finished and none has been closed yet. On a first
                    // tap, timerFinished is false and adClosedCount is 0, so a loaded ad shows.
                    // With timerFinished false and a count of 1, neither clause holds, and the
                    // gallery opens directly.
                    if (SplashScreenActivity.timerFinished && SplashScreenActivity.adClosedCount > 0
                            || !SplashScreenActivity.timerFinished && SplashScreenActivity.adClosedCount == 0) {
                        // With no interstitial, the else branch above has already opened the
                        // gallery, so returning here avoids a second launch.
                        if (SplashScreenActivity.interstitialAd == null) return;
                        // An ad that is not loaded cannot be shown, so the gallery opens directly
                        // and the close listener set above does not fire for this tap.
                        if (SplashScreenActivity.interstitialAd.isLoaded()) {
                            SplashScreenActivity.interstitialAd.show();
                        }
                        else {
                            startActivity(new Intent(getApplicationContext(),New_Gallery.class));
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                    else if (SplashScreenActivity.interstitialAd != null) {
                        startActivity(new Intent(getApplicationContext(),New_Gallery.class));
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            }
        });

        // Builds the share text from the prefix and content string resources, joined with no
        // separator, and offers it through a chooser titled with the activity title.
        shareCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation myAnim = AnimationUtils.loadAnimation(LaunchPage.this, R.anim.button_anim);
                shareCard.startAnimation(myAnim);
                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        String title = getString(R.string.share_title);
                        String sharePrefix = getString(R.string.share_text_prefix);
                        String shareContent = getString(R.string.share_text_content);
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_SUBJECT, title);
                        i.putExtra(Intent.EXTRA_TEXT, sharePrefix + shareContent);
                        startActivity(Intent.createChooser(i, getTitle()));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        // Opens this app's store page after the animation ends. startActivity throws when no app
        // handles the market URI, and the catch keeps that from crashing the screen.
        rateCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation myAnim = AnimationUtils.loadAnimation(LaunchPage.this, R.anim.button_anim);
                rateCard.startAnimation(myAnim);
                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            Uri uri = Uri.parse("market://details?id=com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor");
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                            startActivity(goToMarket);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        // Same pattern as the rate card, but it opens a publisher search in the store.
        moreAppsCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation myAnim = AnimationUtils.loadAnimation(LaunchPage.this, R.anim.button_anim);
                moreAppsCard.startAnimation(myAnim);
                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            Uri uri = Uri.parse("market://search?q=pub:BrameVia&hl=en");
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                            startActivity(goToMarket);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        gridView = (MyGridView) findViewById(R.id.gridView);
        mainAds = new ArrayList<>();
        // The syncer starts only with a network and at least one storage permission. Otherwise the
        // grid shows only the cache or the built-in entries.
        if (isNetworkConnected(getApplicationContext())) {
            fetchCallback = new AdsListener() {
                @Override
                public void onMainAdsUpdated() {
                    System.out.println("AAAA  completed main thread");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String adsJson = readCachedAds();
                                    System.out.println("AAAA  length="+adsJson.length());
                                    if (adsJson.length() > 0) {
                                        System.out.println("AAAA  length>0");
                                        mainAds = parseMainAds(adsJson);
                                        AdGridAdapter gridAdapter = new AdGridAdapter(getApplicationContext(), mainAds, 1);
                                        gridAdapter.notifyDataSetChanged();
                                        gridView.setAdapter(gridAdapter);
                                        updateGridHeight();
                                    }
                                }
                            }, 500);
                        }
                    });
                }

                @Override
                public void onExitAdsUpdated() {
                    adLoaded = true;
                }

                @Override
                public void onShareAdsUpdated() {
                    shareAdsUpdated = true;
                }
            };
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                adsSyncer= new AdsSyncer(getApplicationContext(), fetchCallback);
                adsSyncer.start();
            }
        }
        // Reads the cache synchronously, so the grid has content before the syncer reports back.
        // Without either storage permission, mainAdsJson stays null and the built-in list is used.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            mainAdsJson = readCachedAds();
        // The built-in list is used only when the cache text is null or empty. A cache that exists
        // but parses to an empty list leaves the grid empty.
        if (mainAdsJson != null && mainAdsJson.length() > 0) {
            mainAds = parseMainAds(mainAdsJson);
        } else {
            AdItem adItem;
            String title;
            // Builds six built-in entries, each with a name and a store link but no icon link or
            // version.
            for (int i = 0; i < 6; i++) {
                adItem = new AdItem();
                if (i == 0) {
                    adItem.setPlayStoreLink("market://details?id=bramevia.smart_caller_name_announcer");
                    title = "Caller Name Announcer";
                    adItem.setAppName(title);
                } else if (i == 1) {
                    adItem.setPlayStoreLink("market://details?id=bramevia.mobile_sim_and_location_info");
                    title = "Mobile, SIM and Location Info";
                    adItem.setAppName(title);
                } else if (i == 2) {
                    adItem.setPlayStoreLink("market://details?id=com.bramevia.name.photo.art.creation.photos.editor");
                    title = "Name Art Photo Editor";
                    adItem.setAppName(title);
                }  else if (i == 3) {
                    adItem.setPlayStoreLink("market://details?id=s.hd_live_wallpaper.photo_clock_live_wallpaper");
                    title = "Photo Clock Live Wallpaper";
                    adItem.setAppName(title);
                } else if (i == 4) {
                    adItem.setPlayStoreLink("market://details?id=s.hd_live_wallpaper.birthday_greeting_cards_maker");
                    title = "Birthday Greeting Cards Maker";
                    adItem.setAppName(title);
                } else if (i == 5) {
                    adItem.setPlayStoreLink("market://details?id=s.hd_live_wallpaper.cell_phone_location_tracker");
                    title = "Cell Phone Location Tracker";
                    adItem.setAppName(title);
                }
                mainAds.add(adItem);
            }
        }
        AdGridAdapter gridAdapter = new AdGridAdapter(getApplicationContext(), mainAds, 1);
        gridAdapter.notifyDataSetChanged();
        gridView.setAdapter(gridAdapter);
        // Runs after the adapter is set, so the grid height matches the list just shown.
        updateGridHeight();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Reads the mainAds field at click time, so after a sync replaces the list,
                // positions map to the new adapter's items.
                Uri uri = Uri.parse(mainAds.get(position).getPlayStoreLink());

                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                startActivity(goToMarket);
            }
        });
    }

    /**
     * Places a preloaded app-install ad in the frame, using the same steps as the loader's
     * callback. Any exception is caught and printed, so a bad preloaded ad cannot stop onCreate.
     */
    public void showAppInstallAd(FrameLayout fl_adplaceHolder, NativeAppInstallAd ad) {
        try {
            LayoutInflater inflater = getLayoutInflater();
            final View view = inflater.inflate(R.layout.ad_app_install2, null);
            NativeAppInstallAdView adView = (NativeAppInstallAdView) view.findViewById(R.id.ad);
            bindAppInstallAd(ad, adView);
            fl_adplaceHolder.removeAllViews();
            fl_adplaceHolder.addView(view);
            fl_adplaceHolder.invalidate();
            addImageView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showAppInstallAd for a preloaded content ad, including the catch that keeps onCreate
     * running.
     */
    public void showContentAd(FrameLayout fl_adplaceHolder, NativeContentAd ad) {
        try {
            LayoutInflater inflater = getLayoutInflater();
            final View view = inflater.inflate(R.layout.ad_content, null);
            NativeContentAdView adView = (NativeContentAdView) view.findViewById(R.id.ad);
            bindContentAd(ad, adView);
            fl_adplaceHolder.removeAllViews();
            fl_adplaceHolder.addView(view);
            fl_adplaceHolder.invalidate();
            addImageView.setVisibility(View.GONE);
            adLoadingView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public String getFacebookLink(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String fbUrl;
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                fbUrl = "fb://facewebmodal/f?href=" + facebookUrl;
            } else { // older versions of fb app
                return facebookAppUrl;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return facebookUrl; //normal web url
        }

        return fbUrl;
    }

    /**
     * Queries the DATA column for the given URI and returns the value in its first row, or null
     * when there is no row. getColumnIndexOrThrow throws if the provider has no such column.
     */
    public String getPathFromUri(Uri contentUri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        // With no cursor or no row the caller falls back to the URI path.
        if (cursor == null) return null;
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        if (cursor.moveToFirst()) res = cursor.getString(column_index);
        return res;
    }

    /**
     * Dispatches on the request code. Code 10 finishes this screen when the exit screen returns
     * OK, 2 handles a gallery pick, 3 copies a returned image into tempPhotoFile and opens the
     * cropper, and 4 decodes the crop and opens the eraser. The tests are separate ifs, so every
     * code is checked against all of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // When the exit screen reports OK, the home screen closes too.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            finish();
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                Uri selectedImage = returnedIntent.getData();
                // The MediaStore path is used first. When the query has no row, the URI's own path
                // is used, which for a file URI is the filesystem path.
                selectedPath = getPathFromUri(selectedImage);
                if (selectedPath == null) {
                    selectedPath = selectedImage.getPath();
                }
                if(selectedPath!=null) {
                    // The image is decoded before any ad or navigation, so pickedBitmap is set by
                    // the time ImageActivity starts.
                    loadPickedImage(selectedPath);

                    if (SplashScreenActivity.interstitialAd != null) {
                        SplashScreenActivity.interstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                Intent intent=new Intent(getApplicationContext(),ImageActivity.class);
                                intent.putExtra("datafrom","startgallery");
                                startActivity(intent);

                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                SplashScreenActivity.adClosedCount++;
                                SplashScreenActivity.countDownTimer.start();
                                AdRequest adRequest = new
                                        AdRequest.Builder().addTestDevice("723E6512BEB72EB21AFAFE46A05D3B66").build();

                                SplashScreenActivity.interstitialAd.loadAd(adRequest);
                            }
                        });
                    } else {
                        Intent intent=new Intent(getApplicationContext(),ImageActivity.class);
                        intent.putExtra("datafrom","startgallery");
                        startActivity(intent);

                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    // Same gating rule and branches as the saved-pictures card, with ImageActivity
                    // as the target, and this activity stays open.
                    if (SplashScreenActivity.timerFinished && SplashScreenActivity.adClosedCount > 0
                            || !SplashScreenActivity.timerFinished && SplashScreenActivity.adClosedCount == 0) {
                        if (SplashScreenActivity.interstitialAd == null) return;

                        if (SplashScreenActivity.interstitialAd.isLoaded()) {
                            SplashScreenActivity.interstitialAd.show();
                        }
                        else {
                            Intent intent=new Intent(getApplicationContext(),ImageActivity.class);
                            intent.putExtra("datafrom","startgallery");
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                    else if (SplashScreenActivity.interstitialAd != null) {
                        Intent intent=new Intent(getApplicationContext(),ImageActivity.class);
                        intent.putExtra("datafrom","startgallery");
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }
            }
            if (requestCode == 3) {
                try {
                    Uri selectedImage = returnedIntent.getData();
                    // The returned stream is copied into tempPhotoFile because the cropper takes a
                    // file path. Any failure is swallowed, and the cropper then does not open.
                    InputStream is = getContentResolver().openInputStream(selectedImage);
                    FileOutputStream fos = new FileOutputStream(tempPhotoFile);
                    MainActivity.copyStream(is, fos);
                    fos.close();
                    is.close();
                    openCropper();
                } catch (Exception e) {}
            }
        }
        //  erasing part
        if (requestCode == 4) {
            // A cancelled crop, or a result without an image-path extra, ends here without
            // touching the bitmaps.
            if (resultCode != RESULT_OK) return;
            if (returnedIntent.getStringExtra("image-path") == null) return;
            // The decode reads tempPhotoFile rather than the returned path, at full size with no
            // sampling.
            selectedImagePath = tempPhotoFile.getPath();
            if(selectedImagePath != null)ImageActivity.croppedBitmap = eraseBitmap = BitmapFactory.decodeFile(selectedImagePath);
            // EraserActivity starts only if the decode produced a bitmap. It gets the image
            // through the static ImageActivity.croppedBitmap field, where it reads it.
            if (eraseBitmap != null) {
                startActivity(new Intent(getApplicationContext(), EraserActivity.class));

            }
        }
    }
    /**
     * Title and icon resource id for one drawer row, both fixed once the row is built.
     */
    private class MenuItem2 {
        private String title;
        private int iconResId;

        public MenuItem2(String title, int icon) {
            this.title = title;
            this.iconResId = icon;
        }

        public String getTitle() {
            return title;
        }

        public int getIconResId() {
            return iconResId;
        }
    }

    /**
     * Serves the drawer rows from items. It reports two view types, so the list recycles the
     * separator row at index 6 only into other separator slots, never into a titled row.
     */
    private class MenuAdapter extends BaseAdapter {
        ArrayList<MenuItem2> items;

        public MenuAdapter(ArrayList<MenuItem2> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The index also serves as the id, so ids stay tied to rows only while items is
            // unchanged.
            return i;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int i) {
            // Must agree with the index 6 test in getView. Both use adapter index 6, which is list
            // position 7 once the header is counted.
            return i == 6 ? 1 : 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                // Adapter index 6 is the blank-titled item and gets the separator layout, a view
                // type of its own. Other rows get their title and icon each time they are shown,
                // so a recycled row shows its new item.
                if(i==6){
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.seperator, null);

                }
                else {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.nav_list_adapter, null);
                }
            }
            if (i != 6) {
                ImageView imageView = (ImageView) convertView.findViewById(R.id.img);
                TextView textView = (TextView) convertView.findViewById(R.id.name);
                textView.setText(items.get(i).getTitle());
                imageView.setImageResource(items.get(i).getIconResId());
            }
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it; the exit flow runs only when the drawer
        // is closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        else {
            // The listener is registered before any show() so that closing the ad opens the exit
            // screen and queues the next interstitial.
            if (SplashScreenActivity.interstitialAd != null) {
                SplashScreenActivity.interstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startActivityForResult(new Intent(LaunchPage.this, ExitAddsActivity.class), 10);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        SplashScreenActivity.adClosedCount++;
                        SplashScreenActivity.countDownTimer.start();
                        AdRequest adRequest = new
                                AdRequest.Builder().addTestDevice("723E6512BEB72EB21AFAFE46A05D3B66").build();
                        SplashScreenActivity.interstitialAd.loadAd(adRequest);
                    }
                });
            } else {
                startActivityForResult(new Intent(LaunchPage.this, ExitAddsActivity.class), 10);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            // This uses the same ad gating rule as the other screens. When no ad is shown, the
            // exit screen opens directly; its Yes comes back as request 10 and finishes this one.
            if (SplashScreenActivity.timerFinished && SplashScreenActivity.adClosedCount > 0
                    || !SplashScreenActivity.timerFinished && SplashScreenActivity.adClosedCount == 0) {
                if (SplashScreenActivity.interstitialAd == null) return;
                if (SplashScreenActivity.interstitialAd.isLoaded()) {
                    SplashScreenActivity.interstitialAd.show();
                }
                else {
                    startActivityForResult(new Intent(LaunchPage.this, ExitAddsActivity.class), 10);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
            else if (SplashScreenActivity.interstitialAd != null) {
                startActivityForResult(new Intent(LaunchPage.this, ExitAddsActivity.class), 10);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    /**
     * Maps list positions, with the header at 0, to actions: 2 rate, 3 share, 4 like page, 5 +1
     * dialog, 6 more apps, 8 to 10 other store pages, and 11 the home screen. Positions 1 (Home)
     * and 7 (separator) run no action beyond the selection update at the end.
     */
    public class MenuItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(position==2){
                Uri uri = Uri.parse("market://details?id=com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                startActivity(goToMarket);
            }
            if(position==3){
                String title = getString(R.string.share_title);
                String sharePrefix = getString(R.string.share_text_prefix);
                String shareContent = getString(R.string.share_text_content);
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
                i.putExtra(android.content.Intent.EXTRA_TEXT, sharePrefix + shareContent);
                startActivity(Intent.createChooser(i, getTitle()));
            }
            // getFacebookLink returns a URI even when the app is not installed. The catch turns a
            // failure to open it into a toast.
            if(position==4){
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String facebookUrl = getFacebookLink(LaunchPage.this);
                    intent.setData(Uri.parse(facebookUrl));
                    startActivity(intent);
                }catch(Exception e){
                    Toast.makeText(getApplicationContext(), "Facebook Not Found or Disabled", Toast.LENGTH_SHORT).show();
                }
            }
            if(position==5){
                // The dialog is built on the activity context, because a dialog needs an activity
                // window to show in.
                final Dialog dialog = new Dialog(context);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customView = inflater.inflate(R.layout.customalert, null);

                // The no-title feature has to be requested before
                // setContentView, or the dialog throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(customView);
                // Views are looked up on the dialog after setContentView, because before that the
                // dialog has no content to search.
                plusOneButton = (PlusOneButton) dialog.findViewById(R.id.plus_one_button);
                TextView text=(TextView)dialog.findViewById(R.id.text);
                Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                // if button is clicked, close the custom dialog
                dialogButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // initialize binds the +1 button to the given URL with activity request code 0,
                // and it runs after the dialog is shown.
                plusOneButton.initialize("https://plus.google.com/100000000000000000000/posts", 0);

            }
            // Positions 6 and 8 share one else-if chain. Because the two values differ, this
            // behaves the same as two separate ifs.
            if(position==6){
                Uri uri = Uri.parse("market://search?q=pub:BrameVia&hl=en");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                startActivity(goToMarket);
            }
            else if(position==8){
                Uri uri = Uri.parse("market://details?id=com.bramevia.name.photo.art.creation.photos.editor");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                startActivity(goToMarket);
            }
            if(position==9){
                Uri uri = Uri.parse("market://details?id=com.bramevia.photovideomakerwithmusic.photo.video.maker.music.slideshow.editor");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                startActivity(goToMarket);
            }
            if(position==10){
                Uri uri = Uri.parse("market://details?id=s.hd_live_wallpaper.birthday_greeting_cards_maker");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(uri);
                startActivity(goToMarket);
            }
            // Exit opens the home screen launcher without finishing this activity.
            if(position==11){
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Tapping the header checks the previous row again instead of selecting the header.
            // Any other tap records its position and closes the drawer.
            if (position == 0) drawerList.setItemChecked(selectedMenuPosition, true);
            else {
                selectedMenuPosition = position;
                closeDrawer(position);
            }
        }
    }
}
