package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.creations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;

import slide.option.menu.selection.PreviewFragment;

public class BitmapFragment extends Fragment
        implements PreviewFragment {
    protected ImageView imageView;
    DisplayMetrics metrics;
    private static Bitmap bitmap;
    private Bitmap renderedBitmap;
    private View container;

    public static BitmapFragment newInstance(Bitmap bitmap) {
        BitmapFragment fragment = new BitmapFragment();
        // The bitmap is held in a static field, not fragment arguments. Creating another instance
        // replaces it for every instance, and it is not restored if the fragment is recreated.
        BitmapFragment.bitmap = bitmap;
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        this.imageView = ((ImageView) view.findViewById(R.id.share_imageview));
        this.metrics = getResources().getDisplayMetrics();
        this.imageView.setImageBitmap(bitmap);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.container = view.findViewById(R.id.container);
    }

    // Renders the container view into a bitmap on the main thread, which owns the view tree.
    @Override
    public void renderPreview() {
        // The snapshot is drawn in a task posted to the main thread. The container must already be
        // laid out, because a zero width or height makes createBitmap throw. renderedBitmap is
        // assigned only after drawing finishes.
        this.container.post(new Runnable() {
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(BitmapFragment.this.container.getWidth(), BitmapFragment.this.container.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                BitmapFragment.this.container.draw(canvas);
                BitmapFragment.this.renderedBitmap = bitmap;
            }
        });
    }
}
