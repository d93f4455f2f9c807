/*
 * Supplies one square image cell for each entry of items, an array of drawable resource ids. The
 * list or grid calls getCount for the number of cells and getView to build each one, and every
 * image is sized to a third of the screen width.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import com.bumptech.glide.Glide;

public class FrameAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final Activity activity;
	private final int[] items;
	private Resources resources;
	DisplayMetrics displayMetrics;
	int columns;

	public FrameAdapter(Activity activity,
			int[] items, Resources resources, int columns) {
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.items = items;
		this.resources = resources;
		this.columns = columns;

	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the resource id stored at that
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({"ViewHolder", "InflateParams"})
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder = new ViewHolder();
		// A fresh row is inflated on every call with no parent, so convertView is never reused.
		convertView = inflater.inflate(R.layout.sticker_frame_item, null);
		holder.image = (ImageView) convertView.findViewById(R.id.theme_img);
		 displayMetrics = activity.getResources().getDisplayMetrics();
		 // Example: a 1080-pixel-wide screen gives 1080 / 3.0 = 360, so each image is 360 by 360
		 // pixels.
		 int newSize = (int) (displayMetrics.widthPixels/3.0);
		 holder.image.getLayoutParams().width = newSize;
		 holder.image.getLayoutParams().height = newSize;
		// Loads the boxed resource id at this position with a 0.5f thumbnail through Glide into the
		// cell's ImageView.
		Glide.with(activity).load(Integer.valueOf(items[position])).thumbnail(0.5f).into(holder.image);
		return convertView;
	}

	private class ViewHolder {
		ImageView image;
	}

}
