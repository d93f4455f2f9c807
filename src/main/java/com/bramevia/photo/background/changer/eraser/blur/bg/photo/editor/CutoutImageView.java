/*
 * A movable image layer: one finger drags it, while two fingers scale it about their midpoint and
 * rotate it about the view centre, always by rebuilding the image matrix from a snapshot taken
 * when the gesture began. A first touch switches the view to matrix scaling. Touches on
 * transparent pixels are passed to views below, and a quick second tap shows MainActivity's
 * double-tap dialog. Any touch hides the MainActivity tool panels and brings this view to the top
 * of imageContainer. onDraw overlays green markers where the fingers are while a gesture runs.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CutoutImageView extends ImageView {
	protected boolean hasImage;
	Context context;
	private Paint linePaint;
	private Paint circlePaint;
    private Paint pointerPaint;
    private boolean matrixInitialized;
    private Bitmap bitmap;
    /**
     * Tap times are in milliseconds; tapCount alternates between 0 and 1 to decide which of the
     * two a down event fills.
     */
    long firstTapTime = 0;
    long secondTapTime = 0;
    int tapCount = 0;
    /**
     * Static, so it is shared by every instance; this class only ever sets it to true, on a double
     * tap.
     */
    public static boolean doubleTapped=false;

    /**
     * matrix is what is shown; savedMatrix is its snapshot at the start of a drag or pinch, and
     * each move restarts from that snapshot so offsets do not pile up.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * 0 means no gesture, so moves are ignored until the next down event.
     */
    int touchMode = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    float startRotation = 0f;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float startDistance = 1f;
    /**
     * Finger positions at pinch start, ordered x0, x1, y0, y1; being non-null is also what lets a
     * move apply rotation.
     */
    float[] startPointers = null;
    float currentRotation=0f;
    private float pointer1X;
    private float pointer2X;
    private float pointer1Y;
    private float pointer2Y;
    private float dragX;
    private float dragY;
    boolean showDragMarker;
    /**
     * Shared by all instances: the view touched most recently, whichever instance it is.
     */
    static ImageView lastTouched;
    /**
     * Static like lastTouched, so setPosition on any instance overwrites the one shared value.
     */
    static int position;


	public CutoutImageView(Context context) {
		super(context);
		this.context = context;
		hasImage = false;
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(3.0f);
		linePaint.setColor(Color.GREEN);
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(4.0f);
		circlePaint.setColor(Color.GREEN);
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setStyle(Paint.Style.STROKE);
        pointerPaint.setStrokeWidth(4.0f);
        pointerPaint.setColor(Color.GREEN);
	}

    /**
     * Direction in degrees, from -180 to 180, of the line from the second pointer to the first;
     * first at (100,100) and second at (0,0) give 45.
     */
    private float angle(MotionEvent event) {
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Writes the average of the first two pointers into point, reusing the object; pointers at
     * (0,0) and (200,100) give (100,50).
     */
    private void midpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    // builds a description of the MotionEvent; the text is not used
    private void logEvent(MotionEvent event) {
        String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" , "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_" ).append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            sb.append("(pid " ).append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            sb.append(")" );
        }
        sb.append("[" );
        for ( int i = 0 ; i < event.getPointerCount(); i++) {
            sb.append("#" ).append(i);
            sb.append("(pid " ).append(event.getPointerId(i));
            sb.append(")=" ).append((int) event.getX(i));
            sb.append("," ).append((int) event.getY(i));
            if (i + 1 < event.getPointerCount())
                sb.append(";" );
        }
        sb.append("]" );
    }

    /** Determine the space between the first two fingers */
    @SuppressLint("FloatMath")
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Circles of radius 30 mark both fingers, joined by a line, during a two-finger move.
        if (showPointers) {
            canvas.drawCircle(pointer1X, pointer1Y, 30, circlePaint);
            canvas.drawCircle(pointer2X, pointer2Y, 30, pointerPaint);
            canvas.drawLine(pointer1X, pointer1Y, pointer2X, pointer2Y, linePaint);
        }
        if (showDragMarker) {
            canvas.drawCircle(dragX, dragY, 26, circlePaint);
        }
        // invalidate here schedules another onDraw each time, so the view redraws continuously.
        invalidate();
    }

    boolean showPointers;

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
        // Only firstToolPanel's visibility is checked; when it shows, the touch closes every tool
        // panel and options bar and resets the buttons and labels before the gesture is handled.
        if(MainActivity.firstToolPanel.getVisibility()==View.VISIBLE){
            MainActivity.firstToolPanel.setVisibility(View.INVISIBLE);
            MainActivity.thirdToolPanel.setVisibility(View.INVISIBLE);
            MainActivity.fifthToolPanel.setVisibility(View.INVISIBLE);
            MainActivity.fourthToolPanel.setVisibility(View.INVISIBLE);
            MainActivity.secondToolPanel.setVisibility(View.INVISIBLE);
            MainActivity.secondToolButton.setBackgroundResource(R.drawable.transbag);
            MainActivity.fourthToolButton.setBackgroundResource(R.drawable.transbag);
            MainActivity.firstToolButton.setBackgroundResource(R.drawable.transbag);
            MainActivity.thirdToolButton.setBackgroundResource(R.drawable.transbag);
            MainActivity.fifthToolButton.setBackgroundResource(R.drawable.transbag);
            MainActivity.sixthToolButton.setBackgroundResource(R.drawable.transbag);
            MainActivity.seventhToolButton.setBackgroundResource(R.drawable.transbag);
            MainActivity.eighthToolButton.setBackgroundResource(R.drawable.transbag);
            MainActivity.secondToolLabel.setTextColor(getResources().getColor(R.color.selctd));
            MainActivity.fourthToolLabel.setTextColor(getResources().getColor(R.color.selctd));
            MainActivity.firstToolLabel.setTextColor(getResources().getColor(R.color.selctd));
            MainActivity.thirdToolLabel.setTextColor(getResources().getColor(R.color.selctd));
            MainActivity.fifthToolLabel.setTextColor(getResources().getColor(R.color.selctd));
            MainActivity.sixthToolLabel.setTextColor(getResources().getColor(R.color.selctd));
            MainActivity.firstOptionsBar.setVisibility(View.GONE);
            MainActivity.thirdOptionsBar.setVisibility(View.GONE);
            MainActivity.fourthOptionsBar.setVisibility(View.GONE);
            MainActivity.secondOptionsBar.setVisibility(View.GONE);
            MainActivity.fifthOptionsBar.setVisibility(View.GONE);
        }
        lastTouched = CutoutImageView.this;
        logEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // On the first touch only, the view is made to fill its parent aligned to the top
                // and switched to matrix scaling, and matrix starts from the view's current image
                // matrix.
                if (!matrixInitialized) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    setScaleType(ScaleType.MATRIX);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    setLayoutParams(layoutParams);
                    matrix.set(getImageMatrix());
                    matrixInitialized = true;
                }
                try {
                    buildDrawingCache();
                    // getPixel reads the drawing cache at the touch point; a point outside the
                    // cached bitmap or a missing cache throws, which is caught, so the touch
                    // proceeds as on an opaque pixel. Returning false on a down event means this
                    // view gets no further events of that gesture.
                    int pixel = getDrawingCache().getPixel((int) event.getX(), (int) event.getY());
                    // touches on transparent pixels pass through to views below
                    if (pixel == 0)
                        return false;
                } catch (Exception e) {e.printStackTrace();}
                invalidate();
                // The first down stores firstTapTime, the second stores secondTapTime and wraps
                // tapCount back to 0; downs at 1000 and 1300 ms give a gap of 300, under the 500
                // ms limit, so the dialog opens and all counters reset.
                if (tapCount == 0) {
                    firstTapTime = System.currentTimeMillis();
                }
                if (tapCount == 1) {
                    secondTapTime = System.currentTimeMillis();
                }
                tapCount++;
                if (tapCount > 1)
                    tapCount = 0;
                long gap = Math.abs(secondTapTime - firstTapTime);
                if (gap < 500) {
                    secondTapTime = 0;
                    firstTapTime = 0;
                    tapCount = 0;
                    doubleTapped = true;
                    MainActivity.doubleTapDialog.show();
                }
                // bring the touched view to the front of the layers, below the sticker views
                MainActivity.imageContainer.removeView(lastTouched);
                MainActivity.imageContainer.addView(lastTouched,
                        MainActivity.imageContainer.indexOfChild(MainActivity.stickerView));
                if (!fitted) {
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                    fitted = true;
                }
                // Snapshot and start point for the drag; clearing startPointers keeps rotation off
                // until a second finger lands.
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                startPointers = null;
                break;

            case MotionEvent.ACTION_UP:
                showPointers = false;
                showDragMarker = false;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                showPointers = false;
                showDragMarker = false;
                invalidate();
                // With one finger still down, touchMode 0 stops further moves, so the gesture does
                // not turn back into a drag until a new down event.
                touchMode = 0;
                startPointers = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                Point targetCoord = new Point();
                targetCoord.x = (int) event.getX();
                targetCoord.y = (int) event.getY();

                invalidate();

                invalidate();
                // Pinch baseline: the finger distance, matrix snapshot, midpoint and angle are all
                // taken here and compared against each later move.
                startDistance = spacing(event);
                savedMatrix.set(matrix);
                midpoint(midPoint, event);
                touchMode = ZOOM;
                startPointers = new float[4];
                startPointers[0] = event.getX(0);
                startPointers[1] = event.getX(1);
                startPointers[2] = event.getY(0);
                startPointers[3] = event.getY(1);
                startRotation = angle(event);
                break;

            case MotionEvent.ACTION_MOVE:
                invalidate();
                if (touchMode == DRAG) {
                    showDragMarker = true;
                    showPointers = false;
                    dragX = event.getX();
                    dragY = event.getY();
                    matrix.set(savedMatrix);
                    // The offset is measured from the down point and applied to the snapshot: down
                    // at (100,200) and now at (150,180) translates by (50,-20).
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == ZOOM && event.getPointerCount() == 2) {
                    pointer1X = event.getX(0);
                    pointer2X = event.getX(1);
                    pointer1Y = event.getY(0);
                    pointer2Y = event.getY(1);
                    showPointers = true;
                    showDragMarker = false;
                    invalidate();
                    float newDistance = spacing(event);
                    matrix.set(savedMatrix);
                    // Scaling is skipped while the fingers are 10 pixels apart or less; going from
                    // a start of 200 to 300 gives a scale of 1.5, applied about the midpoint saved
                    // at pinch start.
                    if (newDistance > 10f) {
                        float scale = newDistance / startDistance;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    if (startPointers != null) {
                        currentRotation = angle(event);
                        float rotationChange = currentRotation - startRotation;
                        // Rotation is the angle change since the pinch began, taken about the view
                        // centre from integer halves of the measured size; 30 then 45 degrees
                        // rotates by 15.
                        matrix.postRotate(rotationChange, CutoutImageView.this.getMeasuredWidth() / 2, CutoutImageView.this.getMeasuredHeight() / 2);
                    }
                }
                break;
        }
        // Every handled event pushes matrix to the view, and returning true keeps the rest of the
        // gesture coming here.
        setImageMatrix(matrix);
        invalidate();
        return true;
	}

    public boolean fitted;

    /**
     * Resets matrix and shows a mutable ARGB_8888 copy of the argument through it, translated to
     * centre the copy horizontally and lift it above vertical centre; a 400 by 460 copy on a 1080
     * by 1920 screen moves to (340, 760).
     */
    public void setBitmap(Bitmap source){
        matrix.reset();
        bitmap=source.copy(Bitmap.Config.ARGB_8888,true);
        int width, height;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        matrix.postTranslate(MainActivity.screenWidth/2-width/2, (float) (MainActivity.screenHeight/2-(height/2.3)));
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
        setImageMatrix(matrix);
        invalidate();
    }

    public boolean imageLoaded;

    @Override
    public void setImageBitmap(Bitmap bm) {
        // hasImage and imageLoaded are both true after a bitmap is set and both false after a
        // resource is set, so they tell which of the two was set last.
        super.setImageBitmap(bm);
        hasImage = true;
        imageLoaded = true;
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        hasImage = false;
        imageLoaded = false;
    }

    public void setPosition(int pos){
        position=pos;
    }

}
