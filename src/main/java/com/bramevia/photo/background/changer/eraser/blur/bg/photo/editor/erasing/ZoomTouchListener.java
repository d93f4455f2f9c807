/*
 * Lets a view be dragged with one finger and scaled, rotated and moved with two, by changing the
 * view's own pivot, translation, scale and rotation. Every touch goes first to a
 * MultiTouchDetector, whose ScaleListener turns two-finger changes into a TransformParams record
 * that applyTransform applies. One-finger moves are handled in onTouch and are skipped while a
 * multi-touch gesture is in progress. The public flags switch each kind of change on or off, scale
 * is clamped to minScale..maxScale, and an optional TouchCallback hears finger down and up.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.i.Vector2;

public class ZoomTouchListener implements View.OnTouchListener {

    /**
     * Set by isOnBitmap: after ACTION_DOWN it holds whether the touch hit a transparent pixel, and
     * it gates the MOVE and UP handling there.
     */
    boolean active = false;
    GestureDetector gestureDetector = null;
    private boolean pixelTouchEnabled = false;
    private float lastX;
    private float lastY;
    /**
     * rotationEnabled decides whether an angle is computed; rotationApplied, false by default,
     * decides whether applyTransform actually rotates the view, so rotation needs both to be true.
     */
    public boolean rotationEnabled = true;
    public boolean rotationApplied = false;
    public boolean scaleEnabled = true;
    public boolean translationEnabled = true;
    private TouchCallback callback = null;
    private MultiTouchDetector multiTouchDetector = new MultiTouchDetector(new ScaleListener());
    public float maxScale = 8.0f, minScale = 0.5f;
    Bitmap cachedBitmap;



    /**
     * Brings an angle back toward -180..180 with one correction, e.g. 170 + 20 = 190 becomes -170;
     * inputs beyond ±540 stay out of range.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180.0f) {
            angle -= 360.0f;
        } else if (angle < -180.0f) {
            angle += 360.0f;
        }
        return angle;
    }


    /**
     * The delta is in the view's local coordinates, so it goes through the view's matrix first;
     * mapVectors applies scale and rotation but not translation. At scale 2, a 10 px finger move
     * shifts the view 20 px.
     */
    private static void translateView(View view, float translateX, float translateY) {
        float[] translation = {translateX, translateY};
        view.getMatrix().mapVectors(translation);
        view.setTranslationX(view.getTranslationX() + translation[0]);
        view.setTranslationY(view.getTranslationY() + translation[1]);
    }



    private void applyTransform(View view, TransformParams p) {
        // The pivot moves to the gesture's start focus first, so the scale and rotation set
        // afterwards happen around the point between the fingers.
        moveAroundPivot(view, p.pivotX, p.pivotY);
        translateView(view, p.deltaX, p.deltaY);

        // Scale compounds on the current value and is clamped, e.g. 4 x 3 = 12 is cut to 8, and
        // 0.6 x 0.5 = 0.3 is raised to 0.5; X and Y scale are set alike.
        float scale = Math.max(p.minScale, Math.min(p.maxScale, view.getScaleX() * p.scaleFactor));
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (rotationApplied) {
            view.setRotation(normalizeAngle(view.getRotation() + p.rotation));
        }
    }
    

    /**
     * Changes the pivot without making the view jump: it records where local (0,0) lands, sets the
     * new pivot, measures again, and subtracts the shift from the translation.
     */
    private static void moveAroundPivot(View view, float pivotX, float pivotY) {
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY)
            return;

        float[] position = {0, 0};
        view.getMatrix().mapPoints(position);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        float[] position2 = {0, 0};
        view.getMatrix().mapPoints(position2);
        float offsetX = position2[0] - position[0];
        float offsetY = position2[1] - position[1];
        view.setTranslationX(view.getTranslationX() - offsetX);
        view.setTranslationY(view.getTranslationY() - offsetY);
    }


    // Returns true when the touch lands on a transparent pixel of the view's drawing
    boolean isOnBitmap(View view, MotionEvent event)
    {
        int x = 0, y = 0;

        try {
            if(event.getAction() == MotionEvent.ACTION_MOVE && !active) return false;
            if(event.getAction() == MotionEvent.ACTION_UP && !active)
            {
                active = true;
                if(cachedBitmap != null)
                    cachedBitmap.recycle();
                return  false;
            }

            int location[] = new int[2];
            view.getLocationOnScreen(location);
            x = (int) (event.getRawX()-location[0]);
            y = (int) (event.getRawY()-location[1]);
            float angleInDegrees = view.getRotation();
            Matrix matrix = new Matrix();
            matrix.postRotate(-angleInDegrees);

            float[] destPoint = new float[2];
            float[] srcPoint = new float[]{x, y};
            matrix.mapPoints(destPoint, srcPoint);
            x = (int) destPoint[0];
            y = (int) destPoint[1];

            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                active = true;
                view.setDrawingCacheEnabled(true);
                cachedBitmap = Bitmap.createBitmap(view.getDrawingCache());
                // w / (w * scaleX) reduces to 1 / scaleX, so at scale 2 an offset of 100 becomes
                // bitmap pixel 50.
                x = (int) ( x * (cachedBitmap.getWidth() / (cachedBitmap.getWidth() * view.getScaleX())));
                y = (int) ( y * (cachedBitmap.getHeight() / (cachedBitmap.getHeight() * view.getScaleX())));

                view.setDrawingCacheEnabled(false);
            }

            if(x<0 || y<0 || x> cachedBitmap.getWidth() ||
                    y>cachedBitmap.getHeight())
            {
                return false;
            }

            // Only a pixel whose ARGB value is exactly 0 counts as a hit; on ACTION_DOWN that
            // result also becomes the active flag.
            boolean isOnPixel = cachedBitmap.getPixel(x, y) == 0;
            if(event.getAction() == MotionEvent.ACTION_DOWN)
                active = isOnPixel;

            return isOnPixel;

        }catch(Exception e)
        {
            // Any failure, such as no cached bitmap yet, counts as a miss, so the listener handles
            // the touch itself.
            return false;
        }
    }


    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // The detector sees every event, including ones passed through below, so its pointer
        // tracking never misses a down or up.
        multiTouchDetector.onTouchEvent(view, event);

        if(pixelTouchEnabled)
        {
            // Let touches on transparent pixels pass through
            if (isOnBitmap(view, event)) {
                return false;
            }
        }


        if (gestureDetector != null)
            gestureDetector.onTouchEvent(event);

        // With translation off, events are still consumed, but no dragging or TouchCallback
        // happens.
        if (!translationEnabled)
            return true;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (callback != null)
                    callback.onTouchDown(view);
                // Remember where we started (for dragging)
                lastX = event.getX();
                lastY = event.getY();
                // Save the ID of this pointer (for dragging)
                activePointerId = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Extract the index of the pointer that left the touch sensor
                int pointerIndex = (event.getAction() &
                        MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (event.getPointerId(pointerIndex)
                        == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // With two pointers, the remaining one is index 1 if index 0 left, and index 0
                    // otherwise.
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Find the index of the active pointer and fetch its position
                int pointerIndex =
                        event.findPointerIndex(activePointerId);
                if (pointerIndex == -1)
                    return true;


                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);

                if(multiTouchDetector.isInProgress())
                    return true;

                // lastX/lastY are not moved after ACTION_DOWN: event coordinates are relative to
                // the view, which follows the finger, so the offset from the first touch point is
                // the step still needed.
                float dx = x - lastX;
                float dy = y - lastY;
                translateView(view, dx, dy);

                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (callback != null)
                    callback.onTouchUp(view);
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
        }

        return true;
    }

    private class TransformParams {
        float deltaX;
        float deltaY;
        float scaleFactor;
        float rotation;
        float pivotX;
        float pivotY;
        float minScale;
        float maxScale;

    }

    private class ScaleListener extends MultiTouchDetector.SimpleGestureListener {
        private float startFocusX;
        private float startFocusY;
        private Vector2 startVector;

        public ScaleListener() {
            startVector = new Vector2();
        }

        @Override
        public boolean onGestureBegin(View view, MultiTouchDetector detector) {
            // Focus and finger vector at gesture start; every later update is measured against
            // these.
            startFocusX = detector.getFocusX();
            startFocusY = detector.getFocusY();
            startVector.set(detector.getDelta());
            return true;
        }

        @Override
        public boolean onGestureUpdate(View view, MultiTouchDetector detector) {
            TransformParams p = new TransformParams();

            // The span ratio is the current finger distance over the reference event's, e.g. 300 /
            // 200 = 1.5; the translation is the focus shift since the start, in local coordinates.
            p.scaleFactor = scaleEnabled ? detector.getSpanRatio() : 1.0f;
            p.rotation = rotationEnabled ? Vector2.angleBetween(startVector, detector.getDelta()) : 0.0f;
            p.deltaX = translationEnabled ? detector.getFocusX() - startFocusX : 0.0f;
            p.deltaY = translationEnabled ? detector.getFocusY() - startFocusY : 0.0f;
            p.pivotX = startFocusX;
            p.pivotY = startFocusY;
            p.minScale = minScale;
            p.maxScale = maxScale;

            applyTransform(view, p);
            // Returning false makes the detector keep its previous event as the reference for the
            // next update.
            return false;
        }
    }

    /**
     * Called from onTouch on ACTION_DOWN and ACTION_UP, only while translation is enabled.
     */
    public interface TouchCallback {
        void onTouchDown(View view);

        void onTouchUp(View view);
    }
}
