/*
 * Shows an exit screen with a grid of promoted apps, each opened by its link when tapped. If a
 * storage permission is granted, JSON is read from a file on external storage and parsed into
 * AdItem objects; otherwise a built-in list of nine entries is used. A scheduled task then polls
 * every 2 seconds until LaunchPage.isAdLoaded() is true. On the UI thread, after a 500 ms delay,
 * it rereads the file, refreshes the grid if there is data, and stops polling. The yes button and
 * back both return RESULT_OK, and every exit path shuts the poller down.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.exit_adds;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.LaunchPage;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.d.AdGridAdapter2;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.e.AdItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitAddsActivity extends Activity {
    /**
     * Every exit path and onDestroy call shutdownNow on this executor so that polling ends with
     * the activity.
     */
    ScheduledExecutorService refreshExecutor;
    private ArrayList<AdItem> exitAds;
    String appNameKey ="app_name";
    String playStoreLinkKey ="app_play_store_link";
    String iconLinkKey ="app_icon_link";
    String versionKey ="version_number";
    String localIconPathKey ="local_path_for_app_icon";
    /**
     * Resolved once when the activity object is created, so the initial load and the delayed
     * refresh both read this same file.
     */
    String adsFilePath = Environment.getExternalStorageDirectory() + "/.AdCache/exitAds.txt";
    String adsJson;

    /**
     * Expects an object whose "exit_ads" array holds entries with name, icon link, link and
     * integer version keys. A missing key or malformed JSON throws JSONException, which ends the
     * loop. The items parsed before that point are still returned, and an unparseable string
     * yields an empty list.
     */
    private ArrayList<AdItem> parseAds(String data){
        ArrayList<AdItem> ads=new ArrayList<>();
        try {
            JSONObject mainObj = new  JSONObject(data);
            if ((mainObj != JSONObject.NULL)) {
                JSONArray ads_array = mainObj.getJSONArray("exit_ads");
                if ((ads_array != null) && (ads_array.length() > 0)) {
                    for (int i = 0; i < ads_array.length(); i++) {
                        JSONObject object = ads_array.getJSONObject(i);
                        if ((object != JSONObject.NULL)) {
                            AdItem ai=new AdItem();
                            ai.setAppName(object.getString(appNameKey));
                            ai.setIconLink(object.getString(iconLinkKey));
                            // The local icon path is optional, so its absence is caught here and
                            // does not drop the entry.
                            try{
                                String localPath=object.getString(localIconPathKey);
                                if(localPath!=null) {
                                    ai.setLocalIconPath(localPath);
                                }}catch(Exception e){e.printStackTrace();}
                            ai.setPlayStoreLink(object.getString(playStoreLinkKey));
                            // Version must be an int; a non-numeric value throws and stops parsing
                            // of all the later entries.
                            ai.setVersion(object.getInt(versionKey));
                            ads.add(ai);
                        }

                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ads;
    }

    private void showAds(GridView gridView,ArrayList<AdItem> ads){
        AdGridAdapter2 adAdapter = new AdGridAdapter2(getApplicationContext(), ads, 0);
        adAdapter.notifyDataSetChanged();
        gridView.setAdapter(adAdapter);
    }

    /**
     * Returns an empty string when the file is missing or a read fails. Callers treat that as no
     * data, so the built-in list stays in place.
     */
    public String readAdsFile() {
        StringBuilder fileData=new StringBuilder();
        File adsFile = new File(adsFilePath);
        if (adsFile.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(adsFile));
                String line = "";

                // Lines are joined with no separator, which is harmless for JSON but would merge
                // text across line breaks.
                while ((line = reader.readLine()) != null) {
                    fileData.append(line);
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                // Partial content is discarded on an I/O error so that callers never parse half a
                // file.
                if (fileData.length() > 0) {
                    fileData.delete(0, fileData.length());
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return fileData.toString();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly with RESULT_OK instead of calling super, so back behaves like the yes
        // button.
        setResult(RESULT_OK);
        finish();
        if (refreshExecutor != null) {
            refreshExecutor.shutdownNow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshExecutor != null) {
            refreshExecutor.shutdownNow();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_adds_layout);
        final GridView grid = (GridView) findViewById(R.id.gridView);

        exitAds=new ArrayList<>();
        // Either permission is enough to attempt the read. If neither is granted, adsJson keeps
        // its default of null and the fallback list is used.
        if(ContextCompat.checkSelfPermission(getApplicationContext(),	Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(),	Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) {
            adsJson=readAdsFile();
        }
        if(adsJson!=null && adsJson.length()>0){
            exitAds=parseAds(adsJson);
        }
        else {
            // Built-in list used when no ads file is available
            for (int i = 6; i < 15; i++) {
                // i runs from 6 to 14, giving nine items with only a name and a link. Their icon
                // link and version stay unset.
                AdItem ai = new AdItem();
                String name = null;
                String link = null;
                if (i == 6) {
                    name = "All Photo Frames";
                    link = "market://details?id=com.example.sample.app01";
                } else if (i == 7) {
                    name = "Collage Photo Editor";
                    link = "market://details?id=com.example.sample.app02";
                } else if (i == 8) {
                    name = "Face Projector Photo Editor";
                    link = "market://details?id=com.example.sample.app03";
                } else if (i == 9) {
                    name = "Face Changer Photo Editor";
                    link = "market://details?id=com.example.sample.app04";
                } else if (i == 10) {
                    name = "Photo Art Editor";
                    link = "market://details?id=com.example.sample.app05";
                } else if (i == 11) {
                    name = "Cell Phone Location Tracker";
                    link = "market://details?id=com.example.sample.app06";
                } else if (i == 12) {
                    name = "My Mobile Information";
                    link = "market://details?id=com.example.sample.app07";
                } else if (i == 13) {
                    name = "Hindu Clock photo editor Live Wallpaper";
                    link = "market://details?id=com.example.sample.app08";
                } else if (i == 14) {
                    name = "Clock Photo Editor";
                    link = "market://details?id=com.example.sample.app09";
                }
                ai.setPlayStoreLink(link);
                ai.setAppName(name);
                exitAds.add(ai);
            }
        }
        showAds(grid,exitAds);
        // Poll until the ads file is ready, then reload the grid once
        refreshExecutor = Executors.newScheduledThreadPool(5);
        // Starts at once and repeats every 2 seconds. Exceptions are caught inside run because a
        // periodic task that throws is not scheduled again.
        refreshExecutor.scheduleAtFixedRate(new Runnable() {
            public void run() {
                try {
                    if (LaunchPage.isAdLoaded()) {
						System.out.println("AAAA loaded exit");
                        // The Handler is created inside runOnUiThread so that it binds to the main
                        // looper, and the grid update runs on the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        String data=readAdsFile();
										System.out.println("AAAA  length="+data.length());
                                        if(data.length()>0){
											System.out.println("AAAA  length>0");
                                            // exitAds is replaced together with the adapter, so
                                            // the click listener indexes the same list the grid
                                            // shows.
                                            exitAds=parseAds(data);
                                            showAds(grid,exitAds);
                                        }
                                        // Polling stops after this one refresh, whether or not the
                                        // file had content.
                                        refreshExecutor.shutdownNow();
                                    }
                                }, 500);

                            }
                        });

                    }
                    else {
						System.out.println("AAAA  run exit");
					}
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0L, 2L, TimeUnit.SECONDS);


        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // position indexes exitAds, which is the list handed to the adapter in the most
                // recent showAds call.
                String adLink=exitAds.get(position).getPlayStoreLink();
                Uri uri = Uri.parse(adLink);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // The browsable category limits the handlers to those that accept links opened
                // from a browser.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            }
        });



        Button btnYes, btnNo;
        btnYes = (Button) findViewById(R.id.btnyes);
        btnNo = (Button) findViewById(R.id.btnno);

        btnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
                if (refreshExecutor != null) {
                    refreshExecutor.shutdownNow();
                }
            }
        });
        btnNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller receives the default RESULT_CANCELED,
                // unlike the yes button.
                finish();
                if (refreshExecutor != null) {
                    refreshExecutor.shutdownNow();
                }
            }
        });
    }

}
