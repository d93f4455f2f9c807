/*
 * Crops one image file in place. Started for result with the extras LaunchPage.openCropper sends:
 * "image-path" (the file), "aspectX"/"aspectY" (the frame's ratio; 0 leaves it free),
 * "outputX"/"outputY" (the saved size; 0 keeps the crop's own size) and "scale" (true: the crop is
 * scaled to cover that size and centred; false: it is centred unscaled). Done writes the file and
 * answers RESULT_OK with "image-path"; Cancel, back or an unreadable file answer RESULT_CANCELED.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

    private CropImageView cropView;
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image-path");
        int aspectX = intent.getIntExtra("aspectX", 0);
        int aspectY = intent.getIntExtra("aspectY", 0);
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        if (aspectX > 0 && aspectY > 0) cropView.setCustomRatio(aspectX, aspectY);
        findViewById(R.id.buttonCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        cropView.startLoad(Uri.fromFile(new File(imagePath)), new LoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                finish();
            }
        });
    }

    private void save() {
        Bitmap cropped = cropView.getCroppedBitmap();
        // Null until the image has loaded.
        if (cropped == null) return;
        Intent intent = getIntent();
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        if (outputX > 0 && outputY > 0) {
            float scale = intent.getBooleanExtra("scale", true)
                    ? Math.max((float) outputX / cropped.getWidth(), (float) outputY / cropped.getHeight()) : 1;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((outputX - cropped.getWidth() * scale) / 2, (outputY - cropped.getHeight() * scale) / 2);
            Bitmap sized = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.ARGB_8888);
            new Canvas(sized).drawBitmap(cropped, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            cropped = sized;
        }
        try {
            FileOutputStream out = new FileOutputStream(imagePath);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
