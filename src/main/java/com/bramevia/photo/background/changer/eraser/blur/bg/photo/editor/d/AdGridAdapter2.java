/*
 * Builds grid cells from a list of AdItem entries in the same way as AdGridAdapter, but inflates
 * the grid_item layout and, for style 2, draws the title white at 11 sp. The constructor reads the
 * display metrics once. getView then inflates or reuses a cell, sets the centred title, and sizes
 * the image as a fraction of the screen width chosen by style. The image is a drawable picked by
 * position when the first entry has no image path; otherwise it comes from each entry's path
 * parsed as a URI.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.d;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.e.AdItem;

import java.util.ArrayList;

public class AdGridAdapter2 extends BaseAdapter {
    /**
     * Kept by reference, so getCount and getView see later changes to the caller's list.
     */
    ArrayList<AdItem> items;
    Context context;
    /**
     * Selects cell size and drawable set: 0 is quarter width with the tilt animation, 1 is fifth
     * width, 2 is sixth width; other values set only the title.
     */
    int style;
    private Animation animation;
    private final DisplayMetrics metrics;
    public AdGridAdapter2(Context context, ArrayList<AdItem> items, int style) {
        this.context = context;
        this.items = items;
        this.style = style;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        // Every position reports a null item and id 0; entries are reachable only through the list
        // given to the constructor.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Loaded anew per call so no two cells share one Animation instance.
        animation = AnimationUtils.loadAnimation(context, R.anim.rtilt);
        View gridView;
        // Inflation happens only for a new cell; a recycled one keeps earlier settings that the
        // branches below do not overwrite, such as text colour or size.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridView = inflater.inflate(R.layout.grid_item, parent, false);
        } else {
            gridView = convertView;
        }
        TextView textView = (TextView) gridView.findViewById(R.id.grid_text);
        ImageView imageView = (ImageView) gridView.findViewById(R.id.grid_image);
        textView.setText(items.get(position).getTitle());
        textView.setGravity(Gravity.CENTER);
        //Setting Grid Style
        if (style == 0) {
            imageView.setAnimation(animation);
            // On a 1080 px wide screen this makes a 270 x 270 image; integer division drops any
            // remainder.
            imageView.getLayoutParams().height = metrics.widthPixels / 4;
            imageView.getLayoutParams().width = metrics.widthPixels / 4;
            //Setting All Grid Items
            if (items.get(0).getImagePath() == null) {
                if (position == 0) {
                    imageView.setImageResource(R.drawable.e1);
                } else if (position == 1) {
                    imageView.setImageResource(R.drawable.e2);
                } else if (position == 2) {
                    imageView.setImageResource(R.drawable.e3);
                } else if (position == 3) {
                    imageView.setImageResource(R.drawable.e4);
                } else if (position == 4) {
                    imageView.setImageResource(R.drawable.e5);
                } else if (position == 5) {
                    imageView.setImageResource(R.drawable.e6);
                } else if (position == 6) {
                    imageView.setImageResource(R.drawable.e7);
                } else if (position == 7) {
                    imageView.setImageResource(R.drawable.e8);
                } else if (position == 8) {
                    imageView.setImageResource(R.drawable.e9);
                }
            } else {
                imageView.setImageURI(Uri.parse(items.get(position).getImagePath()));
            }
        } else if (style == 1) {
            textView.setTextColor(Color.BLACK);
            // 1080 / 5 gives 216 px squares here.
            imageView.getLayoutParams().height = metrics.widthPixels / 5;
            imageView.getLayoutParams().width = metrics.widthPixels / 5;
            //Setting All Grid Items
            if (items.get(0).getImagePath() == null) {
                if (position == 0) {
                    imageView.setImageResource(R.drawable.ll1);
                } else if (position == 1) {
                    imageView.setImageResource(R.drawable.ll2);
                } else if (position == 2) {
                    imageView.setImageResource(R.drawable.ll3);
                } else if (position == 3) {
                    imageView.setImageResource(R.drawable.ll4);
                } else if (position == 4) {
                    imageView.setImageResource(R.drawable.ll5);
                } else if (position == 5) {
                    imageView.setImageResource(R.drawable.ll6);
                }
            } else {
                imageView.setImageURI(Uri.parse(items.get(position).getImagePath()));
            }
        } else if (style == 2) {
            textView.setTextColor(Color.WHITE);
            // setTextSize with a single float argument is in scaled pixels, so 11 follows the
            // user's font-size setting.
            textView.setTextSize(11);
            // 1080 / 6 gives 180 px squares; drawable mode covers positions 0 to 5 only.
            imageView.getLayoutParams().height = metrics.widthPixels / 6;
            imageView.getLayoutParams().width = metrics.widthPixels / 6;
            //Setting All Grid Items
            if (items.get(0).getImagePath() == null) {
                if (position == 0) {
                    imageView.setImageResource(R.drawable.ss1);
                } else if (position == 1) {
                    imageView.setImageResource(R.drawable.ss2);
                } else if (position == 2) {
                    imageView.setImageResource(R.drawable.ss3);
                } else if (position == 3) {
                    imageView.setImageResource(R.drawable.ss4);
                } else if (position == 4) {
                    imageView.setImageResource(R.drawable.ss5);
                } else if (position == 5) {
                    imageView.setImageResource(R.drawable.ss6);
                }
            } else {
                imageView.setImageURI(Uri.parse(items.get(position).getImagePath()));
            }
        }
        return gridView;
    }
}
