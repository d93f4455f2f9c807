/*
 * A grid view that, once setExpanded(true) is called, measures to the full height of all its rows
 * instead of the height its parent offers.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    boolean expanded = false;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean getExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        if (getExpanded()) {
            // MEASURED_SIZE_MASK is the largest size a spec can carry, so AT_MOST lets the rows
            // take all the height they need, and copying it into the layout params keeps that
            // height; the flag is read only here, so a change shows at the next measure pass.
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,
                            MeasureSpec.AT_MOST));
            getLayoutParams().height = getMeasuredHeight();
        }
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
