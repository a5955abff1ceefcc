/*
 * Splash screen that shows the app icon and name, requests a location, and loads the splash ad
 * only from that location callback. The ad's callbacks lead to MainActivity, either directly
 * through enterMain or through next, which waits until the screen is in the foreground. Lifecycle
 * methods share the canJump and mForceGoMain flags. enterMain uses pendingNavigation and
 * navigationScheduled so that at most one delayed switch is pending and a switch attempted without
 * window focus is retried once focus returns.
 */
package com.oblefen.translation.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.oblefen.translation.R;
import com.oblefen.translation.ad.AMapLocationListener;
import com.oblefen.translation.ad.AdLoc;
import com.oblefen.translation.ad.AdSplash;
import com.oblefen.translation.utils.AppUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Container the splash ad renders into; it is handed to AdSplash.
     */
    FrameLayout adContainer;
    // 是否可以跳转到下一个页面
    public boolean canJump = false;
    // 是否需要启动功能列表页
    private boolean needStartDemoList = true;
    // 强制跳转main activity标识
    public boolean mForceGoMain = false;
    // 默认为0
    private long fetchSplashADTime = 0;
    private AdSplash activeSplash;
    /**
     * Set when navigation was requested without window focus; onWindowFocusChanged replays
     * enterMain once focus comes back.
     */
    private boolean pendingNavigation;
    /**
     * True while the 600 ms timer is pending, so repeated enterMain calls start only one timer.
     */
    private boolean navigationScheduled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_v2);
        ImageView imageView = findViewById(R.id.splash_icon);
        adContainer = findViewById(R.id.splash_container);
        TextView textView = findViewById(R.id.splash_app_name);
        textView.setText("同声传译");
        Drawable appIcon = AppUtil.getAppIcon(this, getPackageName());
        if (appIcon != null) {
            imageView.setImageDrawable(appIcon);
        } else {
            imageView.setImageResource(R.mipmap.ic_logo);
        }
        AdLoc.getLocation(this, new AMapLocationListener() {
            @Override
            public void onLocationChanged(Address address) {
                loadSplashAd();
            }
        });
    }

    void enterMain() {
        if (isFinishing() || isDestroyed() || navigationScheduled) {
            return;
        }
        // Without focus the switch is deferred rather than dropped: the flag makes
        // onWindowFocusChanged call enterMain again.
        if (!hasWindowFocus()) {
            pendingNavigation = true;
            return;
        }
        navigationScheduled = true;
        // After 600 ms on the main thread it checks finishing state and focus again, because
        // either may have changed during the delay.
        Observable
                .timer(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // Cleared before the checks so that a deferred retry through
                    // onWindowFocusChanged can schedule a new timer.
                    navigationScheduled = false;
                    if (!isFinishing() && !isDestroyed()) {
                        if (!hasWindowFocus()) {
                            pendingNavigation = true;
                        } else {
                            startActivity(new Intent(this, MainActivity.class));
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && pendingNavigation) {
            pendingNavigation = false;
            enterMain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    /**
     * 设置一个变量来控制当前开屏页面是否可以跳转，避免开屏逻辑被执行两次。
     */
    private void next() {
        // The first call while paused only arms canJump. For example, onPause sets canJump to
        // false and the ad is then dismissed, so canJump becomes true. The following onResume sees
        // true and calls next, which navigates.
        if (canJump) {
            if (needStartDemoList) {
                enterMain();
            }
        } else {
            canJump = true;
        }
    }

    private void loadSplashAd() {
        AdSplash splash = new AdSplash(this, new AdSplash.SplashLister() {
            @Override
            public void enterMain() {
                SplashActivity.this.enterMain();
            }

            @Override
            public void onADDismissed() {
                SplashActivity.this.next();
            }
        }, adContainer);
        // Kept so that onStop and onDestroy can forward lifecycle changes to the ad.
        activeSplash = splash;
        splash.showSplash();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mForceGoMain is set in onStop, so returning to this screen after it was hidden goes
        // straight to main.
        if (mForceGoMain) {
            enterMain();
        }
        if (canJump) {
            next();
        }
        // Set after the checks, so a dismissal that arrives while the screen is in the foreground
        // navigates at once through next.
        canJump = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (activeSplash != null) {
            activeSplash.onHostStopped();
        }
        // Forces the next onResume to enter main instead of waiting for the ad.
        mForceGoMain = true;
        canJump = false;
    }

    @Override
    protected void onDestroy() {
        // activeSplash stays null if the location callback never fired, hence the null check.
        if (activeSplash != null) {
            activeSplash.destroy();
        }
        super.onDestroy();
    }

    /**
     * 开屏页屏蔽返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
