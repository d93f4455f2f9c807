/*
 * Lets the user crop a picked photo in a CropImageView, then pads the result and hands it on to
 * the eraser screen. When launched with datafrom "startgallery", onCreate loads the photo passed
 * through LaunchPage.pickedBitmap. It also wires every button to one shared click listener, which
 * runs each action only after a press animation finishes. The Done action writes into the static
 * croppedBitmap, so later screens read the result from that field rather than from an intent.
 * ImagePermissions starts openGallery and saveCroppedImage once a permission result arrives, and
 * gallery results come back through onActivityResult.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.ImageCroper;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.KprogressHUD.ProgressHud;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.LaunchPage;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing.EraserActivity;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.isseiaoki.simplecropview.util.Utils;

import java.io.File;

public class ImageActivity extends AppCompatActivity {

    Button squareButton;
    Button freeButton;
    String dataFrom;
    private CropImageView cropView;
    private ImageButton backButton;
    /**
     * Static, so the cropped and padded bitmap outlives this activity and is read by class name;
     * it holds whatever the last Done step stored.
     */
    public static Bitmap croppedBitmap;
    public static Bitmap pickedBitmap;
    /**
     * Filled from the media store's DATA column in the request-code-1 result branch; it keeps its
     * old value if that lookup fails.
     */
    static String imagePath;
    ImageButton cancelButton;
    ImageButton doneButton;
    ImageButton rotateButton;
    private ProgressHud progressHud;

    /**
     * Returns a new ARGB_8888 bitmap half again as wide and tall as src, with src drawn in the
     * centre so an equal margin surrounds it. Example: a 200 by 100 source gives a 300 by 150
     * bitmap with src drawn at (50, 25). Integer division applies, so a 101-pixel width gives 151
     * and an offset of 25.
     */
    public Bitmap padBitmap(Bitmap src) {
        Bitmap bg = Bitmap.createBitmap((src.getWidth() / 2) + src.getWidth(), (src.getHeight() / 2) + src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cs = new Canvas(bg);
        cs.drawBitmap(src, (cs.getWidth() - src.getWidth()) / 2,
                (cs.getHeight() - src.getHeight()) / 2, null);

        return bg;

    }

    /**
     * Picks the picker by API level and tags it with the request code that onActivityResult uses
     * to choose how to read the returned intent: 10011 for ACTION_GET_CONTENT before KitKat, and
     * 10012 for ACTION_OPEN_DOCUMENT from KitKat on.
     */
    public void openGallery() {
        final Intent galleryIntent;
        int requestCode = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            galleryIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            requestCode = 10011;

        } else {

            galleryIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // CATEGORY_OPENABLE limits ACTION_OPEN_DOCUMENT to documents that can be opened as a
            // stream.
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            galleryIntent.setType("image/*");
            requestCode = 10012;
        }
        startActivityForResult(galleryIntent, requestCode);
    }

    public void saveCroppedImage() {
        // Hands the crop view the fixed cache location from outputUri, together with cropCallback
        // and saveCallback.
        cropView.startCrop(outputUri(), cropCallback, saveCallback);
    }

    public Uri outputUri() {
        // Always the same file named cropped in the app's cache directory, so every save targets
        // one path.
        return Uri.fromFile(new File(getCacheDir(), "cropped"));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For request code 1, shows the static pickedBitmap and looks up the file path of the
        // returned content. A null cursor throws, and the exception is only printed; an empty
        // cursor or a missing column leaves imagePath as it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri selectedImage = intent.getData();

            try {
                cropView.setImageBitmap(pickedBitmap);
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) imagePath = cursor.getString(columnIndex);
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The two picker codes need different handling. The pre-KitKat result passes its data URI
        // straight to the crop view, while the document result first goes through
        // Utils.ensureUriPermission with this activity and the intent.
        if (requestCode == 10011 && resultCode == RESULT_OK) {
            cropView.startLoad(intent.getData(), loadCallback);
        } else if (requestCode == 10012 && resultCode == RESULT_OK) {
            cropView.startLoad(Utils.ensureUriPermission(this, intent), loadCallback);
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }
    private final LoadCallback loadCallback = new LoadCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    private final CropCallback cropCallback = new CropCallback() {
        @Override
        public void onSuccess(Bitmap cropped) {

        }

        @Override
        public void onError(Throwable e) {
        }
    };

    private final SaveCallback saveCallback = new SaveCallback() {
        @Override
        public void onSuccess(Uri outputUri) {
        }

        @Override
        public void onError(Throwable e) {
        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the fade replaces the default closing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gallery_image);
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        // The crop frame starts in FREE mode.
        cropView.setCropMode(CropImageView.CropMode.FREE);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The launching intent must carry extras, and dataFrom is compared below without a null
        // check, so callers must pass a datafrom string.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("datafrom")) {
            this.dataFrom = extras.getString("datafrom");
        }

        // Only the startgallery launch preloads an image here, taken from LaunchPage's static
        // pickedBitmap.
        if (dataFrom.equals("startgallery")) {
            cropView.setImageBitmap(LaunchPage.pickedBitmap);

        }
        cancelButton = (ImageButton) findViewById(R.id.buttonCancle);
        cancelButton.setOnClickListener(buttonClickListener);
        rotateButton = (ImageButton) findViewById(R.id.buttonRotateRight);
        rotateButton.setOnClickListener(buttonClickListener);
        doneButton = (ImageButton) findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(buttonClickListener);
        squareButton = (Button) findViewById(R.id.buttonsquare);
        squareButton.setOnClickListener(buttonClickListener);
        freeButton = (Button) findViewById(R.id.buttonFree);
        freeButton.setOnClickListener(buttonClickListener);


    }
    /**
     * Every button first plays button_anim and does its real work in onAnimationEnd, so the action
     * fires only after the press feedback has run.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Animation anim;
            Animation.AnimationListener listener = null;
            switch (v.getId()) {
                case R.id.buttonCancle:
                    anim = AnimationUtils.loadAnimation(ImageActivity.this, R.anim.button_anim);
                    cancelButton.startAnimation(anim);
                    listener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            finish();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    };
                    break;
                case R.id.buttonRotateRight:

                    anim = AnimationUtils.loadAnimation(ImageActivity.this, R.anim.button_anim);
                    rotateButton.startAnimation(anim);
                    listener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    };
                    break;
                case R.id.buttonDone:
                    // The HUD is built before the animation starts so that onAnimationStart can
                    // show it. It dims the screen by half and is dismissed only on the
                    // startgallery path.
                    progressHud = ProgressHud.create(ImageActivity.this)
                            .setStyle(ProgressHud.HudStyle.SPIN_DETERMINATE)
                            .setLabel("Loading...").setDimAmount(0.5f);
                    anim = AnimationUtils.loadAnimation(ImageActivity.this, R.anim.button_anim);
                    doneButton.startAnimation(anim);
                    listener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            progressHud.show();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // A crop that fails, as with no image loaded, closes the HUD and
                            // leaves this screen open with no result and no next screen.
                            try {
                                croppedBitmap = cropView.getCroppedBitmap();
                                croppedBitmap = padBitmap(croppedBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressHud.dismiss();
                                return;
                            }
                            setResult(RESULT_OK);
                            // Only a startgallery launch moves on to EraserActivity, which is told
                            // its image came from startgallery; this activity is not finished
                            // here.
                            if (dataFrom.equals("startgallery")) {

                                Intent intent = new Intent(ImageActivity.this, EraserActivity.class);
                                intent.putExtra("imagefrom", "startgallery");
                                startActivity(intent);
                                progressHud.dismiss();
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    };
                    break;
                case R.id.buttonsquare:
                case R.id.buttonFree:
                    final CropImageView.CropMode mode = v.getId() == R.id.buttonsquare
                            ? CropImageView.CropMode.SQUARE : CropImageView.CropMode.FREE;
                    anim = AnimationUtils.loadAnimation(ImageActivity.this, R.anim.button_anim);
                    v.startAnimation(anim);
                    listener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            cropView.setCropMode(mode);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    };
                    break;
                default:
                    // The return is required, because anim would otherwise be read below on a path
                    // where it was never assigned.
                    return;

            }

            // Attaching the listener right after startAnimation still catches onAnimationStart,
            // because the animation only begins on the next drawn frame.
            anim.setAnimationListener(listener);
        }
    };

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All permission handling, including the follow-up gallery or save action, is delegated to
        // ImagePermissions.
        ImagePermissions.onResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
