package com.oblefen.translation.act;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's own screens. */
public class BaseActivity extends AppCompatActivity {
    /** Rounds dp to pixels at this screen's density. */
    protected int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
