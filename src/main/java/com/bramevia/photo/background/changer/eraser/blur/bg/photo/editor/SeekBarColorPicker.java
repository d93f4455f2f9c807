/*
 * A seek bar used as a color picker: progress from 0 to 1791 is split into seven bands of 256
 * steps, each blending one color into the next, and the track is painted with a matching gradient.
 * User drags are turned into colors and reported through OnColorChangedListener at start, on each
 * change and at stop. The color computed last is kept for getCurrentColor.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.SeekBar;

public class SeekBarColorPicker extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private int currentColor;

    private OnColorChangedListener listener;

    int progress;

    public SeekBarColorPicker(Context context) {
        super(context);
        setup();
    }

    public SeekBarColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public SeekBarColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    /**
     * Converts the progress to a color along the gradient
     */
    private int progressToColor(int progress) {
    	Log.d("progress", "progress: "+progress);
        int r = 0;
        int g = 0;
        int b = 0;

        // Bands run black to blue, blue to green, green to cyan, cyan to red, red to magenta,
        // magenta to yellow and yellow to white. Progress 300 falls in the second band, giving g
        // 44 and b 211; progress 1000 falls in the fourth, giving r 232 with g and b both 23.
        if (progress < 256) {
            b = progress;
        } else if (progress < 512) {
            g = progress % 256;
            b = 255 - g;
        } else if (progress < 768) {
            g = 255;
            b = progress % 256;
        } else if (progress < 1024) {
            r = progress % 256;
            g = 255 - r;
            b = g;
        } else if (progress < 1280) {
            r = 255;
            b = progress % 256;
        } else if (progress < 1536) {
            r = 255;
            g = progress % 256;
            b = 255 - g;
        } else if (progress < 1792) {
            r = 255;
            g = 255;
            b = progress % 256;
        }
        
        return Color.argb(0xff, r, g, b);
    }

    private void setup() {
        // Set the maximum range based on the colors
        setMax(256 * 7 - 1);
        // The bar listens to itself, so callers must use setOnSeekBarColorChangedListener; calling
        // setOnSeekBarChangeListener would replace this listener and stop the color callbacks.
        setOnSeekBarChangeListener(this);
    }

    private void updateGradient(int width, int height) {
        // Each of the eight corner radii is half the height, which gives the track fully rounded
        // ends.
        float[] outR =
                new float[] {
			            height / 2,
			            height / 2,
			            height / 2,
			            height / 2,
			            height / 2,
			            height / 2,
			            height / 2,
			            height / 2
                };

        // create a drawable
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outR, null, null));

        // create a new LinearGradient and set it to the ShapeDrawable
        LinearGradient gradient =
                new LinearGradient(0, 0, width, 0,
	                    new int[] { Color.BLACK, Color.BLUE, Color.GREEN, Color.CYAN,
	                                    Color.RED, Color.MAGENTA, Color.YELLOW, Color.WHITE },
	                    null, Shader.TileMode.CLAMP);
        // With null positions the eight stops are spaced evenly, so the seven gaps line up with
        // the seven bands of progressToColor.
        drawable.getPaint().setShader(gradient);

        setProgressDrawable(drawable);
    }

    public int getCurrentColor() {
        return currentColor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
        // Progress set from code is recorded but yields no color and no callback; only user
        // changes update currentColor, which stays 0 until the first touch.
        if (fromUser) {
            int color = progressToColor(progress);
            currentColor = color;
            if (listener != null) {
                listener.onColorChanged(color, progress);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient spans the track, which lies between the paddings, as the thumb does.
        updateGradient(w - getPaddingLeft() - getPaddingRight(), h);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Set the current color to what the progress is at currently
        currentColor = progressToColor(seekBar.getProgress());
        if (listener != null) {
            // The color comes from the bar's live progress, while the progress passed along is the
            // value onProgressChanged stored last.
            listener.onColorTrackingStarted(currentColor, progress);
        }
        
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        currentColor = progressToColor(seekBar.getProgress());
        if (listener != null) {
            listener.onColorTrackingStopped(currentColor, progress);
        }
    }

    public void setOnSeekBarColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public interface OnColorChangedListener {
        void onColorTrackingStarted(int color, int progress);

        void onColorChanged(int color, int progress);

        void onColorTrackingStopped(int color, int progress);
    }

}
