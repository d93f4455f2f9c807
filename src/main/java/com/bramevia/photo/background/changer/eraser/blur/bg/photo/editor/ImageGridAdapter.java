/*
 * Feeds a grid with one cell per file in the array. getView inflates a cell layout only when no
 * recycled view is given, sizes its image from the display size, and keeps the looked-up views in
 * a ViewHolder set as the view's tag. On every call it passes the file at that position and the
 * cell's image view to Glide.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import com.bumptech.glide.Glide;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private final File[] files;
    private DisplayMetrics screenMetrics;
    public ImageGridAdapter(Context context, File[] files,DisplayMetrics screenMetrics ) {
        this.context = context;
        this.files = files;
        this.screenMetrics=screenMetrics;
    }
    public int getCount() {
        return  files.length;
    }

    public Object getItem(int position) {
        return  files[position];
    }

    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell cells apart.
        return 0;
    }
    DisplayMetrics displayMetrics;

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.gridview_item, parent , false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_gridview_item);
            holder.container=(RelativeLayout)convertView.findViewById(R.id.rl_griditem_creation1);
            displayMetrics=context.getResources().getDisplayMetrics();
            // The size is set once per inflated cell and kept when the cell is recycled; a 1080 by
            // 1920 display gives 284 by 768 pixels after the int casts truncate.
            int width = (int)(displayMetrics.widthPixels/3.8);
            int height = (int)(displayMetrics.heightPixels/2.5);
            holder.image.getLayoutParams().width=width;
            holder.image.getLayoutParams().height=height;
        }
        else {
            // A recycled view already carries its holder from setTag, so the findViewById lookups
            // and sizing are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(context).load(files[position]).thumbnail(0.10f).into(holder.image);
        return convertView;
    }
    static class ViewHolder
    {
        ImageView image;
        RelativeLayout container;
    }
}
