/*
 * Keeps the chosen number in one field. The field is filled from the stored int or the XML default
 * before the dialog opens, then copied into a freshly built bar and label each time the dialog is
 * shown. It is written back and persisted only when the dialog closes positively and the change
 * listener accepts the bar's position. While the dialog is open the label follows the bar but
 * nothing is stored, so a cancel leaves both the field and the stored int untouched.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Asks for a number with a SeekBar in its dialog and persists it as an int under its key.
 */
public class SeekBarDialogPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

    /** The bar's top: the engine's count starts at 25 and follows the number chosen here. */
    private static final int MAX_COUNT = 25;

    private int value;
    private SeekBar seekBar;
    private TextView valueText;

    public SeekBarDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // If the default attribute is missing, the default reads as 0.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the current field value, 0 on first use, is the fallback if nothing is
        // stored yet. Otherwise the XML default is taken and kept only in memory until a positive
        // close persists a value.
        value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        valueText = new TextView(getContext());
        valueText.setGravity(Gravity.CENTER_HORIZONTAL);
        valueText.setTextSize(20);
        layout.addView(valueText);
        seekBar = new SeekBar(getContext());
        // The bar's range is 0 to 25, and the bar clamps anything higher. For example, a stored 30
        // shows as 25, and pressing OK then saves 25.
        seekBar.setMax(MAX_COUNT);
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar);
        return layout;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        seekBar.setProgress(value);
        valueText.setText(String.valueOf(value));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // The bar's position, not the field, is what gets offered to the listener and saved.
        int progress = seekBar.getProgress();
        if (positiveResult && callChangeListener(progress)) {
            value = progress;
            persistInt(value);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        valueText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
