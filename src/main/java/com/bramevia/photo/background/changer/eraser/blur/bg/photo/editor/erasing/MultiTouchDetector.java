/*
 * Tracks a primary and a secondary pointer across a multi-touch sequence and reports begin, update
 * and end to a GestureListener. Each event of an active gesture runs through updateState, which
 * compares it with the stored previousEvent. It computes the vector from primary to secondary, the
 * midpoint focus and the summed pressures; span lengths and their ratio are computed lazily on
 * request. A pointer arriving or leaving ends the current gesture and begins a new one with a
 * re-chosen pair. ACTION_DOWN clears all state, and obtained MotionEvent copies are recycled when
 * replaced or reset.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing;

import android.view.MotionEvent;
import android.view.View;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.i.Vector2;

public class MultiTouchDetector {

    private final MultiTouchDetector.GestureListener listener;
    private boolean inProgress;
    private int primaryPointerId;
    private int secondaryPointerId;
    /**
     * Decides which pointer stays primary when a new one arrives: true keeps the old primary,
     * false keeps the old secondary.
     */
    private boolean primaryIsFirst;

    private MotionEvent previousEvent;
    private MotionEvent startEvent;

    /**
     * Set when a tracked pointer is missing from an event; every event is then ignored until the
     * next ACTION_DOWN clears it.
     */
    private boolean ignoring;
    private float focusX;
    private float focusY;

    private float prevSpan;
    private float startSpan;
    private float spanRatio;
    private Vector2 delta = new Vector2();
    private float startDeltaX;
    private float startDeltaY;
    private float prevDeltaX;
    private float prevDeltaY;
    private float startPressure, prevPressure;

    MultiTouchDetector(MultiTouchDetector.GestureListener listener) {
        this.listener = listener;
    }

    /**
     * skipId is a pointer id converted to an index, skipIndex is already an index. With
     * indices 0, 1, 2, skipId's pointer at index 0 and skipIndex 1, it returns 2; it returns -1
     * when none is left.
     */
    private int findOtherPointer(MotionEvent event, int skipId, int skipIndex) {
        int pointerCount = event.getPointerCount();
        int skipIdIndex = event.findPointerIndex(skipId);
        for (int i = 0; i < pointerCount; ++i) {
            if (i != skipIndex && i != skipIdIndex)
                return i;
        }
        return -1;
    }

    private void updateState(View view, MotionEvent event) {
        // The caller must have set previousEvent; spans and ratio are marked -1 so the getters
        // recompute them for this event.
        if (startEvent != null)
            startEvent.recycle();

        startEvent = MotionEvent.obtain(event);
        startSpan = -1.0f;
        prevSpan = -1.0f;
        spanRatio = -1.0f;
        delta.set(0.0f, 0.0f);

        MotionEvent prev = previousEvent;
        int pIdx0 = prev.findPointerIndex(primaryPointerId);
        int pIdx1 = prev.findPointerIndex(secondaryPointerId);
        int cIdx0 = event.findPointerIndex(primaryPointerId);
        int cIdx1 = event.findPointerIndex(secondaryPointerId);
        // If either tracked pointer is absent from the previous or current event, the gesture ends
        // and the rest of the sequence is ignored.
        if (pIdx0 < 0 || pIdx1 < 0 || cIdx0 < 0 || cIdx1 < 0) {
            ignoring = true;
            if (inProgress)
                listener.onGestureEnd(view, this);
            return;
        }
        float px0 = prev.getX(pIdx0);
        float py0 = prev.getY(pIdx0);
        float px1 = prev.getX(pIdx1);
        float py1 = prev.getY(pIdx1);

        float cx0 = event.getX(cIdx0);
        float cy0 = event.getY(cIdx0);
        float cx1 = event.getX(cIdx1);
        float cy1 = event.getY(cIdx1);

        // delta points from primary to secondary; startDeltaX/Y hold the same current values for
        // the lazy span, while prevDeltaX/Y hold the previous event's.
        delta.set(cx1 - cx0, cy1 - cy0);
        prevDeltaX = px1 - px0;
        prevDeltaY = py1 - py0;

        startDeltaX = cx1 - cx0;
        startDeltaY = cy1 - cy0;


        // Focus is the midpoint, e.g. fingers at (100,0) and (300,0) give (200,0).
        focusX = cx0 + 0.5f * startDeltaX;
        focusY = cy0 + 0.5f * startDeltaY;


        // Combined pressure of both fingers now and in the previous event, compared in
        // onTouchEvent.
        startPressure = event.getPressure(cIdx0) + event.getPressure(cIdx1);
        prevPressure = prev.getPressure(pIdx0) + prev.getPressure(pIdx1);

    }

    /**
     * Recycles both stored copies, since MotionEvent.obtain hands out pooled objects that must be
     * returned; primaryIsFirst is left unchanged.
     */
    private void reset() {
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        if (startEvent != null) {
            startEvent.recycle();
            startEvent = null;
        }
        inProgress = false;
        primaryPointerId = MotionEvent.INVALID_POINTER_ID;
        secondaryPointerId = MotionEvent.INVALID_POINTER_ID;
        ignoring = false;
    }

    private float getStartSpan() {
        // -1 works as the unset marker because a length is never negative.
        if (startSpan == -1)
            startSpan = (float) Math.sqrt(startDeltaX * startDeltaX + startDeltaY * startDeltaY);
        return startSpan;
    }

    private float getPrevSpan() {
        if (prevSpan == -1)
            prevSpan = (float) Math.sqrt(prevDeltaX * prevDeltaX + prevDeltaY * prevDeltaY);
        return prevSpan;
    }


    boolean isInProgress() {
        return inProgress;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();

        // Each new touch sequence starts from a clean state, which also clears ignoring.
        if (action == MotionEvent.ACTION_DOWN)
            reset();

        if (ignoring)
            return false;

        if (inProgress) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_MOVE:
                    updateState(view, event);


                    // The gesture is only applied with tool 1 and enough pressure
                    if(EraserActivity.currentTool == 1)
                    {
                        // Updates are sent only for tool 1, and are skipped when pressure falls to
                        // 67% or less of the previous event's, e.g. 0.6 after 1.0. A skip or a
                        // false return keeps previousEvent as the reference; with any other tool,
                        // no update is sent but previousEvent still advances.
                        if(startPressure/prevPressure <= 0.67f)
                            break;

                        if (!listener.onGestureUpdate(view, this))
                            break;
                    }

                    previousEvent.recycle();
                    previousEvent = MotionEvent.obtain(event);
                    break;

                case MotionEvent.ACTION_POINTER_DOWN: {
                    // A further pointer ends the gesture and starts a new one: the new pointer
                    // becomes secondary and primaryIsFirst picks its partner, falling back to any
                    // other pointer if that one is gone or is the new pointer.
                    listener.onGestureEnd(view, this);
                    int oldPrimaryId = primaryPointerId;
                    int oldSecondaryId = secondaryPointerId;
                    reset();
                    previousEvent = MotionEvent.obtain(event);
                    primaryPointerId = primaryIsFirst ? oldPrimaryId : oldSecondaryId;
                    secondaryPointerId = event.getPointerId(event.getActionIndex());
                    primaryIsFirst = false;
                    if (event.findPointerIndex(primaryPointerId) < 0 || primaryPointerId == secondaryPointerId) {
                        primaryPointerId = event.getPointerId(findOtherPointer(event, secondaryPointerId, -1));
                    }
                    updateState(view, event);
                    inProgress = listener.onGestureBegin(view, this);
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    int pointerCount = event.getPointerCount();
                    int indexPointerUp = event.getActionIndex();
                    int idPointerUp = event.getPointerId(indexPointerUp);
                    boolean restart = false;
                    // With two pointers or fewer, lifting one leaves a single finger, so the
                    // gesture ends; otherwise the lifted pointer is swapped for another remaining
                    // one and a new gesture begins.
                    if (pointerCount <= 2) {
                        restart = true;
                    } else {
                        if (idPointerUp == primaryPointerId) {
                            int otherIndex = findOtherPointer(event, secondaryPointerId, indexPointerUp);
                            if (otherIndex < 0)
                                restart = true;
                            else {
                                listener.onGestureEnd(view, this);
                                primaryPointerId = event.getPointerId(otherIndex);
                                primaryIsFirst = true;
                                previousEvent.recycle();
                                previousEvent = MotionEvent.obtain(event);
                                updateState(view, event);
                                inProgress = listener.onGestureBegin(view, this);
                            }
                        } else if (idPointerUp == secondaryPointerId) {
                            int otherIndex = findOtherPointer(event, primaryPointerId, indexPointerUp);
                            if (otherIndex < 0)
                                restart = true;
                            else {
                                listener.onGestureEnd(view, this);
                                secondaryPointerId = event.getPointerId(otherIndex);
                                primaryIsFirst = false;
                                previousEvent.recycle();
                                previousEvent = MotionEvent.obtain(event);
                                updateState(view, event);
                                inProgress = listener.onGestureBegin(view, this);
                            }
                        }

                        previousEvent.recycle();
                        previousEvent = MotionEvent.obtain(event);
                        updateState(view, event);
                    }
                    if (restart) {
                        updateState(view, event);
                        // The focus moves to the remaining finger before onGestureEnd so the
                        // listener sees that position; after the reset, that finger becomes
                        // primary for a later second finger.
                        int pid = (idPointerUp == primaryPointerId) ? secondaryPointerId : primaryPointerId;
                        int pIndex = event.findPointerIndex(pid);
                        focusX = event.getX(pIndex);
                        focusY = event.getY(pIndex);
                        listener.onGestureEnd(view, this);
                        reset();
                        primaryPointerId = pid;
                        primaryIsFirst = true;
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL:
                    // Cancel tells the listener the gesture ended; a plain ACTION_UP only resets.
                    listener.onGestureEnd(view, this);
                    reset();
                    break;

                case MotionEvent.ACTION_UP:
                    reset();
                    break;
            }

            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // First finger down is remembered as primary; nothing is reported until a second
                // finger arrives.
                primaryPointerId = event.getPointerId(0);
                primaryIsFirst = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (previousEvent != null)
                    previousEvent.recycle();
                previousEvent = MotionEvent.obtain(event);

                int newIndex = event.getActionIndex();
                // If the primary is gone or sits at the new pointer's index, another pointer takes
                // its place.
                int primaryIndex = event.findPointerIndex(primaryPointerId);
                secondaryPointerId = event.getPointerId(newIndex);
                if (primaryIndex < 0 || primaryIndex == newIndex) {
                    primaryPointerId = event.getPointerId(findOtherPointer(event, secondaryPointerId, -1));
                }
                primaryIsFirst = false;

                updateState(view, event);
                // The gesture counts as in progress only if the listener accepts it.
                inProgress = listener.onGestureBegin(view, this);
                break;
            case MotionEvent.ACTION_UP:
                reset();
                break;
        }

        return true;
    }

    float getFocusX() {
        return focusX;
    }

    float getFocusY() {
        return focusY;
    }

    /**
     * Returns the detector's own Vector2, which the next updateState overwrites.
     */
    Vector2 getDelta() {
        return delta;
    }

    float getSpanRatio() {
        // Cached until the next updateState; fingers 300 px apart now and 200 px apart in the
        // previous event give 1.5.
        if (spanRatio == -1)
            spanRatio = getStartSpan() / getPrevSpan();
        return spanRatio;
    }

    public interface GestureListener {
        boolean onGestureBegin(View view, MultiTouchDetector detector);

        boolean onGestureUpdate(View view, MultiTouchDetector detector);

        void onGestureEnd(View view, MultiTouchDetector detector);
    }

    /**
     * Default listener: accepts every gesture, returns false from updates so the detector keeps
     * its previous event, and does nothing on end.
     */
    public static class SimpleGestureListener implements GestureListener {
        @Override
        public boolean onGestureBegin(View view, MultiTouchDetector detector) {
            return true;
        }

        @Override
        public boolean onGestureUpdate(View view, MultiTouchDetector detector) {
            return false;
        }

        @Override
        public void onGestureEnd(View view, MultiTouchDetector detector) {
        }
    }
}
