package com.my.myapplication;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The surface that the system hands a SurfaceView on a device; here lockCanvas draws into a
 * Bitmap. Needs @GraphicsMode(NATIVE).
 */
class BitmapSurfaceHolder extends ShadowSurfaceView.FakeSurfaceHolder {
    final Bitmap bitmap;

    BitmapSurfaceHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Canvas lockCanvas() {
        return new Canvas(bitmap);
    }

    /** Creates the surface, lets the view's drawing thread run for a while, then destroys it. */
    void show(SurfaceHolder.Callback view, long millis) throws InterruptedException {
        view.surfaceCreated(this);
        Thread.sleep(millis);
        view.surfaceDestroyed(this);
    }
}
