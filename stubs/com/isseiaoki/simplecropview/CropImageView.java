/* Stand-in for SimpleCropView's CropImageView: a small working crop view written from this app's calls. */
package com.isseiaoki.simplecropview;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Shows a bitmap fitted into the view (centred, aspect kept) under a crop frame the user can drag
 * (inside it) or resize (near a corner). The frame is kept in image pixels, so the crop is exact;
 * touches are mapped through the scale and offset worked out from the view size.
 */
public class CropImageView extends ImageView {

    public enum CropMode { FREE, SQUARE, CUSTOM }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Longest side startLoad decodes to (power-of-two subsampling), so big photos fit in memory. */
    private static final int MAX_LOAD_SIDE = 2048;
    private static final int TOUCH_NONE = -2, TOUCH_MOVE = -1; // 0..3: corner being dragged (bit 0 right, bit 1 bottom)

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix drawMatrix = new Matrix();
    private final RectF frame = new RectF();      // crop frame in image pixels
    private final RectF startFrame = new RectF(); // frame when the current drag began
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private float customRatio = 1;               // width / height of the frame in CUSTOM mode
    private float scale, offsetX, offsetY;       // view = offset + image * scale; scale 0 until laid out
    private int touchMode = TOUCH_NONE;
    private float downX, downY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadePaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(dp(2));
        handlePaint.setColor(Color.WHITE);
    }

    /** Shows bm and resets the frame to the whole image (the largest centred one of the fixed ratio). */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        touchMode = TOUCH_NONE;
        resetFrame();
        computeLayout();
        invalidate();
    }

    /** SQUARE and CUSTOM turn the frame into the largest centred one of their ratio; FREE keeps it. */
    public void setCropMode(CropMode mode) {
        cropMode = mode == null ? CropMode.FREE : mode;
        if (cropMode != CropMode.FREE) resetFrame();
        invalidate();
    }

    /** CUSTOM mode with the frame's width to height fixed at ratioX to ratioY. */
    public void setCustomRatio(int ratioX, int ratioY) {
        customRatio = (float) ratioX / ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /** Replaces the bitmap by a rotated copy and resets the frame. */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null || degrees == null) return;
        Matrix m = new Matrix();
        m.postRotate(degrees.getValue());
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    /** The part of the full-resolution bitmap inside the frame, or null without a bitmap. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || frame.isEmpty()) return null;
        int bw = bitmap.getWidth(), bh = bitmap.getHeight();
        float ratio = ratio();
        int w = clamp(Math.round(frame.width()), 1, bw);
        int h = clamp(Math.round(ratio > 0 ? w / ratio : frame.height()), 1, bh);
        int l = clamp(Math.round(frame.left), 0, bw - w);
        int t = clamp(Math.round(frame.top), 0, bh - h);
        return Bitmap.createBitmap(bitmap, l, t, w, h);
    }

    /** Decodes uri on a worker thread, then on the main thread shows it and reports to callback. */
    public void startLoad(final Uri uri, final LoadCallback callback) {
        final ContentResolver resolver = getContext().getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap loaded = decode(resolver, uri);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setImageBitmap(loaded);
                            if (callback != null) callback.onSuccess();
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onError(e);
                        }
                    });
                }
            }
        }, "CropImageView-load").start();
    }

    /**
     * Crops now and hands the result to cropCallback, then writes it to saveUri (JPEG if the path
     * ends in .jpg/.jpeg, else PNG) on a worker thread and reports to saveCallback on the main
     * thread. If there is nothing to crop, both callbacks get the error.
     */
    public void startCrop(final Uri saveUri, CropCallback cropCallback, final SaveCallback saveCallback) {
        final Bitmap cropped;
        try {
            cropped = getCroppedBitmap();
            if (cropped == null) throw new IllegalStateException("No image to crop");
        } catch (Throwable e) {
            if (cropCallback != null) cropCallback.onError(e);
            if (saveCallback != null) saveCallback.onError(e);
            return;
        }
        if (cropCallback != null) cropCallback.onSuccess(cropped);
        final ContentResolver resolver = getContext().getContentResolver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                try {
                    save(resolver, saveUri, cropped);
                } catch (Throwable e) {
                    error = e;
                }
                final Throwable result = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (saveCallback == null) return;
                        if (result == null) saveCallback.onSuccess(saveUri);
                        else saveCallback.onError(result);
                    }
                });
            }
        }, "CropImageView-save").start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || scale <= 0) return;
        drawMatrix.setScale(scale, scale);
        drawMatrix.postTranslate(offsetX, offsetY);
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
        float il = offsetX, it = offsetY;
        float ir = offsetX + bitmap.getWidth() * scale, ib = offsetY + bitmap.getHeight() * scale;
        float fl = viewX(frame.left), ft = viewY(frame.top), fr = viewX(frame.right), fb = viewY(frame.bottom);
        canvas.drawRect(il, it, ir, ft, shadePaint);
        canvas.drawRect(il, fb, ir, ib, shadePaint);
        canvas.drawRect(il, ft, fl, fb, shadePaint);
        canvas.drawRect(fr, ft, ir, fb, shadePaint);
        canvas.drawRect(fl, ft, fr, fb, borderPaint);
        float r = dp(5);
        canvas.drawCircle(fl, ft, r, handlePaint);
        canvas.drawCircle(fr, ft, r, handlePaint);
        canvas.drawCircle(fl, fb, r, handlePaint);
        canvas.drawCircle(fr, fb, r, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (bitmap == null || scale <= 0 || !isEnabled()) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = hitTest(e.getX(), e.getY());
                if (touchMode == TOUCH_NONE) return false;
                downX = e.getX();
                downY = e.getY();
                startFrame.set(frame);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (touchMode == TOUCH_NONE) return false;
                drag((e.getX() - downX) / scale, (e.getY() - downY) / scale);
                if (e.getActionMasked() == MotionEvent.ACTION_UP) endTouch();
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (touchMode == TOUCH_NONE) return false;
                endTouch();
                return true;
            default:
                return touchMode != TOUCH_NONE;
        }
    }

    private void endTouch() {
        touchMode = TOUCH_NONE;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
    }

    /** A corner (nearest one within reach) resizes; elsewhere inside the frame moves it. */
    private int hitTest(float x, float y) {
        float fl = viewX(frame.left), ft = viewY(frame.top), fr = viewX(frame.right), fb = viewY(frame.bottom);
        float reach = Math.min(dp(24), Math.min(fr - fl, fb - ft) / 3);
        float best = reach * reach;
        int hit = TOUCH_NONE;
        for (int i = 0; i < 4; i++) {
            float dx = x - ((i & 1) != 0 ? fr : fl), dy = y - ((i & 2) != 0 ? fb : ft);
            if (dx * dx + dy * dy <= best) {
                best = dx * dx + dy * dy;
                hit = i;
            }
        }
        if (hit != TOUCH_NONE) return hit;
        return x >= fl && x <= fr && y >= ft && y <= fb ? TOUCH_MOVE : TOUCH_NONE;
    }

    /** Applies the drag so far (dx, dy in image pixels) to the frame the drag started from. */
    private void drag(float dx, float dy) {
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        if (touchMode == TOUCH_MOVE) {
            float w = startFrame.width(), h = startFrame.height();
            float l = clamp(startFrame.left + dx, 0, bw - w), t = clamp(startFrame.top + dy, 0, bh - h);
            frame.set(l, t, l + w, t + h);
            return;
        }
        boolean right = (touchMode & 1) != 0, bottom = (touchMode & 2) != 0;
        float ax = right ? startFrame.left : startFrame.right;  // the opposite corner stays put
        float ay = bottom ? startFrame.top : startFrame.bottom;
        float maxW = right ? bw - ax : ax, maxH = bottom ? bh - ay : ay;
        float minSide = dp(32) / scale;
        float w = startFrame.width() + (right ? dx : -dx);
        float h = startFrame.height() + (bottom ? dy : -dy);
        float ratio = ratio();
        if (ratio > 0) {
            float max = Math.min(maxW, maxH * ratio);
            w = clamp((w + h * ratio) / 2, Math.min(minSide, max), max);
            h = w / ratio;
        } else {
            w = clamp(w, Math.min(minSide, maxW), maxW);
            h = clamp(h, Math.min(minSide, maxH), maxH);
        }
        float l = right ? ax : ax - w, t = bottom ? ay : ay - h;
        frame.set(l, t, l + w, t + h);
    }

    private void resetFrame() {
        if (bitmap == null) {
            frame.setEmpty();
            return;
        }
        float w = bitmap.getWidth(), h = bitmap.getHeight(), ratio = ratio();
        float fw = ratio > 0 ? Math.min(w, h * ratio) : w, fh = ratio > 0 ? fw / ratio : h;
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
    }

    /** The frame's fixed width to height, or 0 in FREE mode. */
    private float ratio() {
        return cropMode == CropMode.SQUARE ? 1 : cropMode == CropMode.CUSTOM ? customRatio : 0;
    }

    private void computeLayout() {
        float aw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ah = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || aw <= 0 || ah <= 0) {
            scale = 0;
            return;
        }
        scale = Math.min(aw / bitmap.getWidth(), ah / bitmap.getHeight());
        offsetX = getPaddingLeft() + (aw - bitmap.getWidth() * scale) / 2;
        offsetY = getPaddingTop() + (ah - bitmap.getHeight() * scale) / 2;
    }

    private float viewX(float imageX) {
        return offsetX + imageX * scale;
    }

    private float viewY(float imageY) {
        return offsetY + imageY * scale;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri) throws IOException {
        if (uri == null) throw new IOException("No image Uri");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        read(resolver, uri, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_LOAD_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap decoded = read(resolver, uri, options);
        if (decoded == null) throw new IOException("Cannot decode " + uri);
        return decoded;
    }

    private static Bitmap read(ContentResolver resolver, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static void save(ContentResolver resolver, Uri uri, Bitmap bm) throws IOException {
        if (uri == null) throw new IOException("No save Uri");
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.US);
        Bitmap.CompressFormat format = path.endsWith(".jpg") || path.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        OutputStream out = resolver.openOutputStream(uri);
        if (out == null) throw new IOException("Cannot open " + uri);
        try {
            if (!bm.compress(format, 100, out)) throw new IOException("Cannot encode the crop");
        } finally {
            out.close();
        }
    }
}
