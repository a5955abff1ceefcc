package com.qq.e.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/** A landing page of the ad SDK's own package, as a tapped ad opens it. */
public class LandingActivity extends Activity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(new FrameLayout(this));
    }
}
