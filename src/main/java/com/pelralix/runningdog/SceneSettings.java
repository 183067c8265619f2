/*
 * Holds the scene's settings as one shared instance, created lazily and reused for every later
 * call. load turns each stored integer setting into the count, speed or delay the scene uses,
 * scaling it by a fixed factor over 100. resetDefaults writes back the same values that load uses
 * as fallbacks. The final fields are fixed tuning constants for motion, meteor chance and the bird
 * and star cycles.
 */
package com.pelralix.runningdog;

import android.content.Context;

import app.settings.async.Preferences;

/**
 * Settings for dog run scene specifically.
 */
public class SceneSettings extends Preferences {
    private static SceneSettings instance;

    // 是否显示太阳
    public boolean showSun;
    // 是否显示月亮
    public boolean showMoon;
    // 是否显示流星
    public boolean showMeteor;
    // 云块数量
    public int cloudQty;
    // 鸟类数量
    public int birdQty;
    // 星星数量
    public int starQty;
    // 雨滴数量
    public int rainQty;
    // 雪花数量
    public int snowQty;
    // 云块速度
    public float cloudSpeed;
    // 鸟类速度
    public float birdSpeed;
    // 小狗动画帧间隔
    public long dogDelay;
    // 地板滚动速度
    public float dogSpeed;

    // 流星每帧移动距离
    public final float meteorStep = 200.0F;
    // 雨滴移动速度
    public final float rainSpeed = 50.0F;
    // 雪花移动速度
    public final float snowSpeed = 20.0F;
    // 雷电效果参数
    public final int flashSpeedScale = 25;
    // 雾气移动速度
    public final float fogSpeed = 6.0F;
    // 流星重新出现的概率分母
    public final int meteorChance = 300;
    // 雷电效果参数
    public final int flashChance = 100;
    // 鸟动画周期帧数
    public final int birdCycle = 8;
    // 鸟每张图片持续的帧数
    public final int birdFramesPerImage = 4;
    // 星星闪烁周期帧数
    public final int starCycle = 20;
    // 星星保持亮的帧数上限
    public final int starBrightLimit = 16;

    private SceneSettings(Context context) {
        super(context);
    }

    /**
     * The first context passed creates the instance; every later call returns it and ignores its
     * argument.
     */
    public static SceneSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SceneSettings(context);
        }
        return instance;
    }

    @Override
    public void load() {
        super.load();
        showSun = getBoolean("SHOW_SUN", true);
        showMoon = getBoolean("SHOW_MOON", true);
        showMeteor = getBoolean("SHOW_METEOR", true);
        // Integer casts truncate: the default 25 gives 5 clouds, 10 birds, 50 stars, and 100 each
        // of rain and snow.
        cloudQty = (int) (getInt("CLOUD_QTY", 25) * 20.0F / 100.0F);
        birdQty = (int) (getInt("BIRD_QTY", 25) * 40.0F / 100.0F);
        starQty = (int) (getInt("STAR_QTY", 25) * 200.0F / 100.0F);
        rainQty = (int) (getInt("RAIN_QTY", 25) * 400.0F / 100.0F);
        snowQty = (int) (getInt("SNOW_QTY", 25) * 400.0F / 100.0F);
        // The default of 33 gives a cloudSpeed of 9.9 and a birdSpeed of 16.5.
        cloudSpeed = getInt("CLOUD_SPEED", 33) * 30.0F / 100.0F;
        birdSpeed = getInt("BIRD_SPEED", 33) * 50.0F / 100.0F;
        // A higher DOG_SPEED gives a shorter frame delay: 50 gives 80 - 40 + 20 = 60, and 100
        // gives 20. The same value also speeds the ground, giving 50 * 0.3 + 5 = 20.
        dogDelay = 80 - (long)(getInt("DOG_SPEED", 50) * 80.0F / 100.0F) + 20;
        dogSpeed = getInt("DOG_SPEED", 50) * 30.0F / 100.0F + 5.0F;
    }

    /**
     * Writes exactly the fallback values that load uses.
     */
    public void resetDefaults() {
        putBoolean("SHOW_SUN", true);
        putBoolean("SHOW_MOON", true);
        putBoolean("SHOW_METEOR", true);
        putInt("CLOUD_QTY", 25);
        putInt("BIRD_QTY", 25);
        putInt("STAR_QTY", 25);
        putInt("RAIN_QTY", 25);
        putInt("SNOW_QTY", 25);
        putInt("CLOUD_SPEED", 33);
        putInt("BIRD_SPEED", 33);
        putInt("DOG_SPEED", 50);
    }
}
