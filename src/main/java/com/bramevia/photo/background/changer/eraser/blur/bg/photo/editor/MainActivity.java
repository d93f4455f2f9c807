/*
 * The editor. EraserActivity's Done opens it after putting the cut-out in
 * EraserActivity.resultBitmap; the cut-out becomes a CutoutImageView layer on a background in the
 * canvas (imageAddLayout, also imageContainer) and is kept as a PNG in <ext>/.wildanimal, where
 * Crop_Activity finds it to add it again as a further layer. The canvas holds, from the bottom:
 * the background, the dots brush (shown while dots are on), the layers, then the sticker view and
 * the text sticker view. Each tool button shows its rows in the tool panel over the canvas and
 * marks itself chosen; a touch on a layer closes them again (CutoutImageView). Save writes the
 * canvas as it is drawn into <ext>/Photo Background Changer, the folder New_Gallery lists.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.adapter.EditorTabs;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.adapter.ImageEffectAdapter;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.adapter.TextAdapter;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.erasing.EraserActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        ImageEffectAdapter.OnEffectSelectListener, TextAdapter.OnTextSelectListener {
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
    public static StickerView stickerView, textStickerView;
    public static RewardedVideoAd rewardedAd;

    /**
     * Tools in tool bar order, the index openTool takes: backgrounds, hue, stickers, text, dots,
     * saved cut-outs.
     */
    static final int TOOL_BACKGROUNDS = 0, TOOL_HUE = 1, TOOL_STICKERS = 2, TOOL_TEXT = 3,
            TOOL_DOTS = 4, TOOL_CUTOUTS = 5;
    static final int STICKER_REQUEST = 1;
    static final int DOT_TYPES = 16;

    /**
     * The backgrounds of the background panel, in its order; the first shows at the start.
     */
    final int[] backgrounds = {R.drawable.editor_bg1, R.drawable.editor_bg2, R.drawable.editor_bg3,
            R.drawable.editor_bg4, R.drawable.editor_bg5, R.drawable.editor_bg6};
    ImageView backgroundImage;
    BrushView brushView;
    EditText textInput;
    Typeface textTypeface;
    /**
     * Black, the colour of the picker at progress 0, until the picker moves.
     */
    int textColor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        dotType = 0;
        dotsEnabled = false;

        imageAddLayout = (RelativeLayout) findViewById(R.id.image_add_layout);
        imageContainer = imageAddLayout;
        backgroundImage = (ImageView) findViewById(R.id.background_image);
        backgroundImage.setImageResource(backgrounds[0]);

        firstToolButton = findViewById(R.id.tool_backgrounds);
        secondToolButton = findViewById(R.id.tool_hue);
        thirdToolButton = findViewById(R.id.tool_stickers);
        fourthToolButton = findViewById(R.id.tool_text);
        fifthToolButton = findViewById(R.id.tool_dots);
        sixthToolButton = findViewById(R.id.tool_cutouts);
        seventhToolButton = findViewById(R.id.tool_save);
        eighthToolButton = findViewById(R.id.tool_back);
        firstToolLabel = (TextView) findViewById(R.id.tool_backgrounds_label);
        secondToolLabel = (TextView) findViewById(R.id.tool_hue_label);
        thirdToolLabel = (TextView) findViewById(R.id.tool_stickers_label);
        fourthToolLabel = (TextView) findViewById(R.id.tool_text_label);
        fifthToolLabel = (TextView) findViewById(R.id.tool_dots_label);
        sixthToolLabel = (TextView) findViewById(R.id.tool_cutouts_label);
        firstToolPanel = findViewById(R.id.tool_panel);
        secondToolPanel = findViewById(R.id.background_list);
        thirdToolPanel = findViewById(R.id.sticker_panel);
        fourthToolPanel = findViewById(R.id.font_list);
        fifthToolPanel = findViewById(R.id.dot_panel);
        firstOptionsBar = findViewById(R.id.hue_bar);
        secondOptionsBar = findViewById(R.id.text_color_bar);
        thirdOptionsBar = findViewById(R.id.dots_layout);
        fourthOptionsBar = findViewById(R.id.text_entry_bar);
        fifthOptionsBar = findViewById(R.id.cutouts_bar);
        dotsLayout = thirdOptionsBar;
        dotsSizeSeekBar = (SeekBar) findViewById(R.id.dots_size);
        dotsIntensitySeekBar = (SeekBar) findViewById(R.id.dots_intensity);
        textInput = (EditText) findViewById(R.id.text_input);
        for (View button : new View[]{firstToolButton, secondToolButton, thirdToolButton, fourthToolButton,
                fifthToolButton, sixthToolButton, seventhToolButton, eighthToolButton,
                findViewById(R.id.add_cutout), findViewById(R.id.text_add), findViewById(R.id.dots_clear)}) {
            button.setOnClickListener(this);
        }

        // The canvas from the bottom: background (from the layout), brush, cut-out, sticker views.
        brushView = new BrushView(this, screenWidth, screenHeight);
        brushView.setVisibility(View.INVISIBLE);
        imageAddLayout.addView(brushView, fullSize());
        Bitmap cutoutBitmap = EraserActivity.resultBitmap;
        CutoutImageView cutout = new CutoutImageView(this);
        cutout.setLayoutParams(fullSize());
        cutout.setBitmap(cutoutBitmap);
        imageAddLayout.addView(cutout);
        CutoutImageView.lastTouched = cutout;
        stickerView = new StickerView(this);
        imageAddLayout.addView(stickerView, fullSize());
        textStickerView = new StickerView(this);
        imageAddLayout.addView(textStickerView, fullSize());
        keepCutout(cutoutBitmap);

        doubleTapDialog = new Dialog(this);
        doubleTapDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        doubleTapDialog.setContentView(R.layout.dialog_layer);
        doubleTapDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        doubleTapDialog.findViewById(R.id.layer_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageContainer.removeView(CutoutImageView.lastTouched);
                doubleTapDialog.dismiss();
            }
        });
        doubleTapDialog.findViewById(R.id.layer_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doubleTapDialog.dismiss();
            }
        });

        // Backgrounds: the adapter tells its listener only in the SHADERS category.
        RecyclerView backgroundList = (RecyclerView) secondToolPanel;
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundList.setAdapter(new ImageEffectAdapter(this, backgrounds, EditorTabs.Tab.SHADERS, 0));

        // Hue turns the layer touched last; progress 180 is the layer's own colours.
        ((SeekBar) findViewById(R.id.hue_seek)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                CutoutImageView.lastTouched.setColorFilter(HueColorFilter.createHueFilter(progress - 180));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        String[] categories = getResources().getStringArray(R.array.sticker_categories);
        LinearLayout categoryRow = (LinearLayout) findViewById(R.id.sticker_categories);
        for (int i = 0; i < categories.length; i++) {
            final int stick = i;
            TextView category = choice(categoryRow, categories[i]);
            category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(MainActivity.this, Stickers_grid.class)
                            .putExtra("stick", stick), STICKER_REQUEST);
                }
            });
        }

        // Text: font from the row tapped (row 0, fn20, is chosen at the start), colour from the picker.
        textTypeface = Typeface.createFromAsset(getAssets(), "fonts/fn20.ttf");
        textInput.setTypeface(textTypeface);
        RecyclerView fontList = (RecyclerView) fourthToolPanel;
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontList.setAdapter(new TextAdapter(this, getResources().getStringArray(R.array.font_samples),
                EditorTabs.Tab.TEXTS, 0));
        ((SeekBarColorPicker) findViewById(R.id.text_color)).setOnSeekBarColorChangedListener(
                new SeekBarColorPicker.OnColorChangedListener() {
                    @Override
                    public void onColorTrackingStarted(int color, int progress) {
                        setTextColor(color);
                    }

                    @Override
                    public void onColorChanged(int color, int progress) {
                        setTextColor(color);
                    }

                    @Override
                    public void onColorTrackingStopped(int color, int progress) {
                        setTextColor(color);
                    }
                });

        // Dots: the type row (type 0 chosen at the start) and the switch that shows the brush.
        final LinearLayout typeRow = (LinearLayout) findViewById(R.id.dot_types);
        for (int i = 0; i < DOT_TYPES; i++) {
            final int type = i;
            TextView typeButton = choice(typeRow, String.valueOf(i + 1));
            typeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dotType = type;
                    for (int j = 0; j < typeRow.getChildCount(); j++) {
                        typeRow.getChildAt(j).setBackgroundResource(R.drawable.transbag);
                    }
                    v.setBackgroundResource(R.drawable.btn_bg);
                }
            });
        }
        typeRow.getChildAt(0).setBackgroundResource(R.drawable.btn_bg);
        ((CheckBox) findViewById(R.id.dots_on)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dotsEnabled = isChecked;
                brushView.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    private static RelativeLayout.LayoutParams fullSize() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private TextView choice(LinearLayout row, String text) {
        TextView choice = (TextView) getLayoutInflater().inflate(R.layout.editor_choice, row, false);
        choice.setText(text);
        row.addView(choice);
        return choice;
    }

    private void setTextColor(int color) {
        textColor = color;
        textInput.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tool_backgrounds) {
            openTool(TOOL_BACKGROUNDS);
        } else if (id == R.id.tool_hue) {
            openTool(TOOL_HUE);
        } else if (id == R.id.tool_stickers) {
            openTool(TOOL_STICKERS);
        } else if (id == R.id.tool_text) {
            openTool(TOOL_TEXT);
        } else if (id == R.id.tool_dots) {
            openTool(TOOL_DOTS);
        } else if (id == R.id.tool_cutouts) {
            openTool(TOOL_CUTOUTS);
        } else if (id == R.id.add_cutout) {
            startActivity(new Intent(this, Crop_Activity.class));
        } else if (id == R.id.text_add) {
            addText();
        } else if (id == R.id.dots_clear) {
            brushView.clearStamps();
        } else if (id == R.id.tool_save) {
            saveImage();
        } else if (id == R.id.tool_back) {
            onBackPressed();
        }
    }

    /**
     * Shows the tool panel with the rows of the given tool and marks its button and label chosen;
     * every other row, button and label is reset, in the same colours CutoutImageView resets to.
     */
    static void openTool(int tool) {
        View[] buttons = {firstToolButton, secondToolButton, thirdToolButton, fourthToolButton,
                fifthToolButton, sixthToolButton, seventhToolButton, eighthToolButton};
        TextView[] labels = {firstToolLabel, secondToolLabel, thirdToolLabel, fourthToolLabel,
                fifthToolLabel, sixthToolLabel};
        View[][] rows = {{secondToolPanel}, {firstOptionsBar}, {thirdToolPanel},
                {fourthToolPanel, secondOptionsBar, fourthOptionsBar}, {fifthToolPanel, thirdOptionsBar},
                {fifthOptionsBar}};
        for (View button : buttons) {
            button.setBackgroundResource(R.drawable.transbag);
        }
        for (TextView label : labels) {
            label.setTextColor(label.getResources().getColor(R.color.selctd));
        }
        for (View[] toolRows : rows) {
            for (View row : toolRows) {
                row.setVisibility(View.GONE);
            }
        }
        buttons[tool].setBackgroundResource(R.drawable.btn_bg);
        labels[tool].setTextColor(labels[tool].getResources().getColor(R.color.windowBackground));
        for (View row : rows[tool]) {
            row.setVisibility(View.VISIBLE);
        }
        firstToolPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Called by BrushView at the end of every stroke. A touch on the canvas reaches the brush only
     * after the layer above it has closed the tool panel (CutoutImageView), so the dots tool is
     * opened again and its settings stay at hand for the next stroke.
     */
    public static void onBrushReleased() {
        openTool(TOOL_DOTS);
    }

    /**
     * A tap in the background panel: that background goes behind the layers.
     */
    @Override
    public void onEffectSelected(int position) {
        backgroundImage.setImageResource(backgrounds[position]);
    }

    /**
     * A tap in the font list: row 0 is fn20, rows 1 to 12 are fn1 to fn12, row 13 is fn0.
     */
    @Override
    public void onTextSelected(int position) {
        String font;
        if (position == 0) {
            font = "fonts/fn20.ttf";
        } else if (position == 13) {
            font = "fonts/fn0.ttf";
        } else {
            font = "fonts/fn" + position + ".ttf";
        }
        textTypeface = Typeface.createFromAsset(getAssets(), font);
        textInput.setTypeface(textTypeface);
    }

    /**
     * Draws the typed text in the chosen font and colour into a bitmap just its size and puts it on
     * the text sticker view.
     */
    private void addText() {
        String text = textInput.getText().toString();
        if (text.length() == 0) {
            Toast.makeText(this, "Type a text first", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(textTypeface);
        paint.setColor(textColor);
        paint.setTextSize(48 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -fontMetrics.ascent, paint);
        textStickerView.addSticker(bitmap);
        textStickerView.setEditMode(true);
    }

    /**
     * Stickers_grid returns the index of the chosen sticker in its stickerIds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == STICKER_REQUEST && resultCode == RESULT_OK) {
            int position = data.getIntExtra("frames_position", 0);
            stickerView.addSticker(BitmapFactory.decodeResource(getResources(), Stickers_grid.stickerIds[position]));
            stickerView.setEditMode(true);
        }
    }

    /**
     * Keeps the cut-out as a PNG in <ext>/.wildanimal, the folder Crop_Activity lists.
     */
    private void keepCutout(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), ".wildanimal");
        dir.mkdirs();
        writePng(bitmap, new File(dir, System.currentTimeMillis() + ".png"));
    }

    /**
     * Writes the canvas as drawn, without the sticker frames, into <ext>/Photo Background Changer.
     */
    private void saveImage() {
        stickerView.setEditMode(false);
        textStickerView.setEditMode(false);
        Bitmap bitmap = Bitmap.createBitmap(imageContainer.getWidth(), imageContainer.getHeight(),
                Bitmap.Config.ARGB_8888);
        imageContainer.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStorageDirectory(), "Photo Background Changer");
        dir.mkdirs();
        if (writePng(bitmap, new File(dir, "Photo_" + System.currentTimeMillis() + ".png"))) {
            Toast.makeText(this, "Saved to Photo Background Changer", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean writePng(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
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
