package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends AppCompatActivity {
    public static RelativeLayout imageAddLayout;
    public static ViewGroup imageContainer;
    public static int screenWidth, screenHeight;
    public static Dialog doubleTapDialog;
    public static View firstToolPanel, secondToolPanel, thirdToolPanel, fourthToolPanel, fifthToolPanel;
    public static View firstToolButton, secondToolButton, thirdToolButton, fourthToolButton,
            fifthToolButton, sixthToolButton, seventhToolButton, eighthToolButton;
    public static TextView firstToolLabel, secondToolLabel, thirdToolLabel, fourthToolLabel,
            fifthToolLabel, sixthToolLabel;
    public static View firstOptionsBar, secondOptionsBar, thirdOptionsBar, fourthOptionsBar, fifthOptionsBar;
    public static int dotType;
    public static boolean dotsEnabled;
    public static SeekBar dotsSizeSeekBar, dotsIntensitySeekBar;
    public static View dotsLayout;
    public static StickerView stickerView, stickerViewB;
    public static RewardedVideoAd rewardedAd;

    public static void onBrushReleased() {
        throw new UnsupportedOperationException("issue 7: the dots brush");
    }

    /**
     * Copies everything the input holds into the output; neither stream is closed.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }
}
