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
    private volatile int posted;

    BitmapSurfaceHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Canvas lockCanvas() {
        return new Canvas(bitmap);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        posted++;
    }

    /** Creates the surface, waits (5 s at most) for the view to post some frames, destroys it. */
    void show(SurfaceHolder.Callback view, int frames) throws InterruptedException {
        view.surfaceCreated(this);
        long end = System.currentTimeMillis() + 5000;
        while (posted < frames && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        view.surfaceDestroyed(this);
    }
}
