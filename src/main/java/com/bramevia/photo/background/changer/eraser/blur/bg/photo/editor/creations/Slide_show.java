/*
 * Plays the image paths passed in the "stock_list" extra as a slideshow. Each path gets an
 * ImageView, loaded by Glide and added to a ViewFlipper that starts cycling right away. Back
 * returns to New_Gallery.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.creations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class Slide_show extends Activity {
   ImageView imageView;
    ViewFlipper flipper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_show);
        ArrayList<String> imagePaths = new ArrayList<>();

        // New_Gallery sends this list only when at least two paths are selected.
        imagePaths = getIntent().getStringArrayListExtra("stock_list");

        flipper=(ViewFlipper) findViewById(R.id.myflipper);

        for (int i = 0; i<imagePaths.size();i++){
            imageView = new ImageView(getApplicationContext());

            // thumbnail(0.1f) first shows a tenth-size version while the full image loads.
            Glide.with(getApplicationContext()).load(new File(imagePaths.get(i))).thumbnail(0.1f).into( imageView);
            flipper.addView(imageView);
        }
        flipper.setAutoStart(true);
        // Advances every 2000 ms, wrapping back to the first image after the last.
        flipper.setFlipInterval( 2000);
        flipper.startFlipping();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), New_Gallery.class));
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        finish();
    }
}
