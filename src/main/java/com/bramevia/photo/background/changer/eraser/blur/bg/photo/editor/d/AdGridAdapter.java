/*
 * Supplies grid cells built from a list of AdItem entries. Each getView call inflates a
 * grid_item_front layout or reuses a recycled one, shows the entry's title centred, and sizes and
 * fills the image according to the style chosen at construction. The constructor reads the screen
 * metrics once, and every image size is a fraction of that width. When the first entry has no
 * image path, each image is a bundled drawable picked by position; otherwise each image is loaded
 * from its entry's own path as a URI.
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

public class AdGridAdapter extends BaseAdapter {
    /**
     * The caller's list itself is kept, so getCount and getView always read its current contents.
     */
    ArrayList<AdItem> items;
    Context context;
    /**
     * 0, 1 or 2 choose the cell style; any other value leaves the image untouched and only sets
     * the title.
     */
    int style;
    private Animation animation;
    /**
     * Filled once in the constructor, so cell sizes do not follow later changes of the display
     * width.
     */
    private final DisplayMetrics metrics;
    public AdGridAdapter(Context context, ArrayList<AdItem> items, int style) {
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
        // No item object or id is exposed (null and 0 for every position), so callers must read
        // entries from the list they passed in.
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh Animation is loaded on every call, so each cell that uses it gets its own
        // instance; only style 0 attaches it.
        animation = AnimationUtils.loadAnimation(context, R.anim.rtilt);
        View gridView;
        // A recycled cell is reused as it is, so only the properties set below are overwritten;
        // anything not set keeps what the previous position left.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridView = inflater.inflate(R.layout.grid_item_front, parent, false);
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
            // Square image of a quarter of the screen width using integer division, e.g. a 1080 px
            // wide screen gives 270 x 270.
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
            // A fifth of the width, e.g. 1080 / 5 = 216 px, with black title text; positions past
            // 5 set no new image.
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
            // A sixth of the width, e.g. 1080 / 6 = 180 px; the title keeps whatever colour the
            // layout or a recycled cell gave it.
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
