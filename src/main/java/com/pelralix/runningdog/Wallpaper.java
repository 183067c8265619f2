/*
 * Wallpaper service that gives its base class an AppSettings built on itself and a new DogRunScene
 * for each host passed in.
 */
package com.pelralix.runningdog;

import app.settings.BaseWallpaperService;
import wallpaper.engine.WallpaperHost;

public class Wallpaper extends BaseWallpaperService {

    @Override
    protected AppSettings createSettings() {
        return new AppSettings(this);
    }

    @Override
    protected DogRunScene createRenderer(WallpaperHost host) {
        return new DogRunScene(host);
    }
}
