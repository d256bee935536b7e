/*
 * Robolectric tests that launch a fresh MainActivity before each test, drive its controls the way
 * a user would, and check what lands in the "SaveSate" shared preferences and on the colour
 * swatches. The controller and activity fields set in launch() are shared by every test and
 * helper, and prefs() reads the same preferences file the activity writes. pickColour, pressBack
 * and assertControls bundle the repeated dialog and widget checks. tint() builds the expected
 * swatch filter so filters can be compared by equality.
 */
package com.my.myapplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.my.myapplication.dialog.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept beside the activity so the save-and-restore test can pause, stop and destroy this same
     * instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start, resume and visible, so views exist and
        // their listeners are attached before any test touches them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void launchShowsTheDefaultsFullScreenOverTheBand() {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.mGameView.isAttachedToWindow());
        // Expected defaults: the direction toggle on, blink off, text size progress 10, speed 50,
        // green text on a dark grey background.
        assertControls(activity, "Hello World", true, false, 10, 50, "#00FF00", "#292929");
    }

    @Test
    public void typedMessageIsSaved() {
        activity.<EditText>findViewById(R.id.input).setText("Sale today");
        // The test expects the message to be written as the text changes, with no pause in
        // between.
        assertEquals("Sale today", prefs().getString("printmessage", null));
    }

    @Test
    public void directionToggleSetsTheMovementType() {
        ToggleButton toggle = activity.findViewById(R.id.rightLeftToggleBtn);
        toggle.setChecked(false);
        // Unchecked stores 1 and checked stores 2; -1 as the fallback shows whether anything was
        // stored at all.
        assertEquals(1, prefs().getInt("movementtype", -1));
        toggle.setChecked(true);
        assertEquals(2, prefs().getInt("movementtype", -1));
    }

    @Test
    public void textColourPickIsSavedAndTintsItsSwatch() {
        // The text palette holds 54 colours and the background palette 12, so each test checks its
        // own dialog's adapter.
        pickColour(R.id.textColor, 54, "inputtextcolor", "backroundcolor");
    }

    @Test
    public void backgroundColourPickIsSavedAndTintsItsSwatch() {
        pickColour(R.id.backColor, 12, "backroundcolor", "inputtextcolor");
    }

    @Test
    public void textSizeIsSavedAsAThirdOfTheBarsTenths() {
        activity.<SeekBar>findViewById(R.id.textsizeSeekbar).setProgress(20);
        // Progress 20 is read as 2.0 (tenths), then divided by 3 to give a saved ratio of about
        // 0.6667.
        assertEquals(2.0f / 3, prefs().getFloat("textsizeratio", 0), 1e-6f);
    }

    @Test
    public void textSizeBelowFiveGoesBackToFiveAndIsSavedAsTheMinimum() {
        SeekBar bar = activity.findViewById(R.id.textsizeSeekbar);
        bar.setProgress(20);
        bar.setProgress(0);
        assertEquals(5, bar.getProgress());
        // Setting 20 first leaves a different ratio saved. Progress 0 must then be raised to 5 and
        // saved as 0.5 / 3, about 0.1667, so this value can only come from the lower limit.
        assertEquals(0.5f / 3, prefs().getFloat("textsizeratio", 0), 1e-6f);
    }

    @Test
    public void blinkIsSaved() {
        activity.<ToggleButton>findViewById(R.id.blinkCB).setChecked(true);
        assertTrue(prefs().getBoolean("isblinker", false));
    }

    @Test
    public void speedIsSaved() {
        activity.<SeekBar>findViewById(R.id.speedbar).setProgress(30);
        assertEquals(30, prefs().getInt("speedtext", -1));
    }

    @Test
    public void startOpensThePreviewAfterHalfASecond() {
        activity.findViewById(R.id.start).performClick();
        // At 499 ms nothing has been started yet; one more millisecond reaches the 500 ms delay
        // and the preview intent appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(499));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(PreviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeQuitting() {
        // Cancelling the back dialog must leave the activity running; only the positive button
        // finishes it.
        pressBack(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        pressBack(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsAreSavedOnPauseAndRestoredByTheNextStart() {
        activity.<EditText>findViewById(R.id.input).setText("Open");
        activity.<ToggleButton>findViewById(R.id.rightLeftToggleBtn).setChecked(false);
        activity.<ToggleButton>findViewById(R.id.blinkCB).setChecked(true);
        activity.<SeekBar>findViewById(R.id.textsizeSeekbar).setProgress(29);
        activity.<SeekBar>findViewById(R.id.speedbar).setProgress(80);
        activity.setInputTextColor("#FF0000");
        activity.setBackgroundTextColor("#000000");
        // Clearing after the controls are set means the restored values can only come from what
        // pause() writes again.
        prefs().edit().clear().commit();
        controller.pause().stop().destroy();

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new instance has to rebuild every control and swatch tint from the saved values.
        assertControls(next, "Open", false, true, 29, 80, "#FF0000", "#000000");
    }

    /**
     * Opens the swatch's colour dialog, checks how many colours it offers, and picks the last one.
     * The saved string must parse to that cell's background colour, the swatch must show it as a
     * multiply tint, the other colour key must be unchanged, and the dialog must close.
     */
    private void pickColour(int swatchId, int paletteSize, String key, String otherKey) {
        String other = prefs().getString(otherKey, null);
        activity.findViewById(swatchId).performClick();
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridViewColors);
        assertEquals(paletteSize, grid.getAdapter().getCount());

        int last = paletteSize - 1;
        // A null convertView makes the adapter build a new cell, whose background colour is the
        // value compared below.
        View cell = grid.getAdapter().getView(last, null, grid);
        grid.performItemClick(cell, last, 0);
        // The grid click is what writes the colour, so the saved value is read only after it.
        String picked = prefs().getString(key, null);
        assertEquals(((ColorDrawable) cell.getBackground()).getColor(), Color.parseColor(picked));
        assertEquals(tint(picked), activity.<ImageView>findViewById(swatchId).getColorFilter());
        assertEquals(other, prefs().getString(otherKey, null));
        assertFalse(dialog.isShowing());
    }

    private void pressBack(int button) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Runs the work queued on the main looper before the test checks that the dialog is gone.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Compares every control on the screen against one expected set of settings; the launch test
     * and the restart test both use it.
     */
    private static void assertControls(MainActivity activity, String message, boolean rightToLeft,
                                       boolean blink, int textSize, int speed, String textColour,
                                       String backColour) {
        assertEquals(message, activity.<EditText>findViewById(R.id.input).getText().toString());
        assertEquals(rightToLeft, activity.<ToggleButton>findViewById(R.id.rightLeftToggleBtn).isChecked());
        assertEquals(blink, activity.<ToggleButton>findViewById(R.id.blinkCB).isChecked());
        assertEquals(textSize, activity.<SeekBar>findViewById(R.id.textsizeSeekbar).getProgress());
        assertEquals(speed, activity.<SeekBar>findViewById(R.id.speedbar).getProgress());
        assertEquals(tint(textColour), activity.<ImageView>findViewById(R.id.textColor).getColorFilter());
        assertEquals(tint(backColour), activity.<ImageView>findViewById(R.id.backColor).getColorFilter());
    }

    /**
     * assertEquals on filters depends on PorterDuffColorFilter equality by colour and mode, so the
     * expected filter must use MULTIPLY as well.
     */
    private static PorterDuffColorFilter tint(String colour) {
        return new PorterDuffColorFilter(Color.parseColor(colour), PorterDuff.Mode.MULTIPLY);
    }

    private SharedPreferences prefs() {
        // The file name and the key strings must match the activity's spelling exactly, or the
        // lookups return their fallbacks.
        return activity.getSharedPreferences("SaveSate", Context.MODE_PRIVATE);
    }
}
