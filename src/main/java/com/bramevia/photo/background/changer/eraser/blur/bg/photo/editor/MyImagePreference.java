/*
 * A preference row that shows a picture and a caption and stores no value.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyImagePreference extends Preference {

	public int imageResource;
    public String title;
    private ImageView imageView;
    private TextView textView;


    public MyImagePreference(Context context) {
        super(context);
    }

    public MyImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImagePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isPersistent() {
        // Returning false keeps this preference from writing any value to shared preferences.
        return false;
    }

    @Override
    protected void onBindView(View view) {
        // Runs after super so the bound layout is ready; imageResource and title are read at each
        // bind, so set them before the row is shown, and the layout must hold views with both ids.
        super.onBindView(view);
        imageView = (ImageView) view.findViewById(R.id.recommend_image);
        textView = (TextView)view.findViewById(R.id.recommend_text);
        imageView.setImageResource(imageResource);
        textView.setText(title);
    }
}
