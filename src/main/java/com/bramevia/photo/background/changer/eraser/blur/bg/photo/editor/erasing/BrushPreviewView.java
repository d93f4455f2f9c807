/*
 * Draws a brush preview in a 150 dp square at the top left or top right corner of the screen. It
 * layers the shared background bitmap from EraserActivity, a disc filled with the configured
 * background paint, the brush outline at the centre, and a scaled circle image on top. configure
 * stores the paints, radius and placement, then triggers a redraw. onDraw paints nothing until
 * configure has supplied a background paint and both static flags it checks are true.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;

public class BrushPreviewView extends android.support.v7.widget.AppCompatImageView {

    private int brushRadius;
    private Paint strokePaint;
    int previewSize;
    /**
     * Both are pixel values converted from 150 dp and 75 dp, so previewRadius is half of
     * previewSize and marks the centre of the preview square.
     */
    int previewRadius;
    int screenWidth;
    private Bitmap circleBitmap;
    private boolean squareShape = false;
    private boolean alignLeft = false;
    private Paint backgroundPaint = null;

    public BrushPreviewView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * The context must be an Activity, because it is cast to read the screen width. The overlay
     * image is rescaled once here to a previewSize square so that it lines up with the preview.
     */
    public void initialize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        previewSize= BitmapUtils.dpToPx(context, 150);
        previewRadius= BitmapUtils.dpToPx(context, 75);

        circleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle1);
        circleBitmap = Bitmap.createScaledBitmap(circleBitmap, previewSize, previewSize, true);
    }

    public void configure(Paint backgroundPaint, Paint strokePaint, int brushRadius, boolean semiErased, boolean alignLeft, boolean squareShape) {
        this.alignLeft = alignLeft;
        this.squareShape = squareShape;
        this.backgroundPaint = backgroundPaint;
        this.strokePaint = strokePaint;
        this.brushRadius = brushRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (EraserActivity.checkedState && EraserView.previewEnabled && backgroundPaint!=null) {
            if (alignLeft) {
                canvas.drawBitmap(EraserActivity.backgroundBitmap, 0, 0, null);
                canvas.drawCircle(previewRadius, previewRadius,
                        previewRadius, backgroundPaint);
     
                if (squareShape) {
                    canvas.drawRect(previewRadius - brushRadius, previewRadius - brushRadius,
                            previewRadius + brushRadius,
                            previewRadius + brushRadius, strokePaint);
                } else {
                    canvas.drawCircle(previewRadius, previewRadius,
                            brushRadius, strokePaint);
                }
                canvas.drawBitmap(circleBitmap, 0, 0, null);
            } else {
                // Right placement shifts every x by screenWidth minus previewSize. For example,
                // with screenWidth 1080 and previewSize 300 px, the images start at x 780 and the
                // centre sits at 930.
                canvas.drawBitmap(EraserActivity.backgroundBitmap,(screenWidth - previewSize), 0, null);
                canvas.drawCircle(screenWidth - previewRadius, previewRadius,
                        previewRadius, backgroundPaint);
               
                if (squareShape) {
                    // With the numbers above, a brushRadius of 20 gives a square from 910 to 950
                    // in x, centred on the disc.
                    canvas.drawRect(screenWidth - previewRadius - brushRadius, previewRadius - brushRadius,
                            screenWidth - previewRadius + brushRadius,
                            previewRadius + brushRadius, strokePaint);
                } else {
                    canvas.drawCircle(screenWidth - previewRadius, previewRadius,
                            brushRadius, strokePaint);
                }
                // Drawn last so the circle image sits above the disc and the brush outline.
                canvas.drawBitmap(circleBitmap,(screenWidth - previewSize), 0, null);
            }
        }
    }

}
