/*
 * Runs a full-screen scrolling text banner. The activity stacks its controls over a SurfaceView
 * whose own thread redraws a colored band, the message and an overlay image every frame. Settings
 * live in fields shared by the UI listeners, which write them and save them to SharedPreferences,
 * and the drawing thread, which reads them each frame. setData must restore the saved values and
 * screen size before the views are wired and before the surface starts drawing. The Start button
 * may show an interstitial ad and then opens PreviewActivity.
 */
package com.my.myapplication;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.my.myapplication.dialog.ColorPickerDialog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implements the color picker callback so that ColorPickerDialog can pass the chosen text or
 * background color back to this activity.
 */
public class MainActivity extends AppCompatActivity implements ColorPickerDialog.OnColorSelectInterface {

    ImageView ivtextColor, ivbackColor;
    MyGameView mGameView;
    SeekBar textsizeSeekbar;
    ToggleButton rightLeftToggleBtn, blinkCB;
    private EditText etInput;
    /**
     * Colors are kept as strings and parsed with Color.parseColor whenever they are used, both for
     * the icon tints and on every frame of the drawing loop.
     */
    private String inputTextColor, backroundColor;
    /**
     * movementType 0 keeps the text still, 1 moves it right (moveX grows) and 2 moves it left.
     * speedText is the raw speed bar progress, 0..80.
     */
    private int movementType, screenWidth, speedText;
    private boolean _isBtnDown, isBlinker;
    Dialog dialog;
    /**
     * textScale is the user's size factor (0.5..2.9); textSizeRatio is the same value divided by
     * 3, as stored. moveX is the text's x position and lengthPM its measured width; both are
     * shared with the drawing thread.
     */
    private float textSizeRatio, movementDeltaX, textScale,
            previewWidth, previewHeight, screen7over8, lengthPM, moveX;
    private ImageView ibStart;

    private Paint paint;
    private SeekBar speedbar;
    private String printMessage;

    // admob


    InterstitialAd interstitialAd;

    /**
     * Keeps one interstitial loaded. The listener set here requests the next ad after each one
     * closes, until adLoadFun replaces it.
     */
    private void loadInter() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.

                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }


    /**
     * The order matters: the game view must exist before setFullScreenWindows installs it, and
     * findId can only find controls after that method has inflated the layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGameView = new MyGameView(this);
        setFullScreenWindows();
        // Loads the saved settings and screen metrics, which every listener below and the drawing
        // thread depend on.
        setData();
        findId();

        // admob
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        loadBanner();
        loadInter();
        // The text is set before the watcher is added, so restoring it does not trigger a save.
        etInput.setText(printMessage);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                printMessage = s.toString();

                // Only the still mode recomputes the width and position here; the moving modes
                // remeasure the text on every frame and wrap on their own.
                if (movementType == 0) {
                    paint.setTextSize(textScale / 3 * previewHeight);
                    lengthPM = paint.measureText(printMessage);
                    setInitCoordinate();

                }
                saveSettings();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        // Checked means right-to-left (type 2), unchecked left-to-right (type 1). The start
        // position is reset so the text restarts for the new direction.
        rightLeftToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked) {
                    movementType = 2;
                } else {
                    movementType = 1;
                }
                setInitCoordinate();
                saveSettings();
            }
        });

        // This runs after the listener is attached, so if it changes the toggle's state, the
        // listener rewrites movementType and saves. A stored 0 also checks the toggle, which turns
        // it into 2 in that case.
        if (movementType == 1)
            rightLeftToggleBtn.setChecked(false);
        else
            rightLeftToggleBtn.setChecked(true);

        ivtextColor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The true/false argument tells the dialog whether it picks the text color or the
                // background color. The answer comes back through setInputTextColor or
                // setBackgroundTextColor.
                dialog = new ColorPickerDialog(MainActivity.this, true, MainActivity.this, previewWidth);
                dialog.setTitle(getResources().getString(R.string.titleTextColorPicker));
                dialog.show();
            }
        });

        ivbackColor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog = new ColorPickerDialog(MainActivity.this, false, MainActivity.this, previewWidth);
                dialog.setTitle(getResources().getString(R.string.titleBgColorPicker));
                dialog.show();
            }
        });

        textsizeSeekbar.setMax(29);
        if (textScale * 10 > 5){
            // Progress maps to textScale as progress / 10, so the 0..29 range gives 0.0..2.9,
            // e.g. the default 1.0 shows as 10. This runs before the change listener is attached,
            // so it does not trigger a save.
            textsizeSeekbar.setProgress((int)(textScale *10));
        }else{
            textsizeSeekbar.setProgress(5);
        }

        textsizeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int i, boolean arg2) {

                // Progress below 5 snaps back to 5, so the text never scales below 0.5.
                if(i<5){
                    arg0.setProgress(5);
                    i = 5;
                }

                // Example: progress 12 gives d = 1.2. On a 1080x1920 screen the band is 607.5 px
                // high, so the text becomes 1.2 / 3 * 607.5 = 243 px.
                double d = i;
                d /= 10;
                Log.e("ssssss", "zeropoint    ="+textScale+"    d    "+d+"   i   ="+i);


                // Values from 0.5 up are stored, so moving to progress 5 sets the minimum size.
                if (d >= 0.5){
                    textScale = (float)d;
                }

                if (movementType == 0) {
                    paint.setTextSize(textScale / 3 * previewHeight);
                    lengthPM = paint.measureText(printMessage);
                    setInitCoordinate();
                }
                saveSettings();

            }
        });

        blinkCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                isBlinker = isChecked;
                saveSettings();
            }
        });

        // Set after the listener, so restoring the flag also saves it if the state changes.
        blinkCB.setChecked(isBlinker);

        speedbar.setMax(80);
        speedbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int i, boolean arg2) {
                // Higher progress gives a smaller step per frame, so the text moves more slowly.
                // At the top value, 80, 100 more is added to iText, which slows it much further.
                speedText = arg0.getProgress();
                int iText = speedText + 10;
                if (speedText == 80)
                    iText += 100;    //speed set !

                // previewHeight / previewWidth equals screenWidth / screenHeight. Example at
                // 1080x1920: ratio 0.5625, progress 50 gives iText 60, 60 / 0.5625 = 106.67, so
                // the step is 1080 / 106.67 ≈ 10.1 px per frame; progress 80 gives iText 190 and a
                // step of ≈ 3.2 px.
                movementDeltaX = previewWidth / (iText / (previewHeight / previewWidth));
                saveSettings();
            }
        });
        // Restores the saved speed. If the bar's position changes, this runs the listener above,
        // which recomputes movementDeltaX and saves.
        speedbar.setProgress(speedText);
        ibStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                adLoadFun();

            }
        });

        ivtextColor.setColorFilter(Color.parseColor(inputTextColor), PorterDuff.Mode.MULTIPLY);
        ivbackColor.setColorFilter(Color.parseColor(backroundColor), PorterDuff.Mode.MULTIPLY);

    }

    /**
     * Opens PreviewActivity either after a ready interstitial is closed or, if none is ready,
     * after a new ad is requested and 500 ms have passed.
     */
    public void adLoadFun() {

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // Replaces the listener from loadInter, so a failed reload retries and closing the ad
            // also opens the preview.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    Intent intent = new Intent(MainActivity.this, PreviewActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            interstitialAd.loadAd(new AdRequest.Builder().build());

            // Handler() binds to this (main) thread's looper, so the delayed start runs on the UI
            // thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, PreviewActivity.class);
                    startActivity(intent);
                }
            }, 500);
        }


    }

    /**
     * Loads the banner in the inflated layout; its listener only calls the default behavior.
     */
    void loadBanner() {
        AdView adView = findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Writes every setting to the "SaveSate" preferences file with apply(), which returns without
     * waiting for the disk write. setData reads the same keys back.
     */
    void saveSettings() {
        SharedPreferences shared = getSharedPreferences("SaveSate",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();

        editor.putString("printmessage", printMessage);
        editor.putString("inputtextcolor", inputTextColor);
        editor.putString("backroundcolor", backroundColor);
        editor.putInt("movementtype", movementType);
        editor.putBoolean("isblinker", isBlinker);
        editor.putInt("speedtext", speedText);

        // textScale is stored divided by 3, and setData multiplies it back. The default ratio
        // of 1/3 restores 1.0.
        textSizeRatio = textScale / 3;
        editor.putFloat("textsizeratio", textSizeRatio);

        editor.apply();
    }

    /**
     * Chooses where the text starts: a text narrower than the screen is centered in every mode.
     * Example: width 400 on a 1080 screen gives 540 - 200 = 340.
     */
    void setInitCoordinate() {

        if (movementType == 0) {
            if (lengthPM >= screenWidth)
                moveX = 0;
            else
                moveX = screenWidth / 2.0f - lengthPM / 2.0f;

        } else if (movementType == 1) {
            // A moving text wider than the screen starts at lengthPM (type 1) or at the right edge
            // (type 2). The still text starts at 0.
            if (lengthPM >= screenWidth)
                moveX = lengthPM;
            else
                moveX = screenWidth / 2.0f - lengthPM / 2.0f;

        } else if (movementType == 2) {
            if (lengthPM >= screenWidth)
                moveX = screenWidth;
            else
                moveX = screenWidth / 2.0f - lengthPM / 2.0f;
        }
    }


    /**
     * Starts a thread that keeps stepping textScale while _isBtnDown stays true.
     */
    private void onBtnDown(int tag) {
        TouchThread touch = new TouchThread(tag);
        touch.start();
    }


    /**
     * Tag 0 shrinks the text, any other tag grows it. Each step is 0.1 every 100 ms, bounded by
     * 0.5 and 2.9.
     */
    private class TouchThread extends Thread {
        int t;

        public TouchThread(int key) {
            t = key;
        }

        public void run() {
            super.run();
            while (_isBtnDown) {
                if (t == 0) {
                    if (textScale > 0.5) {
                        textScale -= 0.1f;
                    }
                } else {
                    if (textScale < 2.9)
                        textScale += 0.1f;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            }

        }
    }


    /**
     * Saves on pause so the current settings survive the activity being stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveSettings();
    }


    /**
     * The back key shows a confirmation dialog, and the activity finishes only on the positive
     * button.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.quittitle))
                    .setMessage(getString(R.string.quitmessage))
                    .setPositiveButton(getString(R.string.quitdialog), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.this.finish();
                        }
                    }).setNegativeButton(getString(R.string.canceldialog), null).show();
            // Returning true consumes the back press, so the default handling does not close the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by the color picker. The drawing loop parses inputTextColor each frame, so the new
     * color shows on the next frame.
     */
    @Override
    public void setInputTextColor(String selectColor) {
        inputTextColor = selectColor;
        ivtextColor.setColorFilter(Color.parseColor(inputTextColor), PorterDuff.Mode.MULTIPLY);
        saveSettings();
    }

    @Override
    public void setBackgroundTextColor(String selectColor) {
        backroundColor = selectColor;
        ivbackColor.setColorFilter(Color.parseColor(backroundColor), PorterDuff.Mode.MULTIPLY);
        saveSettings();
    }

    /**
     * The game view becomes the base content, and the control layout is added on top of it at full
     * size.
     */
    public void setFullScreenWindows() {
        Window win = getWindow();
        // requestWindowFeature must be called before any content view is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        win.setContentView(mGameView);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View buttonView = inflater.inflate(R.layout.activity_main, null);
        win.addContentView(buttonView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Looks up the controls in the layout that setFullScreenWindows added, so it must run after
     * that method.
     */
    void findId() {
        etInput = findViewById(R.id.input);

        speedbar = findViewById(R.id.speedbar);

        ibStart = findViewById(R.id.start);
        rightLeftToggleBtn = findViewById(R.id.rightLeftToggleBtn);
        blinkCB = findViewById(R.id.blinkCB);
        ivtextColor = findViewById(R.id.textColor);
        ivbackColor = findViewById(R.id.backColor);
        textsizeSeekbar = findViewById(R.id.textsizeSeekbar);

    }

    /**
     * Owns a drawing thread that starts when the surface is created and is joined when the surface
     * is destroyed.
     */
    class MyGameView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
        SurfaceHolder mHolder;
        Thread mThread;
        Context mContext;
        /**
         * volatile, so the loop on the drawing thread sees the false that surfaceDestroyed writes
         * from the UI thread.
         */
        volatile boolean running = false;

        private Bitmap backgroundBitmap;
        private Bitmap scaledBitmap;
        private float textSize;


        public MyGameView(Context context) {
            super(context);
            getHolder().addCallback(this);

            mHolder = getHolder();
            mContext = context;
        }

        /**
         * Body of the drawing thread: it loads and scales the overlay image, sets the start
         * position, then loops until running is false.
         */
        @Override
        public void run() {
            // Centers the band in the top half of the 7/8-screen height, or pins it to 0 when the
            // band is taller than that half. Example at 1080x1920: 1680 / 4 - 607.5 / 2 = 116.25.
            float gap = screen7over8 / 4.0f - previewHeight / 2.0f;
            if (previewHeight > (screen7over8 / 2.0f))
                gap = 0.0f;

            InputStream is = null;
            try {
                is = getAssets().open("back44.png");
            } catch (IOException e) {
            }

            backgroundBitmap = BitmapFactory.decodeStream(is);

            try {
                is.close();
            } catch (IOException e) {
            }

            // Stretches the asset to the band size, so it covers the band exactly when drawn at
            // (0, gap).
            scaledBitmap = Bitmap.createScaledBitmap(backgroundBitmap, (int) previewWidth, (int) previewHeight, false);


            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            // The text height is textScale / 3 of the band height. With the default 1.0, that
            // is a third of previewHeight.
            textSize = textScale / 3 * previewHeight;
            paint.setTextSize(textSize);
            lengthPM = paint.measureText(printMessage);

            moveX = 0;

            if (movementType == 0) {
                if (lengthPM >= screenWidth)
                    moveX = 0;
                else
                    moveX = screenWidth / 2.0f - lengthPM / 2.0f;
            } else if (movementType == 1) {
                if (lengthPM >= screenWidth)
                    moveX = lengthPM;
                else
                    moveX = screenWidth / 2.0f - lengthPM / 2.0f;

            } else if (movementType == 2) {
                if (lengthPM >= screenWidth)
                    moveX = screenWidth;
                else
                    moveX = screenWidth / 2.0f - lengthPM / 2.0f;
            }

            Canvas canvas = null;
            int loopNumber = 0;
            //用于闪烁的变量
            boolean isAppear = true;

            // Each pass draws the band, the text and the overlay, then advances moveX. The size is
            // recomputed each frame, so changes from the controls take effect at once.
            while (running) {
                long startTime = System.nanoTime();
                try {
                    try {
                        canvas = mHolder.lockCanvas();
                        // Any exception while drawing, for example from parsing a color, is caught
                        // below and only skips the rest of that frame.
                        synchronized (mHolder) {
                            canvas.drawColor(Color.BLACK);

                            textSize = textScale / 3 * previewHeight;
                            paint.setTextSize(textSize);
                            // ascent is negative, so subtracting half of ascent + descent places
                            // the baseline such that the glyphs are centered in the band.
                            float moveY = previewHeight / 2.0f - (paint.descent() + paint.ascent()) / 2.0f + gap;
                            lengthPM = paint.measureText(printMessage);

                            paint.setColor(Color.parseColor(backroundColor));
                            canvas.drawRect(0, gap, previewWidth, gap + previewHeight, paint);

                            paint.setColor(Color.parseColor(inputTextColor));


                            // loopNumber rises by 10 per frame: the text shows for 15 frames
                            // (until 150) and hides for 9 (until 90), about 375 ms and 225 ms at
                            // 25 ms per frame.
                            if (isBlinker) {
                                loopNumber += 10;
                                if (isAppear) {
                                    if (loopNumber == 150) {
                                        loopNumber = 0;
                                        isAppear = false;
                                    }
                                    canvas.drawText(printMessage, moveX, moveY, paint);
                                } else {
                                    if (loopNumber == 90) {
                                        loopNumber = 0;
                                        isAppear = true;
                                    }
                                    canvas.drawText("", moveX, moveY, paint);
                                }
                            } else {
                                canvas.drawText(printMessage, moveX, moveY, paint);
                            }
                            // The scaled image is drawn last, so it lies over both the band and
                            // the text.
                            canvas.drawBitmap(scaledBitmap, 0, gap, paint);
                            if (movementType == 0) {
                                // static text does not move
                            } else if (movementType == 1) {
                                // Moving right: once the text passes the right edge, it jumps to
                                // -lengthPM and enters again fully from the left.
                                if (screenWidth >= moveX)
                                    moveX += movementDeltaX;
                                else
                                    moveX = -lengthPM;

                            } else if (movementType == 2) {
                                // Moving left: once the text is entirely past the left edge, it
                                // restarts at the right edge.
                                if (moveX >= -lengthPM)
                                    moveX -= movementDeltaX;
                                else
                                    moveX = screenWidth;
                            }
                        }
                    } catch (Exception ex) {
                    }
                } finally {

                    if (canvas != null) {
                        try {
                            mHolder.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // Aims at about 25 ms per frame. If the frame took longer, the argument is
                    // negative, sleep throws IllegalArgumentException, and the catch skips the
                    // wait.
                    Thread.sleep(25 - (System.nanoTime() - startTime) / 1000000);
                } catch (Exception ce) {
                }

            }

            // The bitmaps are recycled only after the loop ends, which surfaceDestroyed waits for
            // through join().
            if (backgroundBitmap != null) {
                backgroundBitmap.recycle();
                backgroundBitmap = null;
            }
            if (scaledBitmap != null) {
                scaledBitmap.recycle();
                scaledBitmap = null;
            }
        }

        /**
         * A new thread is started for each surface, because a Thread object cannot be started
         * twice.
         */
        public void surfaceCreated(SurfaceHolder holder) {
            running = true;
            mThread = new Thread(this);
            mThread.start();
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        /**
         * Clears running and waits for the drawing thread to finish, retrying the join if it is
         * interrupted, up to 1000 tries.
         */
        public void surfaceDestroyed(SurfaceHolder holder) {
            boolean retry = true;
            int cnt = 0;
            while (retry && cnt < 1000) {
                cnt++;
                try {
                    running = false;
                    mThread.join();
                    retry = false;
                    mThread = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Restores the saved settings with defaults: "Hello World", green text on dark gray,
     * right-to-left, speed 50 and ratio 1/3 (scale 1.0).
     */
    public void setData() {
        SharedPreferences shared = getSharedPreferences("SaveSate", MODE_PRIVATE);
        printMessage = shared.getString("printmessage", "Hello World");
        inputTextColor = shared.getString("inputtextcolor", "#00FF00");
        backroundColor = shared.getString("backroundcolor", "#292929");
        movementType = shared.getInt("movementtype", 2);
        isBlinker = shared.getBoolean("isblinker", false);
        speedText = shared.getInt("speedtext", 50);
        textSizeRatio = shared.getFloat("textsizeratio", 1 / 3.0F);
        textScale = textSizeRatio * 3;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The band's height is measured against 7/8 of the screen height (1680 on a 1920-pixel
        // screen), which run uses to place the band.
        screen7over8 = screenHeight * 7.0f / 8.0f;

        previewWidth = screenWidth;
        // The band is as wide as the screen and has the screen's own aspect ratio, scaled down.
        // Example: 1080 * 1080 / 1920 = 607.5.
        previewHeight = previewWidth * (previewWidth / screenHeight);

        // Same formula as in the speed listener, so the restored speed gives the same step before
        // the bar is touched.
        movementDeltaX = previewWidth / ((speedText + 10) / (previewHeight / previewWidth));
        paint = new Paint();
    }
}
