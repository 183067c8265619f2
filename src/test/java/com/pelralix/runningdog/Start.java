package com.pelralix.runningdog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import wallpaper.engine.AnimatedWallpaperService.AnimatedEngine;

/**
 * Starts the app as Android would, under Robolectric, and saves what it shows: the wallpaper after
 * some frames in target/wallpaper.png, the main settings page in target/settings.png. Robolectric
 * gives a wallpaper engine no surface, so this plays the surface's part: it calls the engine's
 * updateState() and drawContent() on a bitmap's Canvas. Not a test: `mvn -B test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures())
            System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Wallpaper service = Robolectric.buildService(Wallpaper.class).create().get();
        AnimatedEngine engine = (AnimatedEngine) service.onCreateEngine();
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 720, 1280);
        engine.onVisibilityChanged(true);
        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(60));
            engine.updateState();
            engine.drawContent(new Canvas(frame));
        }
        save(frame, "target/wallpaper.png");
        System.out.println("Wallpaper: target/wallpaper.png");

        View settings = Robolectric.setupActivity(MainSettingsActivity.class).getWindow().getDecorView();
        Bitmap page = Bitmap.createBitmap(settings.getWidth(), settings.getHeight(), Bitmap.Config.ARGB_8888);
        settings.draw(new Canvas(page));
        save(page, "target/settings.png");
        System.out.println("Main settings: target/settings.png");
    }

    private static void save(Bitmap bitmap, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
