/*
 * Keeps a LinearLayout's background as a filled rounded rectangle built from baseColor and
 * cornerRadius. Every constructor applies the default HUD color while the radius is still 0. After
 * that, setBaseColor and setCornerRadius each replace the drawable with one built from the stored
 * values.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.KprogressHUD;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;

/**
 * This class draws a rounded-corner rectangle shaped background for ProgressHud.
 */
public class BackgroundLayout extends LinearLayout
{

    private int baseColor;
    private float cornerRadius;


    public BackgroundLayout(final Context context)
    {
        super(context);
        init();
    }


    public BackgroundLayout(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BackgroundLayout(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }


    private void init()
    {
        int color = getContext().getResources().getColor(R.color.kprogresshud_default_color);
        // Uses the resource color directly and leaves baseColor at 0. cornerRadius is still 0 at
        // this point, so the corners start square.
        this.applyBackground(color, cornerRadius);
    }


    /**
     * Builds a new GradientDrawable on each call instead of changing the current one.
     * setBackground exists only from Jelly Bean on, so older releases use setBackgroundDrawable.
     */
    private void applyBackground(int color, float cornerRadius)
    {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(color);
        background.setCornerRadius(cornerRadius);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            setBackground(background);
        }
        else
        {
            setBackgroundDrawable(background);
        }
    }


    /**
     * Set base color of the rounded-corner rectangle.
     * 
     * @param baseColor Background color.
     */
    public void setBaseColor(int baseColor)
    {
        this.baseColor = baseColor;
        this.applyBackground(this.baseColor, cornerRadius);
    }


    /**
     * Set corner radius of the rounded-corner rectangle.
     * 
     * @param radius Corner radius in density-independent pixels.
     */
    public void setCornerRadius(final float radius)
    {
        // Reuses baseColor, which is 0 until setBaseColor runs, so setBaseColor must be called
        // first for the chosen color to survive. Example: 10 dp at density 2.0 stores 20 pixels.
        this.cornerRadius = DensityUtils.toPixels(radius, getContext());
        this.applyBackground(this.baseColor, cornerRadius);
    }

}
