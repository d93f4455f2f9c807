package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class EraserView extends ImageView {
    public static boolean zoomAllowed;
    public static boolean previewEnabled;

    public interface UndoRedoListener {
        void onUndoState(boolean canUndo, int count);

        void onRedoState(boolean canRedo, int count);
    }

    public interface ActionListener {
        void onAction(int type);

        void onActionFinished(int type);
    }

    public EraserView(Context context) {
        super(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void setMODE(int mode) {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void setInteractive(boolean interactive) {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void setRadius(int radius) {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void setOffset(int offset) {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public int getOffset() {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void setThreshold(int threshold) {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void setShaderView(BrushPreviewView shaderView) {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void setScale(float scale) {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public boolean isBrushMode() {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void setBrushMode(boolean brushMode) {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void setInsideCut(boolean insideCut) {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void undo() {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void redo() {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void reset() {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public Bitmap getFinalBitmap() {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }

    public void setActionListener(ActionListener listener) {
        throw new UnsupportedOperationException("issue 5: EraserView");
    }
}
