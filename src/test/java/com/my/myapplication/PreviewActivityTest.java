/*
 * Saves a message and its colours, launches PreviewActivity in landscape, swaps a bitmap-backed
 * holder in under its game view and lets the view post three frames. It then samples pixels to
 * check the colours and presses back to check that it closes.
 */
package com.my.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class PreviewActivityTest {
    @Test
    public void previewDrawsTheSavedMessageInItsColoursAndBackClosesIt() throws Exception {
        // commit() writes synchronously, so the values are in place before the activity is built
        // and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("SaveSate", Context.MODE_PRIVATE).edit()
                .putString("printmessage", "OPEN")
                .putString("inputtextcolor", "#FF0000")
                .putString("backroundcolor", "#0000FF")
                .commit();
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        int width = activity.getWindow().getDecorView().getWidth();
        int height = activity.getWindow().getDecorView().getHeight();
        BitmapSurfaceHolder surface = new BitmapSurfaceHolder(width, height);
        // The holder is swapped before show() calls surfaceCreated, so every frame is drawn into
        // the bitmap.
        activity.mGameView.mHolder = surface;
        surface.show(activity.mGameView, 3);

        Bitmap frame = surface.bitmap;
        // A point an eighth of the way down the centre column is expected to show only the blue
        // background.
        assertEquals(Color.BLUE, frame.getPixel(width / 2, height / 8));
        boolean textDrawn = false;
        // Scans the middle row for any pixel that is exactly red; anti-aliased edge pixels fail
        // the match, but one solid glyph pixel is enough.
        for (int x = 0; x < width; x++) {
            textDrawn |= frame.getPixel(x, height / 2) == Color.RED;
        }
        assertTrue(textDrawn);

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
