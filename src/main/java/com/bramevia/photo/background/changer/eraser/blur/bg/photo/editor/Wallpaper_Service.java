/*
 * A live wallpaper that paints a background image from a stored file path and animates one of four
 * particle kinds over it. The engine reads its settings from the default shared preferences in
 * onCreate and keeps them current through a change listener; the settings screen writes the same
 * keys, and both sides share the static maxCount. A Handler loop started in onSurfaceCreated
 * drives drawFrame: spawn particles, lock the canvas, paint the background, move and draw the
 * selected list, post, then schedule the next frame. Touches pass through a GestureDetector: a
 * press marks nearby particles finished so they steer toward the touch, and a double tap can open
 * LaunchPage.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.particle.BitmapFlake;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.particle.DriftingFlake;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.particle.FadingFlake;
import com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor.particle.SimpleFlake;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("HandlerLeak")
public class Wallpaper_Service extends WallpaperService {

    /**
     * Shared static bitmap that is decoded again on every frame and on surface and preference
     * callbacks; onOffsetsChanged reads its width and height to work out the scroll.
     */
    public static Bitmap backgroundBitmap;
    private WallpaperEngine engine;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        engine = new WallpaperEngine();
        return engine;
    }

    /**
     * Because the engine implements both gesture interfaces, GestureDetector(this) also registers
     * it as the double-tap listener, so onDoubleTap is reached without a separate setter call.
     */
    private class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener,
            GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
        private String heartDirection;
        private String wallpaperPath;
        private String staticDropSelection;

        boolean heartEnabled;
        boolean doubleTapEnabled;
        boolean sparkleEnabled;

        private Paint paint;
        private GestureDetector gestureDetector;

        /**
         * Chooses which list drawFrame draws: 0 snowflakes, 1 hearts, 2 bubbles, 3 rain drops; any
         * other value leaves only the background on screen.
         */
        private int heartMode;

        private int heartStyle;
        private int surfaceWidth;
        private int surfaceHeight;
        private int frameCount;
        private int drawCount;

        private Bitmap heartBitmap;
        private Bitmap bubbleBitmap;
        private Bitmap[] snowflakeBitmaps;

        private ArrayList<BitmapFlake> bubbles;
        private ArrayList<DriftingFlake> hearts;
        private ArrayList<FadingFlake> rainDrops;
        private ArrayList<SimpleFlake> snowflakes;

        private BitmapFlake tempBubble;
        private DriftingFlake currentHeart;
        private FadingFlake currentRainDrop;
        private SimpleFlake currentSnowflake;
        private BitmapFlake currentBubble;

        /**
         * Hold -1 until the first press, then the last press position, which finished particles
         * steer toward.
         */
        private float touchX;
        private float touchY;

        Bitmap previewBitmap;
        Bitmap cachedBitmap;

        /**
         * Runs before onCreate(SurfaceHolder), so the particle lists do not exist yet; screen size
         * comes from display metrics and is kept apart from the surface size that later callbacks
         * report.
         */
        WallpaperEngine() {
            previewBitmap = null;
            cachedBitmap = null;
            tempBubble = null;
            snowflakeBitmaps = new Bitmap[ 4 ];
            random = new Random();
            offsetX = 0;
            offsetY = 0;
            scrollX = 0;
            scrollY = 0;
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        /**
         * Message 0 runs one frame, and drawFrame posts the next message 0 itself, so one message
         * keeps the loop going until onDestroy removes it.
         */
        private Handler frameHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        try {
                            // A NullPointerException, for instance from lists that are not yet
                            // created, ends that frame without rethrowing, and no next frame is
                            // scheduled.
                            drawFrame();
                        } catch(NullPointerException e) {
                        }
                        break;
                }
            }
        };

        private void drawFrame() {
            frameCount++;
            // The counter wraps to 0 after 9999; 10000 is a multiple of 5, so spawns at 9995 and
            // then at the new 0 stay five frames apart.
            if(frameCount >= 10000){
                frameCount = 0;
            }
            if(heartEnabled){

                // Every fifth frame adds one item to each of the four lists until each reaches
                // maxCount, whichever mode is on screen, so switching modes shows a list that is
                // already full.
                if(frameCount % 5 == 0 && bubbles.size() < Wallpaper_Settings_Activity.maxCount){

                    tempBubble = new BitmapFlake(bubbleBitmap, surfaceHeight, surfaceWidth);
                    bubbles.add(tempBubble);
                }
                if(frameCount % 5 == 0 && hearts.size() < Wallpaper_Settings_Activity.maxCount){

                    DriftingFlake heart = new DriftingFlake(heartBitmap, surfaceHeight, surfaceWidth, heartStyle);
                    hearts.add(heart);
                }
                if(frameCount % 5 == 0 && snowflakes.size() < Wallpaper_Settings_Activity.maxCount){

                    // Each new snowflake and rain drop gets its own freshly decoded bitmap, while
                    // bubbles and hearts reuse the bitmaps decoded once in onCreate.
                    Bitmap snowflakeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.snowflake0);
                    SimpleFlake snowflake = new SimpleFlake(snowflakeBitmap, surfaceHeight, surfaceWidth);
                    snowflakes.add(snowflake);
                }
                if(frameCount % 5 == 0 && rainDrops.size() < Wallpaper_Settings_Activity.maxCount){

                    FadingFlake rainDrop = new FadingFlake(BitmapFactory.decodeResource(getResources(), R.drawable.rainbig), surfaceWidth, surfaceHeight);
                    rainDrops.add(rainDrop);
                }
            }
            SurfaceHolder holder = getSurfaceHolder();
            Canvas c = null;
            try {
                holder = getSurfaceHolder();
                // If lockCanvas returns null, drawRGB throws, the catch below swallows it and
                // finally skips posting, so the loop stops until onSurfaceCreated sends message 0
                // again.
                c = holder.lockCanvas();
                c.drawRGB(0, 0, 0);
                drawBackground(c);
                if(heartEnabled){
                    switch(heartMode){
                        case 0:
                            // The lists are never trimmed when the count setting drops, so drawing
                            // is capped here; with 25 snowflakes and maxCount lowered to 10, only
                            // the first 10 move and draw, and no more spawn.
                            drawCount = Math.min(Wallpaper_Settings_Activity.maxCount, snowflakes.size());
                            for(int i = 0; i < drawCount; i++){
                                currentSnowflake = snowflakes.get(i);
                                // A finished particle, one marked by onDown, steers toward the
                                // last touch point instead of falling.
                                if(currentSnowflake.getFinished()){
                                    currentSnowflake.steer(touchX, touchY);
                                }else{
                                    currentSnowflake.fall(true);
                                }
                                currentSnowflake.draw(c, paint);
                            }
                            break;
                        case 1:
                            drawCount = Math.min(Wallpaper_Settings_Activity.maxCount, hearts.size());
                            for(int i = 0; i < drawCount; i++){
                                currentHeart = hearts.get(i);
                                if(currentHeart.getFinished()){
                                    currentHeart.steer(touchX, touchY);
                                }else{
                                    currentHeart.fall(true);
                                }
                                currentHeart.draw(c, paint);
                            }
                            break;
                        case 2:
                            drawCount = Math.min(Wallpaper_Settings_Activity.maxCount, bubbles.size());
                            for(int i = 0; i < drawCount; i++){
                                currentBubble = bubbles.get(i);
                                if(currentBubble.getFinished()){
                                    currentBubble.steer(touchX, touchY);
                                }else{
                                    // Bubbles are the only kind that passes false to fall.
                                    currentBubble.fall(false);
                                }
                                currentBubble.draw(c, paint);
                            }
                            break;
                        case 3:
                            drawCount = Math.min(Wallpaper_Settings_Activity.maxCount, rainDrops.size());
                            for(int i = 0; i < drawCount; i++){
                                currentRainDrop = rainDrops.get(i);
                                if(currentRainDrop.getFinished()){
                                    currentRainDrop.steer(touchX, touchY);
                                }else{
                                    currentRainDrop.fall(true);
                                }
                                currentRainDrop.draw(c, paint);
                            }
                            break;
                    }
                }
            } catch (Exception e) {
            } finally {
                if (c != null) {
                    try {
                        holder.unlockCanvasAndPost(c);
                        // The next frame is queued only after a canvas was posted, with a 1 ms
                        // delay.
                        frameHandler.sendEmptyMessageDelayed(0, 1);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        private final int screenWidth;
        private final int screenHeight;
        private float xOffset;
        private float offsetX;
        private float offsetY;
        private int scrollX;
        private int scrollY;
        private Random random;

        /**
         * Decodes the file at wallpaperPath on every call and returns without drawing when
         * decoding gives null, leaving the black fill from drawFrame on screen.
         */
        private void drawBackground(Canvas canvas) {
            backgroundBitmap = BitmapFactory.decodeFile(wallpaperPath);
            if (backgroundBitmap == null) return;
            int backgroundWidth = backgroundBitmap.getWidth();
            int backgroundHeight = backgroundBitmap.getHeight();
            int canvasHeight = canvas.getHeight();
            canvas.drawColor(Color.BLACK);
            // The image is offset by scrollX, set in onOffsetsChanged, and placed at a fixed one
            // fifth of the canvas height.
            canvas.drawBitmap(backgroundBitmap, scrollX, canvasHeight / 5, null);
        }

        /**
         * Called when the count setting changes; it resets the alpha or scale of every existing
         * particle and leaves the list sizes as they are.
         */
        private void releaseAll() {
            for (DriftingFlake heart : hearts) {
                heart.resetAlpha();
            }
            for (BitmapFlake bubble : bubbles) {
                bubble.resetScale();
            }
            for (FadingFlake rainDrop : rainDrops) {
                rainDrop.resetAlpha();
            }
            for (SimpleFlake snowflake : snowflakes) {
                snowflake.resetAlpha();
            }
            for (BitmapFlake bubble : bubbles) {
                bubble.resetScale();
            }
        }

        @SuppressLint("NewApi")
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            bubbles = new ArrayList<BitmapFlake>();
            snowflakes = new ArrayList<SimpleFlake>();
            rainDrops = new ArrayList<FadingFlake>();
            hearts = new ArrayList<DriftingFlake>();
            heartBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loveup);
            paint = new Paint();
            paint.setAntiAlias(true);
            // Starting at -1 makes the first drawFrame see 0, which is a multiple of 5, so
            // particles begin spawning on the first frame.
            frameCount = -1;
            gestureDetector = new GestureDetector(this);
            touchX = -1;
            touchY = -1;
            bubbleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.waterbubble_2);

            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The listener stays registered until onDestroy, so changes made on the settings
            // screen reach the running engine.
            preferences.registerOnSharedPreferenceChangeListener(this);
            wallpaperPath = preferences.getString("wallimage", null);
            sparkleEnabled = preferences.getBoolean("sparkle", true);
            doubleTapEnabled = preferences.getBoolean("double_tap", false);
            preferences.getString("wq", "0");
            heartDirection = preferences.getString("Heart_direction", "0");
            // The stored value must be a numeric string, or parseInt throws NumberFormatException
            // here and again in onSharedPreferenceChanged.
            heartMode = Integer.parseInt(heartDirection);
            heartEnabled = preferences.getBoolean("symbolheart", true);
            staticDropSelection = preferences.getString("static_drop_selection", "0");
            // Writes the shared static field, so the settings screen and every engine see the same
            // cap; its default is whatever the field holds now, which starts at 25.
            Wallpaper_Settings_Activity.maxCount = preferences.getInt("bubblenumber", Wallpaper_Settings_Activity.maxCount);
            // Without this call the engine gets no onTouchEvent calls, and neither gestures nor
            // particle steering would work.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            // Removes the pending frame message so the draw loop stops with the engine.
            frameHandler.removeMessages(0);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            preferences.unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public boolean onDoubleTap(MotionEvent m) {
            if (doubleTapEnabled) {
                Intent i = new Intent(getApplicationContext(), LaunchPage.class);
                // The flag is needed because the activity is started from a service context rather
                // than from an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent m) {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent m) {
            // The press point is stored first, so particles marked finished below and any that
            // were already finished steer toward this new point on the next frame.
            touchX = m.getX();
            touchY = m.getY();

            int drawCount = Math.min(Wallpaper_Settings_Activity.maxCount, hearts.size());
            for (int i = 0; i < drawCount; i++) {
                DriftingFlake heart = hearts.get(i);

                float x = heart.getX();
                float y = heart.getY();

                // The test uses the bitmap's center, not its top-left corner, as the particle
                // position.
                x += heart.getBitmap().getWidth() / 2f;
                y += heart.getBitmap().getHeight() / 2f;

                if (!heart.getFinished()) {
                    float distanceX = Math.abs(x - touchX);
                    float distanceY = Math.abs(y - touchY);

                    // A square box test: a heart centered at (232, 400) and a touch at (300, 450)
                    // give distances 68 and 50, both at most 100, so it is marked; an exact
                    // horizontal match of the center is excluded.
                    if (distanceX <= 100.0F && distanceY <= 100.0F && x != touchX) {
                        heart.setFinished(true);
                    }
                }
            }
            // Bubbles and snowflakes use a tighter 80-pixel box; rain drops are not tested on a
            // press.
            drawCount = Math.min(Wallpaper_Settings_Activity.maxCount, bubbles.size());
            for (int i = 0; i < drawCount; i++) {
                BitmapFlake bubble = bubbles.get(i);

                float x = bubble.getX();
                float y = bubble.getY();

                x += bubble.getBitmap().getWidth() / 2f;
                y += bubble.getBitmap().getHeight() / 2f;

                if (!bubble.getFinished()) {
                    float distanceX = Math.abs(x - touchX);
                    float distanceY = Math.abs(y - touchY);

                    if (distanceX <= 80.0F && distanceY <= 80.0F && x != touchX) {
                        bubble.setFinished(true);
                    }
                }
            }

            drawCount = Math.min(Wallpaper_Settings_Activity.maxCount, snowflakes.size());
            for (int i = 0; i < drawCount; i++) {
                SimpleFlake snowflake = snowflakes.get(i);

                float x = snowflake.getX();
                float y = snowflake.getY();

                x += snowflake.getBitmap().getWidth() / 2f;
                y += snowflake.getBitmap().getHeight() / 2f;

                if (!snowflake.getFinished()) {
                    float distanceX = Math.abs(x - touchX);
                    float distanceY = Math.abs(y - touchY);

                    if (distanceX <= 80.0F && distanceY <= 80.0F && x != touchX) {
                        snowflake.setFinished(true);
                    }
                }
            }

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
                                     int yPixelOffset) {
            this.xOffset = xOffset;
            offsetX = xOffset;
            offsetY = yOffset;
            if (backgroundBitmap != null) {
                // With a 1080-pixel surface, a 2160-pixel image and an offset of 0.5, scrollX =
                // 0.5 * (1080 - 2160) = -540, shifting the image left by half its extra width.
                scrollX = (int) (offsetX * (surfaceWidth - backgroundBitmap.getWidth()));
                scrollY = (int) (offsetY * (surfaceHeight - backgroundBitmap.getHeight()));
            }
            // The super call comes after the scroll fields are updated, and the next frame picks
            // them up.
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset,
                    yPixelOffset);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sp, String key) {

            if (key.equals("double_tap")) {
                doubleTapEnabled = sp.getBoolean(key, false);
            } else if (key.equals("symbolheart")) {
                heartEnabled = sp.getBoolean(key, true);
                if(!heartEnabled){
                    // Clearing all four lists while the feature is off means that turning it on
                    // again refills them from empty, one item per kind every five frames.
                    bubbles.removeAll(bubbles);
                    hearts.removeAll(hearts);
                    rainDrops.removeAll(rainDrops);
                    snowflakes.removeAll(snowflakes);
                }
            } else if (key.equals("static_drop_selection")) {
                staticDropSelection = sp.getString(key, "0");
            } else if (key.equals("sparkle")) {
                sparkleEnabled = sp.getBoolean(key, true);
            } else if (key.equals("Heart_direction")) {
                heartDirection = sp.getString(key, "0");
                heartMode = Integer.parseInt(heartDirection);
            } else if (key.equals("bubblenumber")) {
                Wallpaper_Settings_Activity.maxCount = sp.getInt(key, Wallpaper_Settings_Activity.maxCount);
                // A new count changes only the spawn and draw caps; existing particles are kept
                // and reset.
                releaseAll();
            }
            else if (key.equals("wq")) {
                sp.getString(key, "0");
            }
           else if (key.equals("wallimage")) {
                wallpaperPath = sp.getString(key, null);
                // The bitmap is decoded here as well as in drawBackground, so onOffsetsChanged
                // sees the new image size before the next frame.
                backgroundBitmap = BitmapFactory.decodeFile(wallpaperPath);
            }
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // New particles take these bounds from the next spawn on.
            surfaceWidth = width;
            surfaceHeight = height;
            backgroundBitmap = BitmapFactory.decodeFile(wallpaperPath);
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            try {
                // Locks a canvas once just to read the surface size, posts it straight back, then
                // starts the draw loop; if anything throws, the loop is not started.
                Canvas canvas = holder.lockCanvas();
                surfaceHeight = canvas.getHeight();
                surfaceWidth = canvas.getWidth();
                holder.unlockCanvasAndPost(canvas);
                frameHandler.sendEmptyMessage(0);
            } catch (Exception ex) {
            }
            backgroundBitmap = BitmapFactory.decodeFile(wallpaperPath);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Each touch is handed to the detector, which turns it into the onDown and onDoubleTap
            // calls above.
            this.gestureDetector.onTouchEvent(event);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
        }
    }

}
