/*
 * Application subclass that, on process start, stores itself in a static field and then
 * pre-initialises analytics, automatic page collection, the ad network and the ad SDK, in that
 * order.
 */
package com.oblefen.translation.act;

import android.app.Application;

import com.oblefen.translation.ad.AdNet;
import com.oblefen.translation.ad.AdSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class App extends Application {
    private static App app;
    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "huawei同声传译");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        AdNet.initialize(this);
        AdSdk.getInstance().initAdSdk();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static App getApp(){
        return app;
    }
}
