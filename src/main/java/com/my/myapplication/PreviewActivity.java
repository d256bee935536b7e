/*
 * Shows a saved message full-screen as a scrolling or blinking marquee over a background color and
 * an asset bitmap, using settings read from private preferences. onCreate loads the settings into
 * fields before building the inner SurfaceView, because its constructor reads speedText to work
 * out the per-frame step. The view starts a drawing thread when its surface is created and stops
 * and joins it when the surface is destroyed. The thread only reads the activity fields, which are
 * set once in onCreate.
 */
package com.my.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

public class PreviewActivity extends Activity {
    /**
     * Color strings are parsed with Color.parseColor on every frame.
     */
    private String printMessage, inputTextColor, backroundColor;
    private int movementType,speedText;
    private boolean isBlinker;
    private float movementDeltaX,textSizeRatio;
    MyGameView mGameView;

    /**
     * Top of the speed slider's range; a saved speed equal to it takes a separate step formula in
     * the view constructor.
     */
    private final int seekBarMax = 80;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Restore preferences
        SharedPreferences settings = getSharedPreferences("SaveSate", MODE_PRIVATE);

        printMessage = settings.getString("printmessage", "(^_^)");
        inputTextColor = settings.getString("inputtextcolor", "#00FF00");
        backroundColor = settings.getString("backroundcolor", "#292929");
        movementType = settings.getInt("movementtype", 2);
        isBlinker = settings.getBoolean("isblinker", false);
        speedText = settings.getInt("speedtext", 50);
        // The default makes the text one third of the screen height.
        textSizeRatio = settings.getFloat("textsizeratio", 1.0f/3);

        // insert our View
        mGameView = new MyGameView(this);

        // Requesting the window feature before setContentView keeps the title bar off.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(mGameView);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override //user clicked device's Back button
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is still passed to super after finish.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Acts as its own SurfaceHolder callback and as the Runnable of the render thread, so one
     * object owns both the surface lifecycle and the loop.
     */
    class MyGameView extends SurfaceView implements Runnable,      //make this a Runnable
            SurfaceHolder.Callback {

        Thread mThread;       //thread variable : refresh the game
        static final int DELAY = 10;
        SurfaceHolder mHolder;
        Context mContext;
        /**
         * Volatile so that clearing it from the UI thread in surfaceDestroyed is seen by the
         * render loop.
         */
        volatile boolean running = false;
        private int width, height;
        private float textSize;

        public MyGameView(Context context) {
            //construction
            super(context);

            //add callback to the surfaceholder to intercept events
            getHolder().addCallback(this);

            mHolder = getHolder();

            mContext = context;
            DisplayMetrics displaymetrics = new DisplayMetrics();
            // Taken from the whole display, not from the view, so the frame size is fixed at
            // construction.
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            width = displaymetrics.widthPixels;
            height = displaymetrics.heightPixels;

            // Both formulas reduce to a pixel step of height divided by a divisor. For a 1080x1920
            // screen at speed 50, 1920 / 60 = 32 px per frame. At speed 80 the divisor is 80 + 110
            // = 190, giving about 10.1 px.
            if (speedText == seekBarMax) movementDeltaX = width / ((speedText + 10 + seekBarMax + 20) / ((float) height / width));
            else movementDeltaX = width / ((speedText + 10) / ((float) height / width));
        }

        @Override
        public void run() {
            Canvas c = null;
            long start;
            AssetManager assetManager = getAssets();
            InputStream inputStream = null;
            Bitmap backgroundBitmap = null;
            try {
                // A missing or undecodable asset ends the thread with a RuntimeException before
                // any frame is drawn.
                inputStream = assetManager.open("back22.png");
                backgroundBitmap = BitmapFactory.decodeStream(inputStream);
                if (backgroundBitmap == null) {
                    throw new RuntimeException("Couldn't load bitmap from asset");
                }
            } catch (IOException ex) {
                throw new RuntimeException("Couldn't load bitmap from asset");
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {
                }
            }

            // Stretched to the exact display size so that drawing it at 0,0 covers the screen.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(backgroundBitmap, width, height, false);

            Paint paint = new Paint();
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

            textSize = height*textSizeRatio;
            paint.setTextSize(textSize);

            float textWide = paint.measureText(printMessage);
            float textPosX = 0;
            // The ascent is negative, so subtracting half of descent plus ascent puts the glyphs'
            // vertical middle on the screen's center line.
            float textPosY = height/2.0f - (paint.descent() + paint.ascent()) / 2.0f;
            // Text narrower than the screen starts centered for every type. Wider text starts at
            // the left edge when static (0), at its own width when moving right (1), and just off
            // the right edge when moving left (2).
            if (movementType == 0) textPosX = textWide >= width ? 0 : width / 2.0f - textWide / 2;
            else if (movementType == 1) textPosX = textWide >= width ? textWide : width / 2.0f - textWide / 2;
            else if (movementType == 2) textPosX = textWide >= width ? width : width / 2.0f - textWide / 2;

            // The counter rises by 10 per frame and is compared for equality, so text shows for 16
            // frames and hides for 9. Both limits must stay multiples of 10 or the phase never
            // flips.
            int blinkHold = 160, blinkSpan = 90, blinkCntr = 0;
            boolean isPrintText = true;

            while (running)
            {
                start = System.nanoTime();

                try {
                    // If lockCanvas returns null, the resulting exception is swallowed, and the
                    // finally block skips posting.
                    c = mHolder.lockCanvas();
                    synchronized (mHolder) {

                        c.drawColor(Color.parseColor(backroundColor));

                        paint.setColor(Color.parseColor(inputTextColor));
                        //draw text blinks
                        if (isBlinker) {
                            blinkCntr += 10;
                            if (isPrintText) {
                                if (blinkCntr == blinkHold) { isPrintText = false; blinkCntr = 0; }
                                c.drawText(printMessage, textPosX, textPosY, paint);
                            } else {
                                if (blinkCntr == blinkSpan)  { isPrintText = true; blinkCntr = 0; }
                                c.drawText("", textPosX, textPosY, paint);
                            }
                        }
                        //draw text without blinking
                        else
                            c.drawText(printMessage, textPosX, textPosY, paint);
                        // Drawn after the text, so the bitmap lies on top of it.
                        c.drawBitmap(scaledBitmap, 0, 0, paint);

                        if (movementType != 0)
                            if (movementType == 1) { //move left to right
                                // Steps right until the start passes the right edge, then jumps to
                                // minus the text width, fully off the left edge.
                                if (width >= textPosX) textPosX += movementDeltaX;
                                else textPosX = -textWide; }
                            else if (movementType == 2) { //move right to left
                                // Steps left until the text's right end leaves the left edge, then
                                // restarts at the right edge.
                                if (textPosX >= -textWide) textPosX -= movementDeltaX;
                                else textPosX = width; }
                    }
                } catch (Exception e) {
                } finally {
                    if (c != null)
                        try {
                            mHolder.unlockCanvasAndPost(c);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }

                try {
                    // Aims at a 25 ms frame. When a frame took longer the argument is negative,
                    // sleep throws, and the catch lets the next frame start at once.
                    Thread.sleep(25 - (System.nanoTime() - start) / 1000000);
                } catch (Exception e) {
                }
            }

            // Runs after running is cleared, so the bitmaps are freed on the render thread once it
            // stops drawing.
            if (scaledBitmap != null) {
                scaledBitmap.recycle();
            }
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The flag is set before start so the new thread's loop does not exit at once.
            running = true;
            mThread = new Thread(this);
            mThread.start();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            boolean retry = true;
            int i=0;
            // Retries the join on interrupt, at most 1000 times, so surface teardown waits for the
            // last frame to post.
            while(retry && i < 1000)
            {
                i++;
                try
                {
                    running = false;
                    mThread.join();
                    retry = false;
                    mThread = null;
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
