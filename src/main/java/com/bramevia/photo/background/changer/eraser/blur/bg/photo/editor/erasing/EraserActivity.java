/*
 * Runs the background-cutting screen: it takes the bitmap left in ImageActivity.croppedBitmap,
 * waits for the parent layout to be measured, then on a worker thread fits that image and centers
 * it on a transparent canvas the size of the layout. Once loading ends it builds an EraserView
 * with a red-tinted preview ImageView beneath it. The tool buttons switch the view's mode (0 zoom,
 * 1 erase, 2 auto, 3 lasso, 4 restore) and show the seek bars, hint dialogs and undo/redo row that
 * fit that tool, while the seek bars pass offset, radius and threshold into the view. Much state
 * sits in static fields (originalBitmap, shader, resultBitmap, currentTool, brushSize, hint flags)
 * for other classes to read. The required order is layout measured, then loadImage, then
 * initEraserView; until that chain finishes, every click except back only shows a warning toast.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.ImageCroper.ImageActivity;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.KprogressHUD.ProgressHud;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.LaunchPage;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.MainActivity;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.R;

/**
 * Acts as the click listener for every tool, undo/redo, cut-side and Done control; onClick
 * dispatches on the clicked view's id.
 */
public class EraserActivity extends Activity implements OnClickListener {

	/**
	 * Root editing area: its measured size fixes canvasWidth/canvasHeight, and its current height
	 * is used for vertical centering in loadImage and buildPreviewBitmap.
	 */
	RelativeLayout mainParentLayout;
	private RelativeLayout mainLayout, radiusLayout;
	public static RelativeLayout headerLayout;

	private ImageButton undoButton, redoButton, upButton, eraseButton,
            autoButton;
	private ImageButton backButton, resetButton, zoomButton;
	private Button lassoButton;
	private ImageButton brushButton,restoreButton;
	private LinearLayout doneButton,offsetLayout,lassoCutLayout;
	private LinearLayout autoButtonLayout, eraseButtonLayout,restoreButtonLayout,
						 lassoButtonLayout;
	private Animation slideUpAnimation, slideDownAnimation;
	private RelativeLayout undoLayout, redoLayout, upButtonsLayout, seekContainerLayout,
			downButtonsLayout, insideCutLayout, outsideCutLayout, downLayout;

	private TextView headerText,descriptionText,undoText,redoText,radiusText;

	/**
	 * Starts as the cropped image from ImageActivity, is replaced in loadImage by a canvas-sized
	 * copy with the image centered, and is recycled at the end of initEraserView after the view
	 * and preview have been built from it.
	 */
	private Bitmap importedBitmap = null;
	/**
	 * Parallel arrays indexed 0 auto, 1 erase, 2 restore, 3 lasso, 4 zoom; selectTool walks
	 * buttonLayouts and buttonTexts with the same index to set the selected and unselected styles.
	 */
	private View buttonLayouts[] = new View[5];
	private View[] buttonHighlightLayouts = new View[5];
	private View buttonTexts[] = new View[5];
	private SeekBar offsetSeekBar, radiusSeekBar, thresholdSeekBar, autoOffsetSeekBar, lassoOffsetSeekBar;
	private SeekBar brushSizeSeekBar;
	/**
	 * Stays null until initEraserView runs after a successful import; the seek bar listeners and
	 * onClick test for null before using it.
	 */
	private EraserView eraserView;
	/**
	 * Set by selectTool: 0 for the erase, auto, lasso and restore tools, 1 for zoom.
	 */
	public static int currentTool;
	// background image view
	private ImageView backgroundImage, previewImage;
	private BrushPreviewView shaderView;
	private CheckBox autoCheckBox;
	ImageView autoHintCloseImage, eraseHintCloseImage;

	/**
	 * Shared with other screens: originalBitmap is the fitted image before centering,
	 * backgroundBitmap is loaded from R.drawable.tbg once layout is done, and resultBitmap
	 * receives eraserView.getFinalBitmap() when Done is pressed.
	 */
	public static Bitmap originalBitmap, backgroundBitmap, resultBitmap;
    /**
     * Repeat-tiled shader built in buildPreviewBitmap from the centered original, scaled to
     * screenWidth by maxHeight.
     */
    public static BitmapShader shader;

	// Dimensions
	public static int imageWidth, imageHeight;
	/**
	 * Set to 2 in onCreate; nothing else in this class reads it.
	 */
	public static int stage = 1;

	private ProgressHud progressHud;
	public final String preferenceName = "MyPreference";
    /**
     * Written only by BrushSizeListener; keeps 10 until the user drags that seek bar, because its
     * initial progress is set before the listener is attached.
     */
    public static int brushSize = 10;

	/**
	 * saved turns true when Done is pressed; checkedState follows the auto check box once it
	 * changes.
	 */
	public static boolean saved = false, checkedState;

	/**
	 * Written on the loading thread and read in the progress dialog's dismiss listener to choose
	 * between leaving the screen and building the eraser view.
	 */
	private boolean importFailedFlag = false;
	/**
	 * Fitting limits for imported images: screenWidth is the display width in pixels, maxHeight
	 * the display height minus 120 dp.
	 */
	private int screenWidth, maxHeight;
	private TableRow undoRedoRow,thresholdSeekLayout;

	public static RelativeLayout autoHintLayout, eraseHintLayout;
	/**
	 * Set to 1 when the user closes the matching hint overlay; because they are static, a closed
	 * hint stays hidden in later selectTool calls while the process lives.
	 */
	public static int autoHintClosed, eraseHintClosed;
	private ImageButton helpButton;
    /**
     * Only records the URI passed to loadImage; the pixels always come from importedBitmap.
     */
    public Uri imageUri;
    SharedPreferences sharedPrefs;
	SharedPreferences prefs;
	/**
	 * Measured width and height of mainParentLayout, captured once in the global layout listener
	 * and used as the size of every canvas bitmap built here.
	 */
	int canvasWidth;
	int canvasHeight;
    /**
     * Static so other classes can reach the zoom tool's container.
     */
    public static LinearLayout zoomButtonLayout;
    private RelativeLayout offsetSeekBarLayout;

	/**
	 * Function to bind views
	 */
	private void bindViews() {
		// Every view looked up here must be in activity_eraser, because the listeners and casts
		// below fail on a missing id.
		offsetSeekBarLayout = (RelativeLayout) findViewById(R.id.offset_seekbar_lay);
		seekContainerLayout = (RelativeLayout) findViewById(R.id.rel_seek_container);
		autoButtonLayout = (LinearLayout) findViewById(R.id.auto_btn_rel);
		eraseButtonLayout = (LinearLayout) findViewById(R.id.erase_btn_rel);
        restoreButtonLayout = (LinearLayout) findViewById(R.id.restore_btn_rel);
		lassoButtonLayout = (LinearLayout) findViewById(R.id.lasso_btn_rel);
		zoomButtonLayout = (LinearLayout) findViewById(R.id.zoom_btn_rel);
		headerText=(TextView)findViewById(R.id.headertext);
		descriptionText=(TextView)findViewById(R.id.txt_desc);
		mainLayout = (RelativeLayout) findViewById(R.id.main_rel);
		thresholdSeekLayout = (TableRow) findViewById(R.id.lay_threshold_seek);

		undoRedoRow = (TableRow) findViewById(R.id.erse_und_red);
		offsetLayout = (LinearLayout) findViewById(R.id.lay_offset_seek);
		lassoCutLayout = (LinearLayout) findViewById(R.id.lay_lasso_cut);
		insideCutLayout = (RelativeLayout) findViewById(R.id.inside_cut_lay);
		outsideCutLayout = (RelativeLayout) findViewById(R.id.outside_cut_lay);
		undoButton = (ImageButton) findViewById(R.id.btn_undo);
		redoButton = (ImageButton) findViewById(R.id.btn_redo);
		resetButton = (ImageButton) findViewById(R.id.btn_reset);
		undoLayout = (RelativeLayout) findViewById(R.id.lay_undo);
		redoLayout = (RelativeLayout) findViewById(R.id.lay_redo);
		radiusLayout = (RelativeLayout) findViewById(R.id.radius_lay);
		upButton = (ImageButton) findViewById(R.id.btn_up);
		upButtonsLayout = (RelativeLayout) findViewById(R.id.rel_up_btns);
		downButtonsLayout = (RelativeLayout) findViewById(R.id.rel_down_btns);
		downLayout = (RelativeLayout) findViewById(R.id.rel_down);
		autoButton = (ImageButton) findViewById(R.id.auto_btn);
		eraseButton = (ImageButton) findViewById(R.id.erase_btn);
		restoreButton = (ImageButton)findViewById(R.id.restore_btn);
		lassoButton = (Button) findViewById(R.id.lasso_btn);
		zoomButton = (ImageButton) findViewById(R.id.zoom_btn);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		doneButton = (LinearLayout) findViewById(R.id.btn_done);
		brushButton = (ImageButton) findViewById(R.id.btn_brush);
        backgroundImage = (ImageView) findViewById(R.id.tbg_img);
		undoText=(TextView)findViewById(R.id.txt_undo);
		redoText=(TextView)findViewById(R.id.txt_redo);


		upButton.setOnClickListener(this);
		downLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		undoButton.setOnClickListener(this);
		redoButton.setOnClickListener(this);
		redoLayout.setOnClickListener(this);
		undoLayout.setOnClickListener(this);

		// Undo and redo start disabled; the UndoRedoListener set in initEraserView turns them on
		// when the view reports history.
		undoButton.setEnabled(false);
		redoButton.setEnabled(false);
		redoLayout.setEnabled(false);
		undoLayout.setEnabled(false);
		doneButton.setOnClickListener(this);

		eraseButton.setOnClickListener(this);
		eraseButtonLayout.setOnClickListener(this);
        zoomButtonLayout.setOnClickListener(this);
        restoreButtonLayout.setOnClickListener(this);
        autoButton.setOnClickListener(this);
        autoButtonLayout.setOnClickListener(this);
		lassoButton.setOnClickListener(this);
		lassoButtonLayout.setOnClickListener(this);
		brushButton.setOnClickListener(this);
		restoreButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
		insideCutLayout.setOnClickListener(this);
		outsideCutLayout.setOnClickListener(this);

		// Container ids that selectTool compares against its id argument, in the fixed order 0
		// auto, 1 erase, 2 restore, 3 lasso, 4 zoom.
		buttonLayouts[0] = findViewById(R.id.auto_btn_lay);
		buttonLayouts[1] = findViewById(R.id.erase_btn_lay);
        buttonLayouts[2] = findViewById(R.id.restore_btn_lay);
		buttonLayouts[3] = findViewById(R.id.lasso_btn_lay);
        buttonLayouts[4] = findViewById(R.id.zoom_btn_lay);


		buttonTexts[0] = findViewById(R.id.auto_btn_txt);
		buttonTexts[1] = findViewById(R.id.erase_btn_txt);
        buttonTexts[2] = findViewById(R.id.restore_btn_txt);
		buttonTexts[3] = findViewById(R.id.lasso_btn_txt);
		buttonTexts[4] = findViewById(R.id.zoom_btn_txt);

		buttonHighlightLayouts[0] = findViewById(R.id.auto_btn_lay1);
		buttonHighlightLayouts[1] = findViewById(R.id.erase_btn_lay1);
        buttonHighlightLayouts[2] = findViewById(R.id.restore_btn_lay1);
		buttonHighlightLayouts[3] = findViewById(R.id.lasso_btn_lay1);
        buttonHighlightLayouts[4] = findViewById(R.id.zoom_btn_lay1);


		offsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar);
		autoOffsetSeekBar = (SeekBar) findViewById(R.id.offset_seekbar1);
		// Progress 150 is the center of the offset range and maps to an offset of 0 through the
		// listener below.
		autoOffsetSeekBar.setProgress(150);
		lassoOffsetSeekBar = (SeekBar)findViewById(R.id.offset_seekbar2);
		// One listener shared by the three offset seek bars, so moving any of them sets the same
		// EraserView offset.
		SeekBar.OnSeekBarChangeListener offsetSeekListener = new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				if (eraserView != null) {
					// Progress is centered on 150: progress 200 gives offset 50, progress 100
					// gives offset -50.
					eraserView.setOffset(progress - 150);
					eraserView.invalidate();
				}
			}
		};
		offsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
		autoOffsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
        lassoOffsetSeekBar.setOnSeekBarChangeListener(offsetSeekListener);
		radiusSeekBar = (SeekBar) findViewById(R.id.radius_seekbar);
		radiusSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
						if (eraserView != null) {
							// Adds 2 so the radius is never below 2: progress 0 gives radius 2,
							// progress 25 gives 27.
							eraserView.setRadius(progress + 2);
							eraserView.invalidate();
						}
					}
				});

		thresholdSeekBar = (SeekBar) findViewById(R.id.threshold_seekbar);
		thresholdSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Threshold is applied only when the drag ends, as progress + 10 (progress
						// 15 gives 25); programmatic setProgress calls never reach this callback.
						if (eraserView != null) {
							eraserView.setThreshold(seekBar.getProgress() + 10);
						}

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

					}
				});

		resetButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The reset runs on the UI thread through runOnUiThread; the worker thread only
				// posts it and then sleeps 500 ms before ending.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									eraserView.reset();
								}
							});
							Thread.sleep(500);

						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}

				});
				thread.start();
			}
		});

	}

	/**
	 * Function to load image
	 * 
	 * @param selectedImageUri
	 */
	private void loadImage(Uri selectedImageUri) {
        // Only records the URI; the image processed below is importedBitmap, which onCreate filled
        // from ImageActivity.croppedBitmap.
        imageUri = selectedImageUri;

		// Cleared before each load so an earlier failure does not carry over to this attempt.
		importFailedFlag = false;

		// The dialog cannot be cancelled, and its dismissal drives the next step through the
		// dismiss listener set after the thread starts.
		final ProgressDialog progress = ProgressDialog.show(this, "",
                getResources().getString(
                R.string.importing_image), true);
		progress.setCancelable(false);
		// Scaling and canvas drawing run off the UI thread; the result is handed back through the
		// fields importedBitmap, originalBitmap and importFailedFlag.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The image is rescaled when it is wider than screenWidth, taller than maxHeight,
				// or smaller in both dimensions; an image that matches one limit exactly and fits
				// the other is kept as it is. If importedBitmap is null, the first width call
				// throws and the Exception branch marks the import as failed.
				try {
					// resize bitmap for mobile display
					if ((importedBitmap.getWidth() > screenWidth)
							|| (importedBitmap.getHeight() > maxHeight)
							|| (importedBitmap.getWidth() < screenWidth && importedBitmap
									.getHeight() < maxHeight))
						importedBitmap = BitmapUtils
								.scaleBitmap(importedBitmap,
                                        screenWidth, maxHeight);
					if (importedBitmap == null)
						importFailedFlag = true;
					else if (importedBitmap != null) {
						// A mutable copy of the fitted image is kept in the static originalBitmap
						// before importedBitmap is replaced by the canvas-sized version.
						originalBitmap = importedBitmap.copy(importedBitmap.getConfig(), true);
						imageWidth = importedBitmap.getWidth();
						imageHeight = importedBitmap.getHeight();
						// The new bitmap has the measured layout size and keeps the source's pixel
						// config, so the drawn image sits inside a transparent frame.
						Bitmap centeredImage = Bitmap.createBitmap(canvasWidth, canvasHeight, importedBitmap.getConfig());
						Canvas canvas = new Canvas(centeredImage);
						canvas.drawColor(Color.TRANSPARENT);
						// Centers the image: canvasWidth 1080 with a 900-wide image gives x = 90;
						// vertical centering uses the parent's current height, not canvasHeight.
						canvas.drawBitmap(importedBitmap, (canvasWidth-importedBitmap.getWidth())/2,
                                (mainParentLayout.getHeight() - importedBitmap.getHeight())/2, null);
						importedBitmap = centeredImage;
					}

					// A failure before this point skips the sleep and sets the flag in a catch
					// block; every path ends in dismiss, which runs the listener.
					Thread.sleep(100);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					importFailedFlag = true;
					progress.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					importFailedFlag = true;
					progress.dismiss();
				}
				progress.dismiss();
			}
		});
		thread.start();

		// Work that must wait for the loading thread lives here, because the dialog is dismissed
		// only when that thread finishes.
		progress.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// On failure, a toast is shown, this screen closes, and LaunchPage opens with
				// NO_HISTORY so it is not kept on the back stack.
				if (importFailedFlag) {
					Toast.makeText(
                            EraserActivity.this,
                            getResources().getString(
									R.string.import_error),
									Toast.LENGTH_SHORT).show();
					finish();
					Intent intent=new Intent(getApplicationContext(),LaunchPage.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					startActivity(intent);
				} else {
					// Runs on the UI thread once importedBitmap holds the canvas-sized image.
					initEraserView();
				}
			}
		});

	}

	/**
	 * Function to display/hide up buttons layout
	 * 
	 * @param visible
	 */
	private void setUpButtonsVisible(boolean visible) {
		// Returns early when the up row is already in the requested state, so repeated calls do
		// not register listeners again.
		if (visible) {
			if (upButtonsLayout.getVisibility() == View.VISIBLE)
				return;
			upButtonsLayout.setVisibility(View.VISIBLE);
			// The down row is hidden only when the slide-up animation ends, so both rows are
			// visible while it plays.
			slideUpAnimation
					.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							downButtonsLayout.setVisibility(View.INVISIBLE);
						}
					});
			upButtonsLayout.startAnimation(slideUpAnimation);
		} else {
			if (upButtonsLayout.getVisibility() != View.VISIBLE)
				return;
			// The down row reappears when the slide-down animation starts, and the up row is
			// removed from layout (GONE) when it ends.
			slideDownAnimation
					.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							downButtonsLayout.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							upButtonsLayout.setVisibility(View.GONE);
						}
					});
			upButtonsLayout.startAnimation(slideDownAnimation);
		}
	}
    /**
     * Shows the erase tool's animated hint dialog unless the preference "show_dialog1" in
     * MyPreference has been set to false.
     */
    private void showBrushHint(){
        sharedPrefs = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

        if (sharedPrefs.getBoolean("show_dialog1", true)) {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_gif);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = (ImageView) dialog.findViewById(R.id.zommgifim2);
            // The ImageView's background in custom_dialog_gif must be an AnimationDrawable, or
            // this cast throws.
            AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
            animation.start();

            final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.checkds);

            View oKButton = dialog.findViewById(R.id.ok);
            oKButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor;
                    // A ticked box stores false so the dialog is not shown on later erase
                    // selections; an unticked box stores true again.
                    if (checkBox.isChecked()) {
                        editor = sharedPrefs.edit();
                        editor.putBoolean("show_dialog1", false);
                        editor.commit();
                    } else {
                        editor = sharedPrefs.edit();
                        editor.putBoolean("show_dialog1", true);
                        editor.commit();
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        sharedPrefs.edit().commit();

    }
    /**
     * Same flow as showBrushHint for the auto tool, using the key "auto_giffimage" and layout
     * custom_dialog_gif_auto.
     */
    private void showAutoHint(){
        sharedPrefs = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

        if (sharedPrefs.getBoolean("auto_giffimage", true)) {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_gif_auto);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = (ImageView) dialog.findViewById(R.id.zommgifim2);
            AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
            animation.start();

            final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.checkds);

            View oKButton = dialog.findViewById(R.id.ok);
            oKButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor;
                    if (checkBox.isChecked()) {
                        editor = sharedPrefs.edit();
                        editor.putBoolean("auto_giffimage", false);
                        editor.commit();
                    } else {
                        editor = sharedPrefs.edit();
                        editor.putBoolean("auto_giffimage", true);
                        editor.commit();
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        sharedPrefs.edit().commit();

    }
    /**
     * Same flow as showBrushHint for the zoom tool, using the key "zoom_dialog" and layout
     * custom_dialog_gif_zoom.
     */
    private void showZoomHint(){
        sharedPrefs = getSharedPreferences(preferenceName, Context.MODE_PRIVATE);

        if (sharedPrefs.getBoolean("zoom_dialog", true)) {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_gif_zoom);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = (ImageView) dialog.findViewById(R.id.zommgifim2);
            AnimationDrawable animation = (AnimationDrawable) imageView.getBackground();
            animation.start();

            final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.checkds);

            View oKButton = dialog.findViewById(R.id.ok);
            oKButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor;
                    if (checkBox.isChecked()) {
                        editor = sharedPrefs.edit();
                        editor.putBoolean("zoom_dialog", false);
                        editor.commit();
                    } else {
                        editor = sharedPrefs.edit();
                        editor.putBoolean("zoom_dialog", true);
                        editor.commit();
                    }
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
        sharedPrefs.edit().commit();

    }
	/**
	 * Function to initialize the EraserView
	 */
    private void initEraserView() {


        // Called once the import has succeeded; it builds the editing views from the canvas-sized
        // importedBitmap and must run before that bitmap is recycled.
        eraserView = new EraserView(this);
        eraserView.setBackgroundColor(Color.TRANSPARENT);
        previewImage = new ImageView(this);
        eraserView.setImageBitmap(importedBitmap);
        // buildPreviewBitmap reads importedBitmap's config and the static originalBitmap, so this
        // call must come before the recycle further down.
        previewImage.setImageBitmap(buildPreviewBitmap(importedBitmap));
        // Starts in auto mode (2) and highlights the auto tool, which also shows the auto hint
        // dialog.
        eraserView.setMODE(2);
        selectTool(R.id.auto_btn_lay);
        eraserView.setInteractive(true);
        mainLayout.setOnTouchListener(null);
        // Setting the seek bars first may fire their listeners (offset 0, radius 27); the explicit
        // setRadius(25) and setOffset(0) that follow set the final values.
        offsetSeekBar.setProgress(150);
        radiusSeekBar.setProgress(25);
        thresholdSeekBar.setProgress(15);
        eraserView.setRadius(25);
        eraserView.setOffset(0);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.main_rel_parent);
        // The brush preview overlay fills the whole parent layout and is handed to the eraser view
        // to draw on.
        shaderView = new BrushPreviewView(this);
        shaderView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        rl.addView(shaderView);
        eraserView.setShaderView(shaderView);
        mainLayout.setScaleX(1);
        mainLayout.setScaleY(1);
        mainLayout.setTranslationX(0);
        mainLayout.setTranslationY(0);
        // Clears earlier children and resets scale and translation, then stacks the preview under
        // the eraser view; the preview stays hidden until the restore tool is chosen.
        mainLayout.removeAllViews();
        mainLayout.addView(previewImage);
        mainLayout.addView(eraserView);
        eraserView.invalidate();
        previewImage.setVisibility(View.GONE);

        // EraserView may report history changes off the UI thread, so updateUndoRedo posts its
        // widget changes through runOnUiThread.
        eraserView.setUndoRedoListener(new EraserView.UndoRedoListener() {

            @Override
            public void onUndoState(boolean canUndo, final int countUndo) {
                if (canUndo)
                    updateUndoRedo(undoText, countUndo, undoButton, R.drawable.ic_undo,
                            canUndo);
                else
                    updateUndoRedo(undoText, countUndo, undoButton, R.drawable.ic_undo_1,
                            canUndo);
            }

            @Override
            public void onRedoState(boolean canRedo, final int countRedo) {
                if (canRedo)
                    updateUndoRedo(redoText, countRedo, redoButton, R.drawable.ic_redo,
                            canRedo);
                else
                    updateUndoRedo(redoText, countRedo, redoButton, R.drawable.ic_redo_1,
                            canRedo);
            }
        });


        // From here on importedBitmap must not be drawn or copied; later work uses originalBitmap,
        // the shader or the view's own state.
        importedBitmap.recycle();
        eraserView.setActionListener(new EraserView.ActionListener() {

            @Override
            public void onAction(final int type) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Action types 0 and 1 both bring back the seek bar container.
                        if (type == 0) {
                            seekContainerLayout.setVisibility(View.VISIBLE);

                        }
                        if (type == 1) {
                            seekContainerLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onActionFinished(final int type) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Finishing action type 5 hides the offset seek bar row; choosing a tool
                        // other than zoom, or a cut side, makes it visible again.
                        if (type == 5) {
                            offsetSeekBarLayout.setVisibility(View.GONE);
                        }

                    }
                });
            }
        });
    }

    /**
     * Builds the restore preview from originalBitmap and sets the static shader as a side effect;
     * the bm argument supplies only the pixel config.
     */
    public Bitmap buildPreviewBitmap(Bitmap bm){
        Paint rectPaint = new Paint();
        rectPaint.setColor(EraserActivity.this.getResources().getColor(R.color.red1));
        // Alpha 80 of 255, about 31% opacity, so the image shows through the red tint.
        rectPaint.setAlpha(80);
        Bitmap previewFrameBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, bm.getConfig());
        Canvas c = new Canvas(previewFrameBitmap);
        c.drawColor(Color.TRANSPARENT);
        // Uses the same centering as loadImage, so the preview lines up pixel for pixel with the
        // eraser view's image.
        c.drawBitmap(originalBitmap, ((canvasWidth - originalBitmap.getWidth())/2),
                ((mainParentLayout.getHeight() - originalBitmap.getHeight())/2), null);
        // Tints the image's bounding box; the right edge is the parent width minus the left
        // margin, e.g. 1080 - 90 = 990 for a 900-wide image.
        c.drawRect((canvasWidth - originalBitmap.getWidth())/2,
                ((mainParentLayout.getHeight() - originalBitmap.getHeight())/2 ),
                mainParentLayout.getWidth() - (canvasWidth - originalBitmap.getWidth())/2,
                mainParentLayout.getHeight() - (mainParentLayout.getHeight() - originalBitmap.getHeight())/2,
                rectPaint);

        // A second, untinted centered copy is built so the shader samples the original pixels
        // without the red overlay.
        Bitmap shaderBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, importedBitmap.getConfig());
        Canvas shaderCanvas = new Canvas(shaderBitmap);
        shaderCanvas.drawColor(Color.TRANSPARENT);
        shaderCanvas.drawBitmap(originalBitmap, ((canvasWidth - originalBitmap.getWidth())/2),
                ((mainParentLayout.getHeight() - originalBitmap.getHeight())/2), null);
        // Both the shader source and the returned preview are scaled to screenWidth by maxHeight
        // before use.
        shader = new BitmapShader(BitmapUtils.scaleBitmap(shaderBitmap, screenWidth, maxHeight), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        previewFrameBitmap = BitmapUtils.scaleBitmap(previewFrameBitmap, screenWidth, maxHeight);

        return previewFrameBitmap;
    }
	/**
	 * method to select particular tool mode
	 * 
	 * @param id
	 */
	public void selectTool(int id) {
		// Highlights the container whose id matches and restyles the others; buttonTexts is read
		// with the same index and cast to TextView.
		for (int i = 0; i < buttonLayouts.length; i++) {
			if (buttonLayouts[i].getId() == id){
				buttonLayouts[i].setBackgroundResource(R.drawable.btn_bg);
				((TextView) buttonTexts[i]).setTextColor(getResources().getColor(R.color.windowBackground));
			}

			else{
				buttonLayouts[i].setBackgroundResource(R.drawable.transbg1);
				((TextView) buttonTexts[i]).setTextColor(getResources().getColor(R.color.selctd));

			}

		}

		// Each branch sets the tool's header text and shows only the rows it uses: radius, offset,
		// threshold, lasso cut sides and undo/redo.
		if (id == R.id.erase_btn_lay) {
			showBrushHint();
			radiusLayout.setVisibility(View.VISIBLE);
			radiusText.setText("Brush Size");
			currentTool = 0;
			offsetLayout.setVisibility(View.VISIBLE);
			undoRedoRow.setVisibility(View.VISIBLE);
			thresholdSeekLayout.setVisibility(View.GONE);
			lassoCutLayout.setVisibility(View.GONE);
			headerText.setVisibility(View.VISIBLE);
			headerText.setText(getResources().getString(R.string.erase));
			autoHintLayout.setVisibility(View.INVISIBLE);
			// The inline erase hint stays hidden once the user has closed it (eraseHintClosed ==
			// 1); the auto hint is always hidden here.
			if (eraseHintClosed == 1) {
				eraseHintLayout.setVisibility(View.INVISIBLE);
			} else {
				eraseHintLayout.setVisibility(View.VISIBLE);
			}
		}
		// Auto uses the threshold row instead of the radius row and resets its own offset bar to
		// 150, i.e. offset 0.
		if (id == R.id.auto_btn_lay) {
			showAutoHint();
			headerText.setVisibility(View.VISIBLE);
			headerText.setTypeface(Typeface.DEFAULT_BOLD);
			radiusLayout.setVisibility(View.GONE);
			autoOffsetSeekBar.setProgress(150);
			currentTool = 0;
			offsetLayout.setVisibility(View.VISIBLE);
			undoRedoRow.setVisibility(View.GONE);
			thresholdSeekLayout.setVisibility(View.VISIBLE);
			lassoCutLayout.setVisibility(View.GONE);
			headerText.setText(getResources().getString(R.string.auto1));
			eraseHintLayout.setVisibility(View.INVISIBLE);
			if (autoHintClosed == 1) {
				autoHintLayout.setVisibility(View.INVISIBLE);
			} else {
				autoHintLayout.setVisibility(View.VISIBLE);
			}
		}
		// Lasso hides the header and syncs its offset bar to the view's current offset: offset -20
		// gives progress 130.
		if (id == R.id.lasso_btn_lay) {
			headerText.setVisibility(View.GONE);
			radiusLayout.setVisibility(View.VISIBLE);
			currentTool = 0;
			// eraserView must already exist here; selectTool is only reached from initEraserView
			// or from onClick after its null check.
			lassoOffsetSeekBar.setProgress(eraserView.getOffset() + 150);
			offsetLayout.setVisibility(View.VISIBLE);
			undoRedoRow.setVisibility(View.VISIBLE);
			thresholdSeekLayout.setVisibility(View.GONE);
			lassoCutLayout.setVisibility(View.VISIBLE);
			headerText.setText(getResources()
                    .getString(R.string.lasso));
			autoHintLayout.setVisibility(View.INVISIBLE);
			eraseHintLayout.setVisibility(View.INVISIBLE);
		}
        if (id == R.id.restore_btn_lay) {
            radiusLayout.setVisibility(View.VISIBLE);
			radiusText.setText("Brush Size");
            currentTool = 0;
            offsetLayout.setVisibility(View.VISIBLE);
            thresholdSeekLayout.setVisibility(View.GONE);
            undoRedoRow.setVisibility(View.VISIBLE);
            lassoCutLayout.setVisibility(View.GONE);
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(getResources()
                    .getString(R.string.restore));
            autoHintLayout.setVisibility(View.INVISIBLE);
            eraseHintLayout.setVisibility(View.INVISIBLE);
        }
        // Zoom sets currentTool to 1 and clears EraserView.zoomAllowed until another tool is chosen.
        if (id == R.id.zoom_btn_lay) {
            showZoomHint();
            currentTool = 1;
            EraserView.zoomAllowed = false;
            headerText.setVisibility(View.VISIBLE);
            radiusLayout.setVisibility(View.GONE);
            offsetLayout.setVisibility(View.VISIBLE);
            thresholdSeekLayout.setVisibility(View.GONE);
            lassoCutLayout.setVisibility(View.GONE);
            headerText.setText(getResources()
                    .getString(R.string.zoom));
            autoHintLayout.setVisibility(View.INVISIBLE);
            eraseHintLayout.setVisibility(View.INVISIBLE);
            undoRedoRow.setVisibility(View.VISIBLE);

        }
        // The tinted preview under the eraser view is visible only while the restore tool is
        // active.
        if (id == R.id.restore_btn_lay) {
            previewImage.setVisibility(View.VISIBLE);
        }else {
            previewImage.setVisibility(View.GONE);
        }
        // Leaving zoom passes mainLayout's current X scale to the view, gives zoomAllowed back the
        // box's state and shows the offset row that a closed lasso path hides; while zoom is
        // active none of these happens.
        if (id != R.id.zoom_btn_lay) {
            eraserView.setScale(mainLayout.getScaleX());
            EraserView.zoomAllowed = checkedState;
            offsetSeekBarLayout.setVisibility(View.VISIBLE);

        }
	}

	/**
	 * Function to update undo/redo button texts
	 * 
	 * @param countText
	 * @param count
	 * @param button
	 * @param drawable
	 * @param enable
	 */
	public void updateUndoRedo(final TextView countText, final int count, final ImageView button,
			final int drawable, final boolean enable) {
		// Posted to the UI thread because EraserView may call the undo/redo listener from another
		// thread; count is shown as plain text next to the button.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				button.setBackgroundResource(drawable);
				button.setEnabled(enable);
				((View) button.getParent()).setEnabled(enable);
				countText.setText((String.valueOf(count)));

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 224 with RESULT_OK is handled: the OK result is passed to the caller
		// and this screen closes.
		if (resultCode == RESULT_OK && requestCode == 224) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onBackPressed() {

		finish();
		// Fade animations replace the default transition when leaving.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

	}

	@Override
	public void onClick(View v) {

        // Until initEraserView has run, every click except the back button shows an import warning
        // and does nothing else.
        if (
                eraserView == null && (v.getId()!= R.id.btn_back)
                ) {
            Toast.makeText(
                    EraserActivity.this,
                    getResources()
                            .getString(
                                    R.string.import_img_warning),
                    Toast.LENGTH_SHORT).show();
            return;
        }
		switch (v.getId()) {
        case R.id.btn_brush:
            if (eraserView == null) {
                return;
            }
            // Toggles brush mode and redraws.
            if (eraserView.isBrushMode()) {
                eraserView.setBrushMode(false);
                eraserView.invalidate();
            } else {
                eraserView.setBrushMode(true);
                eraserView.invalidate();
            }
            break;

		case R.id.btn_done:
		case R.id.txt_done:

			// The HUD is created here and shown when the button animation starts, so the save runs
			// behind it.
			progressHud = ProgressHud.create(EraserActivity.this)
					.setStyle(ProgressHud.HudStyle.SPIN_DETERMINATE)
					.setLabel("Saving Image").setDimAmount(0.5f);

			final Animation animationDone = AnimationUtils.loadAnimation(
                    EraserActivity.this, R.anim.button_anim);

			doneButton.startAnimation(animationDone);
			// The listener is attached after startAnimation but before the first frame, so
			// onAnimationStart still fires.
			animationDone.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {			
					progressHud.show();
				}

				@Override
				public void onAnimationRepeat(Animation animation) {				
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					saved = true;
					// On a non-null result, MainActivity opens and this screen stays on the stack;
					// on a null result the screen finishes without showing anything.
					resultBitmap = eraserView.getFinalBitmap();
					if (resultBitmap != null) {
                        try {
						startActivity(new Intent(
                                EraserActivity.this,
								MainActivity.class));
						overridePendingTransition(R.anim.fade_in,
				                R.anim.fade_out);
					
                            progressHud.dismiss();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
					}
					else{
						// Without a result bitmap the HUD is dismissed and the screen closes.
						progressHud.dismiss();
						finish();
					}
				}
			});
			break;	
		case R.id.btn_back:
		case R.id.txt_back:
			onBackPressed();
			break;

		case R.id.lasso_btn:
		case R.id.lasso_btn_lay1:
        case R.id.lasso_btn_rel:
			// Lasso, erase, auto, zoom and restore share one pattern: highlight the tool, set
			// touch routing, set the view mode and redraw.
			offsetSeekBarLayout.setVisibility(View.VISIBLE);
			selectTool(R.id.lasso_btn_lay);
			eraserView.setInteractive(true);
			mainLayout.setOnTouchListener(null);
			eraserView.setMODE(3);
			eraserView.invalidate();
			// The down-row container ids (…_lay1) leave the button rows as they are; the other ids
			// also slide the up row away.
			if (v.getId() != R.id.lasso_btn_lay1)
				setUpButtonsVisible(false);
			break;

		case R.id.erase_btn:
		case R.id.erase_btn_lay1:
        case R.id.erase_btn_rel:
			selectTool(R.id.erase_btn_lay);
			eraserView.setInteractive(true);
			mainLayout.setOnTouchListener(null);
			// Erase is mode 1; mode numbers are fixed by EraserView (0 zoom, 1 erase, 2 auto, 3
			// lasso, 4 restore).
			eraserView.setMODE(1);
			eraserView.invalidate();
			if (v.getId() != R.id.erase_btn_lay1)
				setUpButtonsVisible(false);
			break;

		case R.id.auto_btn:
		case R.id.auto_btn_lay1:
        case R.id.auto_btn_rel:
			selectTool(R.id.auto_btn_lay);
			eraserView.setInteractive(true);
			mainLayout.setOnTouchListener(null);
			eraserView.setMODE(2);
			eraserView.invalidate();
			if (v.getId() != R.id.auto_btn_lay1)
				setUpButtonsVisible(false);
			break;

        case R.id.zoom_btn:
        case R.id.zoom_btn_lay1:
        case R.id.zoom_btn_rel:
            // Zoom turns off drawing on the eraser view and routes touches on mainLayout to a new
            // ZoomTouchListener; other tools clear that listener.
            eraserView.setInteractive(false);
            mainLayout.setOnTouchListener(new ZoomTouchListener());
            selectTool(R.id.zoom_btn_lay);
            eraserView.setMODE(0);
            eraserView.invalidate();
            if (v.getId() != R.id.zoom_btn_lay1)
                setUpButtonsVisible(false);
            break;

        case R.id.restore_btn:
        case R.id.restore_btn_lay1:
        case R.id.restore_btn_rel:
			selectTool(R.id.restore_btn_lay);
			eraserView.setInteractive(true);
			mainLayout.setOnTouchListener(null);
			eraserView.setMODE(4);
			eraserView.invalidate();
			if (v.getId() != R.id.restore_btn_lay1)
				setUpButtonsVisible(false);
			break;

		case R.id.btn_up:
			setUpButtonsVisible(true);
			break;

		case R.id.rel_down:
			setUpButtonsVisible(false);
			break;

		case R.id.btn_undo:
			// The HUD shows at once, the undo runs on the UI thread, and the worker sleeps 500 ms
			// before dismissing it, so the HUD stays up for at least that long.
			progressHud = ProgressHud
					.create(EraserActivity.this)
					.setStyle(ProgressHud.HudStyle.SPIN_DETERMINATE)
					.setLabel("Undoing Image").setDimAmount(0.5f);
			progressHud.show();
			Thread undoThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								eraserView.undo();
							}
						});
						Thread.sleep(500);

					} catch (Exception e1) {
						e1.printStackTrace();
					}
					progressHud.dismiss();
				}

			});
			undoThread.start();
			break;

		case R.id.btn_redo:
			progressHud = ProgressHud
					.create(EraserActivity.this)
					.setStyle(ProgressHud.HudStyle.SPIN_DETERMINATE)
					.setLabel("Redoing Image").setDimAmount(0.5f);
			progressHud.show();
			Thread redoThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								eraserView.redo();
							}
						});
						Thread.sleep(500);

					} catch (Exception e1) {
						e1.printStackTrace();
					}
					progressHud.dismiss();
				}

			});
			redoThread.start();
			break;

		case R.id.inside_cut_lay:
			offsetSeekBarLayout.setVisibility(View.VISIBLE);
			// Chooses which side of the lasso path is cut: true for inside, false for outside. The
			// offset row is shown again.
			eraserView.setInsideCut(true);
            insideCutLayout.clearAnimation();
            outsideCutLayout.clearAnimation();
			break;

		case R.id.outside_cut_lay:
			offsetSeekBarLayout.setVisibility(View.VISIBLE);
			eraserView.setInsideCut(false);
            insideCutLayout.clearAnimation();
            outsideCutLayout.clearAnimation();
			break;

		// The container-level undo and redo run the same steps as the buttons but without a
		// progress HUD.
		case R.id.lay_undo:
			Thread layoutUndoThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								eraserView.undo();
							}
						});
						Thread.sleep(500);

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

			});
			layoutUndoThread.start();
			break;

		case R.id.lay_redo:
			Thread layoutRedoThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								eraserView.redo();
							}
						});
						Thread.sleep(500);

					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

			});
			layoutRedoThread.start();
			break;

		}
	}

	/**
	 * Maps seek bar progress straight to the static brushSize, except that any value below 10 is
	 * raised to 5: progress 7 gives 5, progress 10 gives 10.
	 */
	class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {


		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			brushSize = progress;
			if(brushSize < 10)
				brushSize =  5;

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_eraser);

		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
		slideDownAnimation = AnimationUtils.loadAnimation(
                getApplicationContext(), R.anim.slide_down);

		// The cropped image is taken from ImageActivity's static field; if it is null,
		// importedBitmap stays null and the later import reports failure.
		if (ImageActivity.croppedBitmap != null) {

            importedBitmap=ImageActivity.croppedBitmap;

		}

		// bindViews must run before the lookups below and before loadImage, because the seek bars
		// and layouts it sets are used during initialization.
		bindViews();
        headerLayout = (RelativeLayout) findViewById(R.id.header);
		// The hint layouts are static and are read in selectTool, which runs later from
		// initEraserView.
		eraseHintLayout = (RelativeLayout) findViewById(R.id.erase_hint);
		autoHintLayout = (RelativeLayout) findViewById(R.id.auto_hint);
		radiusText=(TextView)findViewById(R.id.txt_radius);
		autoHintCloseImage=(ImageView)findViewById(R.id.hint_close);
		eraseHintCloseImage=(ImageView)findViewById(R.id.erase_hint_close);

        helpButton = (ImageButton) findViewById(R.id.help);
        helpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),Help_activity.class);
                startActivity(intent);
            }
        });
		eraseHintCloseImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closing a hint sets its static flag so selectTool keeps that hint hidden from
				// then on.
				eraseHintClosed = 1;
				eraseHintLayout.setVisibility(View.INVISIBLE);
			}
		});

		autoHintCloseImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				autoHintClosed = 1;
				autoHintLayout.setVisibility(View.INVISIBLE);
			}
		});
		prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // Leaves 120 dp of the screen height for the header and tool rows when fitting the image.
        maxHeight = screenHeight - BitmapUtils.dpToPx(this, 120);

		stage = 2;
		// Wait for the layout to be measured, then load the image
        mainParentLayout = (RelativeLayout) findViewById(R.id.main_rel_parent);
        ViewTreeObserver vto = mainParentLayout.getViewTreeObserver();


        // Waits until mainParentLayout has a size, because canvasWidth/canvasHeight and the
        // centering math in loadImage depend on it.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                canvasWidth = mainParentLayout.getMeasuredWidth();
                canvasHeight = mainParentLayout.getMeasuredHeight();
                // The load is posted 10 ms later on mainLayout's queue, so it runs after the
                // current layout pass has completed.
                mainLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backgroundBitmap = BitmapUtils.loadBitmapResource(EraserActivity.this, R.drawable.tbg);
					   /* load and resize image */
                         loadImage(getIntent().getData());
                    }
                }, 10);


                // Removes itself so the measure and load happen only once, even though global
                // layout fires again on later layout changes.
                mainParentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        brushSizeSeekBar = (SeekBar) findViewById(R.id.seekbar);
        // Set before the listener is attached, so brushSize keeps its initial 10 here.
        brushSizeSeekBar.setProgress(20);
        brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeListener());

		autoCheckBox = (CheckBox)findViewById(R.id.check);


		// The box starts unticked each time, and checkedState and zoomAllowed start as it does; a
		// tick change updates both and saves "checked" in the default shared preferences.
		autoCheckBox.setChecked(false);
		checkedState = false;
		EraserView.zoomAllowed = false;
		final SharedPreferences.Editor prefsEditor = PreferenceManager
                .getDefaultSharedPreferences(this).edit();
		autoCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // selectTool clears the same static flag while the zoom tool is chosen and
                        // gives it back checkedState when another tool is.
                        EraserView.zoomAllowed = isChecked;
                        checkedState = isChecked;
                        prefsEditor.putBoolean("checked", isChecked);
                        prefsEditor.apply();
                    }
                });

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();


    }

}
