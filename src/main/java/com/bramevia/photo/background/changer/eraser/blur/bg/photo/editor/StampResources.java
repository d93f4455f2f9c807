package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

/**
 * Stamp images of the dots brush, grouped by dot type in the ranges BrushView picks from.
 */
public class StampResources {
    public static int[] drawableIds = {
            // dot type 0
            R.drawable.stamp_00, R.drawable.stamp_01, R.drawable.stamp_02, R.drawable.stamp_03,
            // dot type 1
            R.drawable.stamp_04, R.drawable.stamp_05, R.drawable.stamp_06,
            // dot type 2
            R.drawable.stamp_07, R.drawable.stamp_08, R.drawable.stamp_09, R.drawable.stamp_10,
            // dot type 3
            R.drawable.stamp_11, R.drawable.stamp_12, R.drawable.stamp_13, R.drawable.stamp_14,
            // dot type 5
            R.drawable.stamp_15, R.drawable.stamp_16, R.drawable.stamp_17,
            // dot type 4
            R.drawable.stamp_18, R.drawable.stamp_19, R.drawable.stamp_20, R.drawable.stamp_21,
            R.drawable.stamp_22, R.drawable.stamp_23,
            // dot type 6
            R.drawable.stamp_24, R.drawable.stamp_25, R.drawable.stamp_26, R.drawable.stamp_27,
            R.drawable.stamp_28, R.drawable.stamp_29,
            // dot type 7
            R.drawable.stamp_30, R.drawable.stamp_31, R.drawable.stamp_32, R.drawable.stamp_33,
            R.drawable.stamp_34,
            // dot type 8
            R.drawable.stamp_35, R.drawable.stamp_36, R.drawable.stamp_37, R.drawable.stamp_38,
            R.drawable.stamp_39, R.drawable.stamp_40,
            // dot type 9
            R.drawable.stamp_41, R.drawable.stamp_42, R.drawable.stamp_43, R.drawable.stamp_44,
            R.drawable.stamp_45, R.drawable.stamp_46, R.drawable.stamp_47,
            // dot type 10
            R.drawable.stamp_48, R.drawable.stamp_49, R.drawable.stamp_50,
            // dot type 11
            R.drawable.stamp_51, R.drawable.stamp_52, R.drawable.stamp_53,
            // dot type 12
            R.drawable.stamp_54, R.drawable.stamp_55,
            // dot type 13
            R.drawable.stamp_56, R.drawable.stamp_57, R.drawable.stamp_58, R.drawable.stamp_59,
            R.drawable.stamp_60, R.drawable.stamp_61,
            // dot type 14
            R.drawable.stamp_62,
            // dot type 15
            R.drawable.stamp_63,
            // picked by no dot type
            R.drawable.stamp_64, R.drawable.stamp_65};
}
