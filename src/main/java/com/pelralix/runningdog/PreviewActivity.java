/*
 * Preview screen that gives its base class an AppSettings built on itself and a new DogRunScene
 * for each host it receives.
 */
package com.pelralix.runningdog;

import app.settings.BasePreviewActivity;
import wallpaper.engine.WallpaperHost;

public class PreviewActivity extends BasePreviewActivity {


    @Override
    protected AppSettings createSettings() {
        return new AppSettings(this);
    }


    @Override
    public DogRunScene createRenderer(WallpaperHost host) {
        return new DogRunScene(host);
    }

}
