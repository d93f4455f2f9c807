/*
 * Draws the spinner image rotated about its centre by an angle that a runnable advances in
 * 30-degree steps, reposting itself while spinning is true. setProgress sets the delay between
 * steps.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.KprogressHUD;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;

/**
 * Rotates the spinner image in 30 degree steps to simulate a rotating spinner.
 */
class SpinnerView extends ImageView implements ProgressListener
{
    private int delayMillis;
    private Runnable spinRunnable;
    private boolean spinning;
    private float rotation;

    public SpinnerView(Context context)
    {
        super(context);
        this.init();
    }


    private void init() {
        this.setImageResource(R.drawable.kprogresshud_spinner);
        // Integer division gives 83 ms per frame.
        this.delayMillis = 1000/12;  // 12 fps
        this.spinRunnable = new Runnable() {
            @Override
            public void run() {
                rotation += 360f / 12f;
                // Keeps the angle in [0, 360): 330 + 30 becomes 0.
                rotation = (rotation < 360) ? rotation : rotation - 360;
                invalidate();
                if (spinning) postDelayed(this, delayMillis);
            }
        };
    }

    @Override public void setProgress(float progress)
    {
        // Progress 1 gives 83 ms and progress 2 gives 41 ms. Progress 0 divides to infinity, which
        // the int cast turns into Integer.MAX_VALUE.
        this.delayMillis = (int) (83f / progress);
    }

    @Override protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        this.spinning = true;
        post(this.spinRunnable);
    }

    @Override protected void onDetachedFromWindow()
    {
        this.spinning = false;
        super.onDetachedFromWindow();
    }

    @Override protected void onDraw(Canvas canvas)
    {
        // Rotating the canvas before super.onDraw makes the image itself draw at the current
        // angle.
        canvas.rotate(this.rotation, this.getWidth() / 2, this.getHeight() / 2);
        super.onDraw(canvas);
    }
}
