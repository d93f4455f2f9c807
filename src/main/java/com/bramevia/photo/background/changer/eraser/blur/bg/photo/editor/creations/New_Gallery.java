/*
 * Shows the images saved in the app's "Photo Background Changer" folder as a two-column
 * RecyclerView grid, newest first, with native ad rows mixed in when a network is available.
 * onCreate calls loadImages to fill the static imagePaths list, and populateItems copies it into
 * three parallel lists (items, positions, adTypes) indexed by adapter position. insertAds then
 * reserves ad slots in those lists and scheduleAds fills them. A long press starts an action mode
 * whose callback deletes, shares or slideshows the selected images. A plain tap opens
 * ImageViewPager, sometimes behind an interstitial held by SplashScreenActivity.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.creations;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.LaunchPage;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.SplashScreenActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class New_Gallery extends AppCompatActivity implements GalleryAdapter.GalleryViewHolder.ItemClickListener {
    GridView gridView;
    TextView emptyView;
    /**
     * Static, so it outlives any one activity instance; loadImages empties it before refilling so
     * each onCreate starts from a fresh listing.
     */
    static ArrayList<String> imagePaths = new ArrayList<>();
    Point thumbnailSize;
    SharedPreferences prefs;

    static File[] imageFiles;
    GalleryAdapter adapter;

    /**
     * Name of the SharedPreferences file that onCreate opens into prefs.
     */
    public final String prefsName = "rate_dailog_";

    private ActionMode actionMode;

    /**
     * Handed to the share intent as EXTRA_STREAM; it is rebuilt on every share action.
     */
    ArrayList<Uri> selectedUris = new ArrayList<>();
    private Uri shareUri;
    /**
     * Number of paths gathered on the latest action-item click; it picks the singular or plural
     * dialog text and gates the slideshow.
     */
    private int selectedCount;

    private RecyclerView recyclerView;
    /**
     * items, positions and adTypes are parallel lists of equal length, indexed by adapter
     * position. items holds an image path or an ad object (null while a slot waits). positions
     * holds the image's index in imagePaths, or 1000 for an ad slot. adTypes holds null for
     * images, 200 for an empty slot, 0 for an app-install ad and 1 for a content ad.
     */
    private List<Object> items = new ArrayList<>();
    private List<Object> adTypes = new ArrayList<>();
    private List<Object> positions = new ArrayList<>();

    /**
     * Installs the toolbar as the support action bar with a back arrow. It calls setContentView
     * again, which replaces the view hierarchy, so onCreate looks views up only after calling
     * this.
     */
    private void setupToolbar() {

        setContentView(R.layout.activity_camera_capture2);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        // SRC_ATOP recolors the arrow's pixels white while keeping its shape.
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }


    @Override
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    // Reserves an empty ad slot after every 12 images
    private void insertAds() {
        // Each insertion grows items by one, so stepping by 13 leaves 12 images between slots.
        // With 30 images, a slot goes in at 12 (size 31), then at 25 (size 32), and then 38
        // exceeds the size, which ends the loop. A slot goes in only before an existing item, so
        // none trails the last image; with exactly 12 images no slot is added.
        for (int i = 12; i <= items.size(); i += 13) {
            if (i < items.size()) {
                if (imagePaths.size() != 12) {
                    // 1000 and 200 mark a slot with no ad yet. loadAd later overwrites items and
                    // adTypes but leaves positions at 1000.
                    positions.add(i, 1000);
                    items.add(i, null);
                    adTypes.add(i, 200);
                }
            }
        }
    }

    // Loads a native ad into the given slot, then moves on to the next slot
    private void loadAd(final int position) {

        // The chain of loads ends here once the next slot index passes the end of the list.
        if (position >= items.size()) {
            return;
        }

        // Only one request is in flight at a time. Every success or failure callback chains to
        // position + 13, the spacing insertAds used, so slots fill in order starting from 12.
        final AdLoader adLoader = new AdLoader.Builder(New_Gallery.this, getString(R.string.admob_content_unit_id))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        // The ad replaces the null placeholder and adTypes switches from 200 to 0,
                        // so the adapter rebinds just this row as an app-install ad.
                        items.set(position, appInstallAd);
                        adTypes.set(position, 0);
                        adapter.notifyItemChanged(position);

                        loadAd(position + 13);
                        Log.e("llllllll success insta", 13 + "");
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {

                        items.set(position, contentAd);
                        // Type 1 marks the slot as holding a content ad rather than an app-install
                        // ad.
                        adTypes.set(position, 1);
                        adapter.notifyItemChanged(position);
                        Log.e("llllllllsuccess content", 13 + "");
                        loadAd(position + 13);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int error) {
                        Log.e("llllllll fail", position + "");
                        // A failed slot keeps its null placeholder, and loading still moves on to
                        // the next slot.
                        loadAd(position + 13);
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    private void scheduleAds() {
        // Posting defers the first loadAd until after onCreate returns, by which time adapter has
        // been assigned for the callbacks' notifyItemChanged calls.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                loadAd(12);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_capture2);


        setTitle("My Creations");
        // Must run before populateItems, which copies imagePaths, and before the emptiness check
        // below.
        loadImages();

        setupToolbar();

        gridView = (GridView) findViewById(R.id.sdcard);

        emptyView = (TextView) findViewById(R.id.textempty);
        gridView.invalidateViews();

        thumbnailSize = new Point();

        thumbnailSize.set(200, 200);

        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);

        int width = getResources().getDisplayMetrics().widthPixels;
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // With no images the RecyclerView is never set up and adapter stays null; only the
        // empty-state text shows.
        if (imagePaths.size() != 0) {
            emptyView.setVisibility(View.INVISIBLE);


            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            // Builds the image entries first, so insertAds has items to splice ad slots into.
            populateItems();

            // Ad slots are reserved only when a network is connected or connecting. Offline, the
            // lists hold images only and the adapter receives false for the same check.
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                insertAds();
                scheduleAds();
            }

            recyclerView.setHasFixedSize(true);

            gridView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

            GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);

            adapter = new GalleryAdapter(this, this, positions,
                    items, adTypes, width, activeNetwork != null && activeNetwork.isConnectedOrConnecting());
            // Images take one column, ads span the full row
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (adapter.getItemViewType(position)) {
                        case 0:
                            return 1;
                        case 1:
                            return 2;
                        default:
                            return -1;
                    }
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles one adapter position and mirrors the count in the action mode, for example "3 items
     * selected". Reaching zero finishes the mode, which runs onDestroyActionMode to clear
     * selections and reset actionMode.
     */
    private void updateSelection(int position) {
        adapter.toggleSelection(position);
        int count = adapter.getSelectedCount();
        if (count == 0) {
            actionMode.finish();
        } else {
            if (count == 1) {
                actionMode.setSubtitle(String.valueOf(count) + " item selected");
            } else {
                actionMode.setSubtitle(String.valueOf(count) + " items selected");
            }
            actionMode.invalidate();
        }
    }

    /**
     * Drives the multi-select action mode that onItemLongClick starts. It hides the support action
     * bar while the mode is active and restores it on exit. Its menu actions read the selection
     * straight from the adapter.
     */
    private class SelectionCallback implements ActionMode.Callback {
        private final String tag = SelectionCallback.class.getSimpleName();

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.setTitle("Select Items");
            // Starts at one item because onItemLongClick selects the pressed image right after
            // starting the mode.
            mode.setSubtitle("1 item selected");
            getSupportActionBar().hide();
            mode.getMenuInflater().inflate(R.menu.multi,
                    menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu needs no update, so the inflated multi menu
            // stays as is after each invalidate.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            final int itemId = item.getItemId();

            final ArrayList<String> selectedPaths = new ArrayList<>();

            // Only view-type-0 rows can be selected (see onItemClick and onItemLongClick), so each
            // selected item is an image path and the String cast holds.
            for (int i = 0; i < adapter.getSelectedItems().size(); i++) {
                selectedPaths.add((String) adapter.getItem((Integer) adapter.getSelectedItems().get(i)));
            }
            selectedCount = selectedPaths.size();


            if (itemId == R.id.delete1) {

                final Dialog dialog = new Dialog(New_Gallery.this);
                // The feature request has to come before setContentView on the dialog's window.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);
                // Not cancelable, so the user must pick one of the two buttons.
                dialog.setCancelable(false);

                TextView dialogMsg = (TextView) dialog.findViewById(R.id.message);

                if (selectedCount == 1) {
                    dialogMsg.setText(Html.fromHtml("<font color='#000000'>Are you sure you want to delete this image?</font>"));
                } else {
                    dialogMsg.setText(Html.fromHtml("<font color='#000000'> Are you sure you want to delete this </font></font>" +
                            "<font color='#000000'>" + selectedCount + "<font color='#000000'> images? </font>"));
                }

                // A transparent window background lets the custom layout's own shape show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        for (int i = 0; i < selectedPaths.size(); i++) {
                            File delete = new File(selectedPaths.get(i));
                            delete.delete();

                            // The media-scan broadcast makes the system media index notice that
                            // the file is gone.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File((String) adapter.getItem((Integer) adapter.getSelectedItems().get(i))))));
                        }
                        // Instead of patching the three parallel lists, the activity restarts
                        // itself so loadImages re-reads the folder.
                        startActivity(new Intent(getApplicationContext(), New_Gallery.class));
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        mode.finish();
                        finish();

                    }
                });

                dialog.findViewById(R.id.negative_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            } else if (itemId == R.id.share1) {

                // Emptied first because the list is a field and would otherwise still hold URIs
                // from an earlier share.
                selectedUris.removeAll(selectedUris);
                for (int i = 0; i < selectedPaths.size(); i++) {

                    // Above API 22, files go out as FileProvider content URIs under this app's
                    // authority; older versions send plain file URIs.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                        shareUri = FileProvider.getUriForFile(getApplicationContext(), "com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.fileprovider", new File(selectedPaths.get(i)));
                    } else {
                        shareUri = Uri.fromFile(new File(selectedPaths.get(i)));
                    }
                    selectedUris.add(shareUri);
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedUris);
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent, "Share images to.."));
                mode.finish();
            } else if (itemId == R.id.slideshow) {

                // A slideshow needs at least two images. With fewer, a custom-styled toast shows
                // and the action mode stays open.
                if (selectedCount >= 2) {
                    Intent intent = new Intent(getApplicationContext(), Slide_show.class);
                    intent.putStringArrayListExtra("stock_list", selectedPaths);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                } else {
                    Toast toast= Toast.makeText(getApplicationContext(),
                            "Minimum two images to show", Toast.LENGTH_SHORT);
                    View view = toast.getView();
                    view.setPadding(30,30, 30, 30);

                    view.setBackgroundResource(R.drawable.custom_toast);
                    toast.show();
                }
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Resetting actionMode to null is what onItemClick and onItemLongClick test to know
            // that selection mode has ended.
            adapter.clearSelections();
            getSupportActionBar().show();
            actionMode = null;
        }
    }

    private SelectionCallback selectionCallback = new SelectionCallback();

    /**
     * Appends one entry per image to all three lists, so before insertAds runs, each adapter
     * position equals its image index.
     */
    private void populateItems() {
        for (int i = 0; i < imagePaths.size(); i++) {
            positions.add(i, i);
            items.add(imagePaths.get(i));
            adTypes.add(null);
        }
    }


    // Collects saved images, newest first
    public void loadImages() {
        // Cleared first because imagePaths is static and would otherwise keep entries from an
        // earlier visit.
        imagePaths.removeAll(imagePaths);

        // When the folder is missing, the list stays empty and onCreate shows the empty-state
        // text.
        File picturesDir = new File(Environment.getExternalStorageDirectory(), "Photo Background Changer");
        if (picturesDir.isDirectory()) {
            imageFiles = picturesDir.listFiles();

            // Sorts newest first by last-modified time. Files with equal times compare as 0 and
            // keep their listing order, since Arrays.sort on objects is stable.
            Arrays.sort(imageFiles,
                    new Comparator()
                    {
                        public int compare(Object o1, Object o2) {

                            if (((File)o1).lastModified() > ((File)o2).lastModified()) {
                                return -1;
                            } else if (((File)o1).lastModified() < ((File)o2).lastModified()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }

                    });

            for (File image : imageFiles) {
                imagePaths.add(image.getAbsolutePath());
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens LaunchPage with a fade, so back from this screen always lands there.
        startActivity(new Intent(getApplicationContext(), LaunchPage.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow set in setupToolbar follows the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * In selection mode a tap toggles image rows only. Otherwise, rows of view type 1 ignore taps
     * and an image tap opens ImageViewPager.
     */
    @Override
    public void onItemClick(final int clickedPosition) {
        if (actionMode != null) {
            if (adapter.getItemViewType(clickedPosition) == 0) {
                updateSelection(clickedPosition);
            }
        } else {
            if (adapter.getItemViewType(clickedPosition) == 1) {
                return;
            }
            if (adapter.getItemViewType(clickedPosition) == 0) {
                if (SplashScreenActivity.interstitialAd != null) {

                    // The listener opens the viewer only once the interstitial is closed. It then
                    // counts the close, restarts the shared countdown and requests the next
                    // interstitial for a later tap.
                    SplashScreenActivity.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent intent = new Intent(getApplicationContext(), ImageViewPager.class);
                            intent.putExtra("position", ((Integer) positions.get(clickedPosition)).intValue());
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                            SplashScreenActivity.adClosedCount++;
                            SplashScreenActivity.countDownTimer.start();
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addTestDevice("726F18FA4D28731353510B60D9D3498B").build();
                            SplashScreenActivity.interstitialAd.loadAd(adRequest);
                        }
                    });
                } else {
                    Intent intent = new Intent(getApplicationContext(), ImageViewPager.class);
                    intent.putExtra("position", ((Integer) positions.get(clickedPosition)).intValue());
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                // The interstitial is used either before the splash timer finishes when none has
                // been closed yet, or after it finishes once at least one has been closed.
                if ((!SplashScreenActivity.timerFinished && SplashScreenActivity.adClosedCount == 0) || (SplashScreenActivity.timerFinished && SplashScreenActivity.adClosedCount > 0)) {

                    if (SplashScreenActivity.interstitialAd == null) {

                        return;
                    }
                    // If no interstitial is loaded yet, the viewer opens without it; the listener
                    // stays set for a later show.
                    if (SplashScreenActivity.interstitialAd.isLoaded()) {

                        SplashScreenActivity.interstitialAd.show();
                    } else {

                        Intent intent = new Intent(getApplicationContext(), ImageViewPager.class);
                        intent.putExtra("position", ((Integer) positions.get(clickedPosition)).intValue());
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }

                } else if (SplashScreenActivity.interstitialAd != null) {

                    // positions maps the adapter index to the image's index in imagePaths,
                    // skipping ad slots. With a slot at 12, adapter position 13 maps to image 12.
                    int tempPos = (Integer) positions.get(clickedPosition);
                    Intent intent = new Intent(getApplicationContext(), ImageViewPager.class);
                    intent.putExtra("position", tempPos);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(int clickedPosition) {
        // Long presses on other view types are ignored. An image press opens the action mode if
        // needed and selects that image; the method always returns true.
        if (adapter.getItemViewType(clickedPosition) == 0) {
            if (actionMode == null) {

                actionMode = startSupportActionMode(selectionCallback);
            }
            updateSelection(clickedPosition);
        }


        return true;
    }
}
