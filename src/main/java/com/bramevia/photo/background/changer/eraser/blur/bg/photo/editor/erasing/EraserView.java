/*
 * The cutting canvas of EraserActivity: it draws its own copy of the image 1:1 at 0,0 and edits
 * it under the finger in one of five modes (0 zoom: no edits, 1 erase, 2 auto, 3 lasso, 4 restore).
 * The brush point sits offset pixels above the finger; radius and offset are screen pixels and are
 * divided by the zoom of the parent (setScale), so the brush keeps its size on screen. Every
 * committed edit is kept as a small record; undo rebuilds the image from the untouched original by
 * replaying the records still done, so no copies of the image are stored.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

public class EraserView extends ImageView {
    /**
     * Follows the magnifier check box; while it is false no loupe is shown.
     */
    public static boolean zoomAllowed;
    /**
     * True while a finger edits with the magnifier allowed; BrushPreviewView draws only then.
     */
    public static boolean previewEnabled;

    public interface UndoRedoListener {
        void onUndoState(boolean canUndo, int count);

        void onRedoState(boolean canRedo, int count);
    }

    /**
     * onAction(0) when a finger starts editing, onAction(1) when it lifts; onActionFinished(5)
     * when a lasso path is closed and waits for setInsideCut to choose the side.
     */
    public interface ActionListener {
        void onAction(int type);

        void onActionFinished(int type);
    }

    /**
     * One committed edit: a brush stroke (mode 1 or 4) through points, an auto removal (mode 2) at
     * points[0] with threshold, or a lasso cut (mode 3) of path's inside or outside.
     */
    private static class Edit {
        int mode;
        float radius;
        boolean square;
        int threshold;
        ArrayList<PointF> points = new ArrayList<>();
        Path path;
        boolean inside;
    }

    private Bitmap bitmap, original;
    private Rect bounds;
    private int mode = 1;
    private boolean interactive = true;
    private int radius = 25, offset = 0, threshold = 25;
    private float scale = 1;
    private boolean brushMode;
    private BrushPreviewView shaderView;
    private UndoRedoListener undoRedoListener;
    private ActionListener actionListener;

    private final ArrayList<Edit> done = new ArrayList<>();
    private final ArrayList<Edit> undone = new ArrayList<>();
    private Edit stroke;
    private Path lassoPath;
    private boolean lassoClosed;
    private boolean touching;
    private float brushX, brushY;

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint copyPaint = new Paint();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint loupeStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraserView(Context context) {
        super(context);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.RED);
        loupeStrokePaint.setStyle(Paint.Style.STROKE);
        loupeStrokePaint.setColor(Color.RED);
        loupeStrokePaint.setStrokeWidth(3);
    }

    /**
     * Keeps a copy to edit and an untouched original; the caller may recycle its bitmap.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
        original = bm.copy(Bitmap.Config.ARGB_8888, false);
        bounds = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        done.clear();
        undone.clear();
        requestLayout();
        invalidate();
    }

    public void setMODE(int mode) {
        this.mode = mode;
        lassoPath = null;
        lassoClosed = false;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setShaderView(BrushPreviewView shaderView) {
        this.shaderView = shaderView;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public boolean isBrushMode() {
        return brushMode;
    }

    public void setBrushMode(boolean brushMode) {
        this.brushMode = brushMode;
    }

    /**
     * Cuts the closed lasso path's inside (true) or outside (false) and commits it.
     */
    public void setInsideCut(boolean insideCut) {
        if (lassoClosed) {
            Edit edit = new Edit();
            edit.mode = 3;
            edit.path = lassoPath;
            edit.inside = insideCut;
            apply(edit);
            commit(edit);
            lassoPath = null;
            lassoClosed = false;
            invalidate();
        }
    }

    public void undo() {
        if (!done.isEmpty()) {
            undone.add(done.remove(done.size() - 1));
            new Canvas(bitmap).drawBitmap(original, 0, 0, copyPaint);
            for (Edit edit : done)
                apply(edit);
            invalidate();
        }
        notifyHistory();
    }

    public void redo() {
        if (!undone.isEmpty()) {
            Edit edit = undone.remove(undone.size() - 1);
            apply(edit);
            done.add(edit);
            invalidate();
        }
        notifyHistory();
    }

    public void reset() {
        new Canvas(bitmap).drawBitmap(original, 0, 0, copyPaint);
        done.clear();
        undone.clear();
        lassoPath = null;
        lassoClosed = false;
        invalidate();
        notifyHistory();
    }

    /**
     * The edited image cut to the bounds of its non-transparent pixels, or null if none is left.
     */
    public Bitmap getFinalBitmap() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (pixels[y * w + x] >>> 24 != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = y;
                }
            }
        }
        if (right < 0)
            return null;
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        undoRedoListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        else
            setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null)
            return;
        canvas.drawBitmap(bitmap, null, bounds, null);
        outlinePaint.setStrokeWidth(2 / scale);
        if (lassoPath != null) {
            canvas.drawPath(lassoPath, outlinePaint);
        } else if (touching) {
            float r = radius / scale;
            if (brushMode)
                canvas.drawRect(brushX - r, brushY - r, brushX + r, brushY + r, outlinePaint);
            else
                canvas.drawCircle(brushX, brushY, r, outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!interactive || bitmap == null || mode == 0)
            return false;
        brushX = event.getX();
        brushY = event.getY() - offset / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                previewEnabled = zoomAllowed;
                if (actionListener != null)
                    actionListener.onAction(0);
                if (mode == 1 || mode == 4) {
                    stroke = new Edit();
                    stroke.mode = mode;
                    stroke.radius = radius / scale;
                    stroke.square = brushMode;
                    addStrokePoint();
                } else if (mode == 3) {
                    lassoPath = new Path();
                    lassoPath.moveTo(brushX, brushY);
                    lassoClosed = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null)
                    addStrokePoint();
                else if (lassoPath != null && !lassoClosed)
                    lassoPath.lineTo(brushX, brushY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                previewEnabled = false;
                if (stroke != null) {
                    commit(stroke);
                    stroke = null;
                } else if (mode == 2) {
                    Edit edit = new Edit();
                    edit.mode = 2;
                    edit.threshold = threshold;
                    edit.points.add(new PointF(brushX, brushY));
                    if (apply(edit))
                        commit(edit);
                } else if (lassoPath != null && !lassoClosed) {
                    lassoPath.close();
                    lassoClosed = true;
                    if (actionListener != null)
                        actionListener.onActionFinished(5);
                }
                if (actionListener != null)
                    actionListener.onAction(1);
                break;
        }
        updateLoupe();
        invalidate();
        return true;
    }

    private void addStrokePoint() {
        PointF point = new PointF(brushX, brushY);
        PointF last = stroke.points.isEmpty() ? null : stroke.points.get(stroke.points.size() - 1);
        stroke.points.add(point);
        stamp(new Canvas(bitmap), stroke, last, point);
    }

    /**
     * Stamps the brush from one point to the next, a third of the radius apart (at the first
     * point only when from is null); replaying a stroke makes the same calls.
     */
    private void stamp(Canvas canvas, Edit edit, PointF from, PointF to) {
        Paint paint = edit.mode == 4 ? restorePaint : clearPaint;
        int steps = from == null ? 1
                : (int) Math.ceil(Math.hypot(to.x - from.x, to.y - from.y) / Math.max(1, edit.radius / 3));
        for (int i = 1; i <= steps; i++) {
            float x = from == null ? to.x : from.x + (to.x - from.x) * i / steps;
            float y = from == null ? to.y : from.y + (to.y - from.y) * i / steps;
            if (edit.square)
                canvas.drawRect(x - edit.radius, y - edit.radius, x + edit.radius, y + edit.radius, paint);
            else
                canvas.drawCircle(x, y, edit.radius, paint);
        }
    }

    /**
     * Applies an edit to the bitmap; false when it changed nothing (auto on a transparent point).
     */
    private boolean apply(Edit edit) {
        Canvas canvas = new Canvas(bitmap);
        if (edit.mode == 2)
            return autoErase((int) edit.points.get(0).x, (int) edit.points.get(0).y, edit.threshold);
        if (edit.mode == 3) {
            Path path = new Path(edit.path);
            if (!edit.inside)
                path.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(path, clearPaint);
            return true;
        }
        PointF last = null;
        for (PointF point : edit.points) {
            stamp(canvas, edit, last, point);
            last = point;
        }
        return true;
    }

    /**
     * Clears the 4-connected region around (x, y) whose colour differs from the colour there by at
     * most tolerance in each of red, green and blue.
     */
    private boolean autoErase(int x, int y, int tolerance) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h)
            return false;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int seed = pixels[y * w + x];
        if (Color.alpha(seed) == 0)
            return false;
        int[] stack = new int[w * h];
        int size = 0;
        stack[size++] = y * w + x;
        pixels[y * w + x] = 0;
        while (size > 0) {
            int i = stack[--size];
            int px = i % w, py = i / w;
            for (int k = 0; k < 4; k++) {
                int nx = px + (k == 0 ? 1 : k == 1 ? -1 : 0);
                int ny = py + (k == 2 ? 1 : k == 3 ? -1 : 0);
                if (nx < 0 || ny < 0 || nx >= w || ny >= h)
                    continue;
                int j = ny * w + nx;
                int c = pixels[j];
                if (Color.alpha(c) != 0
                        && Math.abs(Color.red(c) - Color.red(seed)) <= tolerance
                        && Math.abs(Color.green(c) - Color.green(seed)) <= tolerance
                        && Math.abs(Color.blue(c) - Color.blue(seed)) <= tolerance) {
                    pixels[j] = 0;
                    stack[size++] = j;
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return true;
    }

    private void commit(Edit edit) {
        done.add(edit);
        undone.clear();
        notifyHistory();
    }

    private void notifyHistory() {
        if (undoRedoListener != null) {
            undoRedoListener.onUndoState(!done.isEmpty(), done.size());
            undoRedoListener.onRedoState(!undone.isEmpty(), undone.size());
        }
    }

    /**
     * Shows the image around the brush point in the loupe, at the zoom it has on screen; the loupe
     * sits in the corner away from the brush.
     */
    private void updateLoupe() {
        if (shaderView == null)
            return;
        boolean alignLeft = brushX > bitmap.getWidth() / 2f;
        Matrix matrix = new Matrix();
        matrix.setTranslate(-brushX, -brushY);
        matrix.postScale(scale, scale);
        matrix.postTranslate(alignLeft ? shaderView.previewRadius
                : shaderView.screenWidth - shaderView.previewRadius, shaderView.previewRadius);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        shaderView.configure(paint, loupeStrokePaint, radius, false, alignLeft, brushMode);
    }
}
