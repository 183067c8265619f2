package com.pelralix.runningdog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.core.common.status.StatusProvider;
import app.kit.common.display.SceneRenderer;
import app.settings.async.SceneView;
import wallpaper.engine.AnimatedWallpaperService.AnimatedEngine;

/**
 * Starts the app's parts as Android does and reads what they hold.
 */
public final class TestApp {

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Forgets the singletons and shared scene state that an earlier test left in this sandbox. */
    public static void reset() throws Exception {
        for (Class<?> type : new Class<?>[] { SceneSettings.class, StatusProvider.class, SceneRenderer.class })
            set(type, null, "instance", null);
        set(SceneView.class, null, "remoteConfig", null);
        set(SceneView.class, null, "lastConfigLoad", null);
    }

    /** Writes a setting the way a ListPreference does. */
    public static void put(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString(key, value).commit();
    }

    /** Writes a setting the way a CheckBoxPreference does. */
    public static void put(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean(key, value).commit();
    }

    /** The Wallpaper service's engine, shown on a surface of the given size. */
    public static AnimatedEngine startEngine(int width, int height) {
        Wallpaper service = Robolectric.buildService(Wallpaper.class).create().get();
        AnimatedEngine engine = (AnimatedEngine) service.onCreateEngine();
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, width, height);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /** One frame as the surface would get it. */
    public static Bitmap frame(AnimatedEngine engine, Bitmap bitmap) {
        engine.updateState();
        engine.drawContent(new Canvas(bitmap));
        return bitmap;
    }

    public static DogRunScene scene(AnimatedEngine engine) throws Exception {
        return (DogRunScene) get(engine, "renderer");
    }

    /** A field's value, looked up on the object's class and its superclasses. */
    public static Object get(Object target, String name) throws Exception {
        return field(target.getClass(), name).get(target);
    }

    public static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        field(type, name).set(target, value);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
