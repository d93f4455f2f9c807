/*
 * Shows each text item with an icon from the parallel icons array and a CheckedTextView, checking
 * only the item at the selected index.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

public class ImageListAdapter extends ArrayAdapter<CharSequence> {
    // 选中的项序号
    private int selected = 0;
    private int icons[] = null;

    /**
     * icons needs at least as many entries as objects, since getView indexes it by position.
     */
    public ImageListAdapter(Context context, int textViewResourceId, CharSequence[] objects, int[] icons,
                            int selected) {
        super(context, textViewResourceId, objects);
        this.selected = selected;
        this.icons = icons;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every call without reusing convertView, so no earlier check
        // state carries over; the context must be an Activity for this cast to succeed.
        View view = ((Activity) getContext()).getLayoutInflater().inflate(
                R.layout.radiobtn_list_item, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        imageView.setImageResource(icons[position]);
        CheckedTextView checkedTextView = (CheckedTextView) view
                .findViewById(R.id.check);
        checkedTextView.setText(getItem(position));
        if (position == selected)
            checkedTextView.setChecked(true);
        return view;
    }
}
