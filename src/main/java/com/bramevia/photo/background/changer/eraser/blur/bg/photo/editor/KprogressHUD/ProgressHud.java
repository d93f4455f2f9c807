/*
 * Wraps a Dialog that shows a centred, dimmed HUD with a content view, a label and a details line.
 * Builder-style setters store settings either in this object or in the HudDialog. The dialog reads
 * color, cornerRadius, dimAmount, max and progress only in its onCreate, which runs on its first
 * show, so these settings must be made before show to take effect. Label and content changes also
 * update a dialog that is already on screen. show can be delayed through a Handler, and dismiss
 * both hides the dialog and cancels a pending delayed show.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.KprogressHUD;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;

/**
 * Creates and configures the KProgressHUD.  Styles object animations, sizes, labels, backgrounds,
 * and behaviors of the object from this class.
 */
public class ProgressHud
{

    public static enum HudStyle
    {
        PIE_DETERMINATE, SPIN_DETERMINATE
    }

    /**
     * Read once in HudDialog.init and passed to a MaxListener content view; it stays 0 unless
     * assigned.
     */
    private int max;


    /**
     * Create a new ProgressHud object.
     * 
     * @param context application's context
     * @return an instance of the KProgressHUD.
     */
    public static ProgressHud create(Context context)
    {
        return new ProgressHud(context);
    }

    private Context context;
    private ProgressHud.HudDialog dialog;
    private int progress;
    private int color;
    private float cornerRadius;
    private float dimAmount;
    private boolean cancelable;
    private Handler handler;
    /**
     * When non-zero, show waits this many milliseconds before displaying; 0 shows at once.
     */
    private int delayMillis;
    /**
     * Set by dismiss, so a delayed show that fires afterwards does nothing.
     */
    private boolean dismissed;

    /**
     * Construct the KProgressHUD
     * 
     * @param context the context
     */
    public ProgressHud(Context context)
    {
        this.context = context;
        this.dialog = new HudDialog(context);
        this.dimAmount = 0f;
        this.color = context.getResources().getColor(R.color.kprogresshud_default_color);
        this.progress = 1;
        this.cornerRadius = 10f;
        this.cancelable = true;
        this.delayMillis = 0;
        this.dismissed = false;
        // Installs a SpinnerView as the default content, so a HUD shows a spinner even if setStyle
        // is never called again.
        setStyle(HudStyle.SPIN_DETERMINATE);
    }


    /**
     * Show the ProgressHUD
     * 
     * @return this instance
     */
    public ProgressHud show()
    {
        // A second call while the dialog is visible does nothing, so no extra delayed show is
        // queued.
        if (!this.isShowing())
        {
            this.dismissed = false;
            if (this.delayMillis == 0)
            {
                this.dialog.show();
            }
            else
            {
                this.handler = new Handler();
                // The posted runnable checks dismissed, so calling dismiss before the delay ends
                // keeps the dialog hidden.
                this.handler.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        if (dialog != null && !dismissed)
                        {
                            dialog.show();
                        }
                    }
                }, this.delayMillis);
            }
        }
        return this;
    }


    /**
     * Set amount to dim the background. Range is from 0 to 1, where 0
     * is no dim and 1 is full dim (i.e. 100% black). Values outside the range are ignored.
     * 
     * @param dimAmount the dim amount
     * @return this instance
     */
    public ProgressHud setDimAmount(float dimAmount)
    {
        // Only read in HudDialog.onCreate, so a change after the first show does not affect that
        // dialog.
        if (dimAmount >= 0f && dimAmount <= 1f)
        {
            this.dimAmount = dimAmount;
        }
        return this;
    }


    /**
     * Specify a style to apply to the ProgressHUD.  Only SPIN_DETERMINATE injects a view
     * (a SpinnerView).
     * 
     * @param style a HudStyle enum
     * @return An instance of the KProgressHUD so you can call show().
     */
    public ProgressHud setStyle(HudStyle style)
    {
        View view = null;
        // PIE_DETERMINATE leaves view null, which setView ignores, so the previous content view
        // stays. Each SPIN_DETERMINATE call builds a new SpinnerView that replaces the stored one.
        switch (style)
        {
            case SPIN_DETERMINATE:
                view = new SpinnerView(context);
                break;
        }
        this.dialog.setView(view);
        return this;
    }


    /**
     * Change the label during the progress.
     */
    public ProgressHud setLabel(String label)
    {
        // Before the dialog is created the text is only stored; init later shows it in the white
        // label color.
        this.dialog.setLabelText(label);
        return this;
    }


    /**
     * Is the ProgressHUD currently showing (on screen)?
     * 
     * @return {@code true} If {@code show()} was called and not {@code dismiss()}
     */
    public boolean isShowing()
    {
        return this.dialog != null && this.dialog.isShowing();
    }


    /**
     * Dismiss the KProgressHUD
     */
    public void dismiss()
    {
        this.dismissed = true;
        // dismissed is set even when nothing is showing yet, so a delayed show that is still
        // pending will not display the dialog.
        if (this.dialog != null && this.dialog.isShowing())
        {
            this.dialog.dismiss();
        }
        if (this.handler != null)
        {
            // A null token removes every pending callback and message on this handler, including
            // the delayed show.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }


    /**
     * Internal dialog which shows the HUD content on the screen.
     */
    private class HudDialog extends Dialog
    {
        /**
         * The views stay null until onCreate finds them. The text, color and content fields keep
         * the values set before that point so init can apply them.
         */
        private BackgroundLayout background;
        private FrameLayout container;
        private TextView labelView;
        private TextView detailsView;
        private ProgressListener progressListener;
        private MaxListener maxListener;
        private String labelText;
        private String detailsText;
        private View contentView;
        private int width;
        private int height;
        private int labelColor;
        private int detailsColor;


        HudDialog(Context context)
        {
            super(context);
            this.labelColor = Color.WHITE;
            this.detailsColor = Color.WHITE;
        }


        /**
         * Use a FrameLayout as container
         */
        private void init()
        {
            // Background
            this.background = (BackgroundLayout) this.findViewById(R.id.background);
            // setBaseColor must come before setCornerRadius, because setCornerRadius rebuilds the
            // drawable from the stored base color. The radius of 10 is in dp and is converted
            // there.
            this.background.setBaseColor(color);
            this.background.setCornerRadius(cornerRadius);
            // width is 0 unless assigned, so by default the layout keeps its own size. A non-zero
            // width and height are taken as dp.
            if (this.width != 0)
            {
                this.sizeBackground();
            }

            // FrameLayout
            this.container = (FrameLayout) this.findViewById(R.id.container);
            // Adds the content view that setView stored before the dialog existed; a null view
            // adds nothing.
            this.addContent(this.contentView);

            // Max
            if (this.maxListener != null)
            {
                // Runs only for a content view that implements MaxListener; SpinnerView does not,
                // so this step is skipped for the default style.
                this.maxListener.setMax(max);
            }

            // Progress
            if (this.progressListener != null)
            {
                // The int progress widens to float here; with SpinnerView, the default progress of
                // 1 gives an 83 ms frame delay.
                this.progressListener.setProgress(progress);
            }

            // Label
            this.labelView = (TextView) this.findViewById(R.id.label);
            // Reapplies text stored before creation; a null label hides the view, so a HUD without
            // setLabel shows no label.
            this.setLabelText(this.labelText, this.labelColor);

            // Details
            this.detailsView = (TextView) this.findViewById(R.id.details_label);
            // The details line stays hidden while detailsText is null.
            this.setDetails(this.detailsText, this.detailsColor);
        }


        /**
         * Resize the HUD if a size was specified.
         */
        private void sizeBackground()
        {
            ViewGroup.LayoutParams bParams = this.background.getLayoutParams();
            // Example: a width of 100 at density 2.0 becomes 200 pixels.
            bParams.width = DensityUtils.toPixels(width, getContext());
            bParams.height = DensityUtils.toPixels(height, getContext());
            this.background.setLayoutParams(bParams);
        }


        /**
         * Adds the content view
         * 
         * @param view the content view of the HUD
         */
        private void addContent(View view)
        {
            // Safety check
            if (view == null)
            {
                return;
            }

            // Add view
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The content keeps its wrapped size inside the container FrameLayout.
            this.container.addView(view, params);
        }


        /**
         * Sets an alternative child view for the HUD
         * 
         * @param view the custom view.
         */
        public void setView(View view)
        {
            // A null view is ignored and the previous content stays. Listener roles are taken from
            // the view's interfaces, and a listener set by an earlier view stays in place if the
            // new view lacks that interface.
            if (view != null)
            {
                // Remember listeners
                if (view instanceof MaxListener)
                {
                    this.maxListener = (MaxListener) view;
                }
                if (view instanceof ProgressListener)
                {
                    this.progressListener = (ProgressListener) view;
                }

                // Add custom view
                this.contentView = view;

                // Only if the view is already created, otherwise
                // it will be added at show()
                if (this.isShowing())
                {
                    // Replace the current content
                    this.container.removeAllViews();
                    // The container was cleared just above, so the new view replaces the old one
                    // instead of sitting beside it.
                    this.addContent(view);
                }
            }
        }


        /**
         * Set the label text for the HUD
         * 
         * @param label the label
         */
        public void setLabelText(String label)
        {
            // Leaves the color as it is; only the two-argument form also sets labelColor.
            this.labelText = label;
            if (this.labelView != null)
            {
                // A null label hides the label view instead of showing empty text.
                if (label != null)
                {
                    this.labelView.setText(label);
                    this.labelView.setVisibility(View.VISIBLE);
                }
                else
                {
                    this.labelView.setVisibility(View.GONE);
                }
            }
        }


        /**
         * Set the label text and color for the HUD
         * 
         * @param label the label
         * @param color the color
         */
        public void setLabelText(String label, int color)
        {
            this.labelText = label;
            this.labelColor = color;
            if (this.labelView != null)
            {
                if (label != null)
                {
                    this.labelView.setText(label);
                    this.labelView.setTextColor(color);
                    this.labelView.setVisibility(View.VISIBLE);
                }
                else
                {
                    this.labelView.setVisibility(View.GONE);
                }
            }
        }


        /**
         * Set the details label text and color for the HUD
         * 
         * @param label the details label
         * @param color the color
         */
        public void setDetails(String label, int color)
        {
            // Stores the text and color even before detailsView exists so that init can apply
            // them; a null label hides the line.
            this.detailsText = label;
            this.detailsColor = color;
            if (this.detailsView != null)
            {
                if (label != null)
                {
                    this.detailsView.setText(label);
                    this.detailsView.setTextColor(color);
                    this.detailsView.setVisibility(View.VISIBLE);
                }
                else
                {
                    this.detailsView.setVisibility(View.GONE);
                }
            }
        }


        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            // Set dialog and its view
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.kprogresshud_hud);

            // Set window params and background drawable
            Window window = this.getWindow();
            // A transparent window background means only the rounded BackgroundLayout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // FLAG_DIM_BEHIND is what makes dimAmount take effect; at the default of 0 nothing is
            // darkened.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            // Touches outside the HUD do not close it.
            this.setCanceledOnTouchOutside(false);

            // Layout init
            this.init();
        }
    }

}
