/*
 * Shows the stickers of one category, chosen by the "stick" extra, and returns the picked
 * sticker's index to the caller as "frames_position". With a network connection, the stickers fill
 * a three-column RecyclerView. Its rows are mixed with full-width native ad rows, and those ads
 * load one slot at a time. Without a connection, a GridView backed by FrameAdapter is used
 * instead. Categories past a threshold stay locked until the shared rewarded video held by
 * MainActivity is watched to the end; the category number is then added to a JSON list in
 * SharedPreferences and the pick is returned. The lists items, adTypes and positions stay
 * index-aligned: addStickerItems fills them first, addAdPlaceholders inserts slots into all three,
 * and both the adapter and the ad loader read and write them by the same position.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Stickers_grid extends AppCompatActivity {

    /**
     * Used only when onCreate finds a network connection; the GridView is shown otherwise.
     */
    private RecyclerView recyclerView;
    /**
     * Default preferences, opened in onCreate; the unlock list is kept in the separate "position"
     * preferences file instead.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Offline sticker grid; onCreate makes it invisible when the RecyclerView is used.
     */
    GridView gridView;
    /**
     * Drawable ids of the current category, assigned in onCreate. Being static, the array is
     * shared by every instance of this activity.
     */
    public static int[] stickerIds;
    /**
     * Set to 1 by the rewarded listener once the video has been watched to the end, and read when
     * the video closes.
     */
    public int rewardGranted;
    /**
     * Sticker index, not recycler position, of the tapped locked sticker. It is returned as
     * "frames_position" after a completed reward video.
     */
    int selectedPosition;
    /**
     * Per row: an Integer drawable id for a sticker, null for an ad slot still waiting, or the
     * loaded NativeContentAd or NativeAppInstallAd object.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Per row: null for a sticker, 200 for an ad slot with nothing loaded, 0 once an app-install
     * ad fills it, 1 once a content ad fills it.
     */
    private List<Object> adTypes = new ArrayList<>();
    /**
     * Per row: the sticker's index in stickerIds, or 1000 for an ad slot, so a tap can map a
     * shifted recycler position back to the array.
     */
    private List<Object> positions = new ArrayList<>();
    /**
     * Assigned only on the online path; the ad-loader callbacks call notifyItemChanged on it.
     */
    RecyclerView.Adapter adapter;
    /**
     * Category number taken from the "stick" extra; it is also the value stored in the unlock
     * list.
     */
    int stickType;
    /**
     * Category numbers already unlocked by a rewarded video, read once in onCreate.
     */
    ArrayList<Integer> unlockedList= new ArrayList<>();


    // Reserves an ad slot (marked with type 200) at every tenth position, starting at 9
    private void addAdPlaceholders() {
        // Each insert grows the list by one, so the bound moves with it. Trace with 25 stickers:
        // insert at 9 (size 26), insert at 19 (size 27), then 29 > 27 ends the loop, giving ad
        // slots at 9 and 19. Those are exactly the rows getItemViewType reports as ads. This must
        // run after addStickerItems.
        for (int i = 9; i <= items.size(); i += 9 + 1) {
            // The loop already keeps i within the list, so a slot at the very end stays an ad row
            // as getItemViewType expects. A set of exactly 9 stickers gets no slot at all.
            if (stickerIds.length != 9) {
                // All three lists get an entry at i, so indexes stay aligned for the adapter and
                // the loader.
                positions.add(i,1000);
                items.add(i, null);
                adTypes.add(i, 200);
            }
        }
    }

    /**
     * Requests one native ad for slot index and, whether it loads or fails, moves on to index +
     * 10. Slots are therefore requested one after another, not all at once. The chain ends when
     * index reaches the list size: with slots 9 and 19 in a 27-row list, it stops at 29.
     */
    private void loadNativeAd(final int index) {
        if (index >= items.size()) {
            return;
        }
        // One request can return either format; whichever arrives decides how the row is bound.
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
        AdLoader adLoader = builder

                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {
                        // Replaces the null entry and changes the type from 200 to 1, so the
                        // rebind triggered next fills the content-ad view.
                        items.set(index, contentAd);
                        adTypes.set(index, 1);
                        adapter.notifyItemChanged(index);
                        Log.e("success content...vert", "" + index);
                        loadNativeAd(index + 10);
                    }
                })
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        // Type 0 tells onBindViewHolder to cast this entry to NativeAppInstallAd.
                        items.set(index, ad);
                        adTypes.set(index, 0);
                        adapter.notifyItemChanged(index);
                        loadNativeAd(index + 10);
                        Log.e("success insta...vert", "" + index);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failed slot keeps type 200, so its row is bound without an ad, and
                        // loading still continues with the next slot.
                        Log.e("fail...vert", "" + index);
                        loadNativeAd(index + 10);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder()
                .build());
    }

    private void startNativeAdLoading() {
        // Posting delays the first request until onCreate has returned, by which point adapter,
        // which the load callbacks notify, is assigned.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Position 9 is the first ad row addAdPlaceholders can create.
                loadNativeAd(9);
            }
        });
    }

    private void addStickerItems() {
        // Runs once in onCreate before any ad slot exists, so index i in all three lists belongs
        // to sticker i.
        for (int i = 0; i < stickerIds.length; i++) {
            positions.add(i, i);
            items.add(stickerIds[i]);
            adTypes.add(null);
        }
    }

    private void setupToolbar() {
        // Installs the layout's Toolbar as the action bar with title and up arrow;
        // onOptionsItemSelected handles the up tap.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        // Tints the back arrow white with SRC_ATOP so only its drawn pixels take the colour.
        upArrow.setColorFilter(getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

    }

    private void loadRewardedVideo() {

        // Works on the rewarded ad held in MainActivity's static field. A new video is requested
        // only when none is loaded, so a ready one is kept. The listener below is installed on
        // every call and replaces any earlier one, which is how this screen makes sure the reward
        // callbacks reach it.
        if (!MainActivity.rewardedAd.isLoaded()) {
            MainActivity.rewardedAd.loadAd(getString(R.string.adapter_rewarded_video_ad_unit_id),
                    new AdRequest.Builder().build());
        }
        MainActivity.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Records that the video was watched to the end. onRewardedVideoAdClosed() reads this flag when the
                // video closes.
                rewardGranted = 1;
            }

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Only a completed video unlocks the category: the sticker at selectedPosition is
                // returned and stickType is saved. finish() only schedules the close, so the save
                // after it still runs.
                if(rewardGranted==1) {
                    Intent intent = new Intent();
                    intent.putExtra("frames_position", selectedPosition);
                    setResult(RESULT_OK, intent);
                    finish();
                 saveUnlockedSticker(stickType);
                }

                else {
                    // The video was closed early, so a new one is requested for another attempt.
                    loadRewardedVideo();
                    Toast.makeText(getApplicationContext(), "Watch Full video to unlock Stickers", Toast.LENGTH_SHORT).show();                 }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // A failed load is retried at once by requesting again.
                loadRewardedVideo();
            }
        });

    }

    public ArrayList<Integer> getUnlockedStickers(){
        // Reads the unlock list from the "position" preferences file. The default string "null"
        // means nothing was saved yet and yields an empty list; otherwise the JSON array is
        // parsed, so "[5,9]" becomes [5, 9].
        ArrayList<Integer> days = new ArrayList<Integer>();
        SharedPreferences settings =
                getSharedPreferences("position", 0);
        Gson gson = new Gson();
        String json = settings.getString("stickrpos", "null");
        if (!json.equals("null")) {
            Integer[] strings = gson.fromJson(json, Integer[].class);
            days = new ArrayList<Integer>(Arrays.asList(strings));
        }

        return days;
    }

    public void saveUnlockedSticker(int o) {

        // Appends category o to the stored list without checking whether it is already there, then
        // writes it back as JSON. Example: stored "[5]" and o = 7 give "[5,7]".
        ArrayList<Integer> list=getUnlockedStickers();
        list.add(o);


        //location for the SharedPref
        SharedPreferences settings =
                getSharedPreferences("position", 0);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        List<Integer> textList = new ArrayList<Integer>();
        textList.addAll(list);

        //ArrayList is converted to string and placed in the SharedPref here
        String json = gson.toJson(textList);

        editor.putString("stickrpos", json);
        // commit() writes synchronously, so the new list is stored before the method returns.
        editor.commit();
    }

    @Override
    public android.support.v7.app.ActionBar getSupportActionBar() {
        // Both action bar overrides forward straight to the AppCompat delegate.
        return getDelegate().getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public void onBackPressed() {
        // Closes with a fade; the toolbar's up arrow also ends here.
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein,R.anim.fadeout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as a back press, and the call to super still runs afterwards.
        if (item.getItemId() == android.R.id.home) { // this refers to the android.R.id.home
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this must stay ahead of
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.sticker_frames);

        prefs = PreferenceManager.getDefaultSharedPreferences(Stickers_grid.this);
        prefsEditor = prefs.edit();
        setupToolbar();
        gridView = (GridView) findViewById(R.id.gridview_frames);
        gridView.setVisibility(View.VISIBLE);


        // getExtras() must not be null, so the caller has to pass an extras bundle; a missing
        // "stick" key reads as 0, the animal set.
        stickType = getIntent().getExtras().getInt("stick");
        // Each case picks the drawable array and title for one category; 16 and any unknown number
        // both show smileys.
        switch (stickType) {
            case 0: {
                stickerIds = Assets.animalStickers;
                setTitle("Select Animals Stickers");
            }
            break;
            case 1: {
                stickerIds = Assets.dinosaurStickers;
                setTitle("Select Dinosers Stickers");

            }
            break;
            case 2: {
                stickerIds = Assets.birdStickers;
                setTitle("Select Birds Stickers");
            }
            break;
            case 3: {
                stickerIds = Assets.volcanoStickers;
                setTitle("Select Volcanos Stickers");
            }
            break;
            case 4: {
                stickerIds = Assets.wonderStickers;
                setTitle("Select Wonders Stickers");
            }
            break;
            case 5: {
                stickerIds = Assets.flyingStickers;
                setTitle("Select Flying Stickers");
            }
            break;
            case 6: {
                stickerIds = Assets.birthdayStickers;
                setTitle("Select Birthday Stickers");

            }
            break;
            case 7: {
                stickerIds = Assets.mountainStickers;
                setTitle("Select Mountains Stickers");

            }
            break;
            case 8: {
                stickerIds = Assets.rockStickers;
                setTitle("Select Rocks Stickers");

            }
            break;
            case 9: {
                stickerIds = Assets.houseStickers;
                setTitle("Select Houses Stickers");

            }
            break;
            case 10: {
                stickerIds = Assets.vehicleStickers;
                setTitle("Select Vehicles Stickers");

            }
            break;
            case 11: {
                stickerIds = Assets.treeStickers;
                setTitle("Select Trees Stickers");

            }
            break;
            case 12: {
                stickerIds = Assets.waterfallStickers;
                setTitle("Select Waterfalls Stickers");

            }
            break;
            case 13: {
                stickerIds = Assets.loveStickers;
                setTitle("Select Love Stickers");

            }
            break;
            case 14: {
                stickerIds = Assets.wishStickers;
                setTitle("Select Wishes Stickers");

            }
            break;
            case 15: {
                stickerIds = Assets.flowerStickers;
                setTitle("Select Flower Stickers");

            }
            break;
            case 16: {
                stickerIds = Assets.smileyStickers;
                setTitle("Select Smiley Stickers");
            }
            break;
            default: {
                stickerIds = Assets.smileyStickers;
                setTitle("Select Stickers");

            }
        }


        // Only the offline GridView below uses this adapter.
        final FrameAdapter frameAdapter = new FrameAdapter(this, stickerIds, getResources(), 1);
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;

        recyclerView = findViewById(R.id.recyclerView);
        // Read once here; a video unlock made on this screen returns a result and finishes, so the
        // list is not read again.
        unlockedList=getUnlockedStickers();
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when no network is active, which selects the offline
        // grid.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

        // Filled on both paths, though only the RecyclerView reads the lists.
        addStickerItems();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            // A locked category above 4 gets its video requested and listener installed now, so a
            // later tap can show it right away.
            if(stickType>4){
                if(!unlockedList.contains(stickType)) {
                    loadRewardedVideo();
                }
            }
            // Slots are inserted only on this path: after the sticker entries, and before ad
            // loading starts.
            addAdPlaceholders();
            startNativeAdLoading();
            recyclerView.setHasFixedSize(true);
            gridView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // Three columns: a sticker cell spans one, and an ad row spans all three so it sits on
            // its own line.
            GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
            adapter = new StickerAdapter();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The span follows the adapter's view type, so layout and binding apply the
                    // same ad-row rule.
                    switch (adapter.getItemViewType(position)) {
                        case 0:
                            return 1;
                        case 1:
                            return 3;
                        default:
                            return -1;
                    }
                }
            });
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }
        else {
            gridView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            gridView.setAdapter(frameAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int frames, long l) {

                    // The offline grid locks categories 4 and up that no video has unlocked yet,
                    // while the recycler grid locks only those above 4. Category 4 is free online
                    // but needs a video offline.
                    if(stickType<4 || unlockedList.contains(stickType)) {
                        Intent intent = new Intent();
                        intent.putExtra("frames_position", frames);
                        // Unlike the online path, this result also carries the whole id array and
                        // a "value" of 1.
                        intent.putExtra("length", stickerIds);
                        intent.putExtra("value", 1);
                        setResult(RESULT_OK, intent);
                        finish();
                        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    }
                    else {
                        final Dialog dialog;
                        dialog = new Dialog(Stickers_grid.this);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

                        dialog.setContentView(R.layout.custom_dialog_rvedio);
                        // setCancelable(false) stops back presses and outside taps from closing
                        // the prompt, so only its two buttons do.
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A loaded video is shown, with this grid listening for its end.
                                // Otherwise a no-network dialog is shown, and its button closes
                                // this activity.
                                if (MainActivity.rewardedAd.isLoaded()) {
                                    // Set first, so that onRewardedVideoAdClosed returns this
                                    // sticker.
                                    selectedPosition = frames;
                                    // This path never installed the listener in onCreate, so it is
                                    // installed here; since the ad is already loaded, no new
                                    // request is made.
                                    loadRewardedVideo();
                                    MainActivity.rewardedAd.show();
                                }
                                else {
                                    final Dialog dialog;
                                    dialog = new Dialog(Stickers_grid.this);
                                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

                                    dialog.setContentView(R.layout.custom_dialog_rvedio_no_net);
                                    dialog.setCancelable(false);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                                    dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Leaves the sticker screen without setting a result.
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });

                                    dialog.show();                                }
                                // This dismisses the prompt in both branches; the no-network
                                // dialog above is a separate local variable.
                                dialog.dismiss();
                            }
                        });

                        dialog.findViewById(R.id.negative_button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                    }
                }
            });
        }
    }


    /**
     * Binds items as sticker cells or ad rows; getItemViewType decides which holder, span and
     * binding each position gets.
     */
    class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return items.size();
        }

        // 1 marks a full-width ad row, 0 a sticker cell
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            }
            // Up to 9, only position 9 is an ad row.
            if (position <= 9) {
                return position % 9 == 0 ? 1 : 0;
            }
            // Past 9, ad rows are the positions ending in 9. Example: position 19 gives (19 + 1) %
            // 10 == 0, so 1; position 15 gives 0. The first clause marks the last row when the
            // count is a multiple of 10, which is again a position ending in 9.
            return (getItemCount() % 10) == 0 && position == getItemCount() - 1 ? 1 : (position + 1) % 10 == 0 ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            switch (getItemViewType(position)) {
                case 0: {
                    ImageViewHolder vh1 = (ImageViewHolder) holder;
                    // The image is loaded through Glide, with a half-size thumbnail first.
                    // items.get(position) holds the drawable id for this sticker.
                    Glide.with(getApplicationContext()).load(items.get(position)).thumbnail(0.5f).into(vh1.image);
                    vh1.image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // positions maps the shifted recycler position back to the sticker
                            // index. With one ad row at 9, position 12 holds sticker 11.
                            selectedPosition=(int) positions.get(position);
                            // Online, only categories above 4 are locked; the rest are returned at
                            // once.
                            if(stickType>4){
                                if(unlockedList.contains(stickType)){
                                    Intent intent = new Intent();
                                    intent.putExtra("frames_position", selectedPosition);
                                    // This result carries only frames_position.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                                else {
                                    final Dialog dialog;
                                    dialog = new Dialog(Stickers_grid.this);
                                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

                                    dialog.setContentView(R.layout.custom_dialog_rvedio);
                                    dialog.setCancelable(false);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                                    dialog.findViewById(R.id.positive_button).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // onCreate installed the listener for this locked
                                            // category, so a completed video returns
                                            // selectedPosition and saves the unlock.
                                            if (MainActivity.rewardedAd.isLoaded()) {
                                                MainActivity.rewardedAd.show();
                                            }
                                            else {
                                                // Without a ready video the sticker stays locked;
                                                // the prompt is dismissed either way.
                                                Toast.makeText(getApplicationContext(), "No video to watch, try after sometime.", Toast.LENGTH_SHORT).show();

                                            }
                                            dialog.dismiss();
                                        }
                                    });

                                    dialog.findViewById(R.id.negative_button).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    dialog.show();
                                }
                            }
                            else {
                                Intent intent = new Intent();
                                intent.putExtra("frames_position", selectedPosition);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });


                }
                break;
                case 1: {
                    final AdViewHolder vh = (AdViewHolder) holder;
                    // Type 200 leaves the row without an ad. Each ad row has a non-null type, so
                    // the int cast never meets null.
                    if (((int) adTypes.get(position)) != 200) {
                        if ((int) adTypes.get(position) == 0) {
                            if (items.get(position) != null) {
                                NativeAppInstallAd appInstallAd = (NativeAppInstallAd) items.get(position);
                                nativeAppInstallAd(appInstallAd, vh.installAdView, vh.contentAdView, vh.container, vh.attribution);
                            }
                        }
                        if ((int) adTypes.get(position) == 1) {
                            if (items.get(position) != null) {
                                NativeContentAd appContentAd = (NativeContentAd) items.get(position);
                                nativeContentAd(appContentAd, vh.installAdView, vh.contentAdView, vh.container, vh.attribution);
                            }

                        }
                    }


                }
                break;
            }
        }

        private void nativeContentAd(NativeContentAd ad, NativeAppInstallAdView adView,
                                     NativeContentAdView contentAdView, RelativeLayout container, TextView attribution) {
            // Shows the content-ad view and hides the install view that shares the row, then
            // attaches each asset view and fills it from the ad.
            adView.setVisibility(View.GONE);
            contentAdView.setVisibility(View.VISIBLE);
            contentAdView.setHeadlineView(contentAdView.findViewById(R.id.contentad_headline));
            contentAdView.setImageView(contentAdView.findViewById(R.id.contentad_image));
            contentAdView.setBodyView(contentAdView.findViewById(R.id.contentad_body));
            contentAdView.setCallToActionView(contentAdView.findViewById(R.id.contentad_call_to_action));
            contentAdView.setLogoView(contentAdView.findViewById(R.id.contentad_logo));
            contentAdView.setAdvertiserView(contentAdView.findViewById(R.id.contentad_advertiser));


            ((TextView) contentAdView.getHeadlineView()).setText(ad.getHeadline());
            ((TextView) contentAdView.getBodyView()).setText(ad.getBody());
            ((TextView) contentAdView.getCallToActionView()).setText(ad.getCallToAction());
            ((TextView) contentAdView.getAdvertiserView()).setText(ad.getAdvertiser());
            List<NativeAd.Image> images = ad.getImages();
            // Only the first image is shown; with none, the image view keeps whatever drawable it
            // already had.
            if (images.size() > 0) {
                ((ImageView) contentAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }
            NativeAd.Image logoImage = ad.getLogo();
            if (logoImage == null) {
                // INVISIBLE hides a missing logo while keeping its space in the layout.
                contentAdView.getLogoView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) contentAdView.getLogoView()).setImageDrawable(logoImage.getDrawable());
                contentAdView.getLogoView().setVisibility(View.VISIBLE);
            }

            // Registers the ad with the view after all asset views are attached, then hides
            // container and shows the attribution label.
            contentAdView.setNativeAd(ad);
            container.setVisibility(View.GONE);
            attribution.setVisibility(View.VISIBLE);
        }

        private void nativeAppInstallAd(NativeAppInstallAd ad, NativeAppInstallAdView adView,
                                        NativeContentAdView contentAdView, RelativeLayout container, TextView attribution) {
            // Same steps as nativeContentAd, for app-install ads, which also have an icon, a price
            // and a star rating.
            contentAdView.setVisibility(View.GONE);
            adView.setVisibility(View.VISIBLE);
            adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
            adView.setImageView(adView.findViewById(R.id.appinstall_image));
            adView.setBodyView(adView.findViewById(R.id.appinstall_body));
            adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
            adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
            adView.setPriceView(adView.findViewById(R.id.appinstall_price));
            adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));


            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            ((TextView) adView.getBodyView()).setText(ad.getBody());
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            List<NativeAd.Image> images = ad.getImages();
            if (images.size() > 0) {
                ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }


            // Price and rating are optional; a null value hides the view but keeps its space.
            if (ad.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(ad.getPrice());
            }

            if (ad.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(ad.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }


            adView.setNativeAd(ad);
            container.setVisibility(View.GONE);
            attribution.setVisibility(View.VISIBLE);

        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            RecyclerView.ViewHolder vh;
            // Type 0 inflates a sticker cell; type 1 and any other value inflate the ad container,
            // which holds both ad views.
            switch (viewType) {
                case 0:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_container, parent, false);
                    vh = new ImageViewHolder(v);
                    break;
                case 1:
                default:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_express_ad_container, parent, false);
                    vh = new AdViewHolder(v);
                    break;

            }
            return vh;
        }

        private class ImageViewHolder extends RecyclerView.ViewHolder {

            private ImageView image;

            ImageViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.imageee);
                // Square image a quarter of the screen width: a 1080 px wide screen gives 270 x
                // 270.
                int w = (int) (Stickers_grid.this.getResources().getDisplayMetrics().widthPixels / 4.0d);
                image.getLayoutParams().width = w;
                image.getLayoutParams().height = w;
            }
        }

        /**
         * Holds both native ad views of one row; the bind methods show one view and hide the
         * other.
         */
        private class AdViewHolder extends RecyclerView.ViewHolder {
            NativeContentAdView contentAdView;
            NativeAppInstallAdView installAdView;
            RelativeLayout container;
            TextView attribution;

            AdViewHolder(View view) {
                super(view);
                contentAdView = (NativeContentAdView) view.findViewById(R.id.native_content_view_card);
                installAdView = (NativeAppInstallAdView) view.findViewById(R.id.native_install_view_card);
                container = (RelativeLayout) view.findViewById(R.id.lltt);
                attribution=view.findViewById(R.id.adsattribution);

            }
        }

    }

}
