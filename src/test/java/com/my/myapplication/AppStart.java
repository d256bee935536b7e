package com.my.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app as a device would, with Robolectric as the host. Android's part is
 * played here and no more: the launcher intent, the surface that the system gives each SurfaceView,
 * and the screen, which is written to target/screens/. Left out of the plain test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.my.myapplication");
        MainActivity main = start(launch);
        BitmapSurfaceHolder mainSurface = surfaceFor(main);
        main.mGameView.mHolder = mainSurface;
        writeScreen(main, main.mGameView, mainSurface, "main.png");

        main.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent preview = shadowOf(main).getNextStartedActivity();

        RuntimeEnvironment.setQualifiers("+land");
        PreviewActivity previewActivity = start(preview);
        BitmapSurfaceHolder previewSurface = surfaceFor(previewActivity);
        previewActivity.mGameView.mHolder = previewSurface;
        writeScreen(previewActivity, previewActivity.mGameView, previewSurface, "preview.png");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static BitmapSurfaceHolder surfaceFor(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        return new BitmapSurfaceHolder(decor.getWidth(), decor.getHeight());
    }

    /**
     * Lets the view draw its surface for a while, then writes the surface with the window's views
     * drawn over it (a SurfaceView shows through a hole in the window).
     */
    private static void writeScreen(Activity activity, SurfaceHolder.Callback view,
                                    BitmapSurfaceHolder surface, String name) throws Exception {
        surface.show(view, 10);
        activity.getWindow().setBackgroundDrawable(null);
        View decor = activity.getWindow().getDecorView();
        Bitmap views = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(views));
        new Canvas(surface.bitmap).drawBitmap(views, 0, 0, null);
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            surface.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
