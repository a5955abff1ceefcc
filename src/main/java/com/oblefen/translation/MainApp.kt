/*
 * Pre-initializes Umeng analytics when the app starts; initUM in MainActivity completes the setup
 * later.
 */
package com.oblefen.translation

import com.umeng.commonsdk.UMConfigure

import io.flutter.app.FlutterApplication

class MainApp: FlutterApplication() {
    override fun onCreate() {
        super.onCreate()
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "huawei同声传译");
    }
}
