/*
 * First-launch consent screen. A boolean in the "config" SharedPreferences under SP_KEY records
 * acceptance. If it is already true, the activity forwards to SplashActivity and finishes.
 * Otherwise it shows the in-layout dialog: accepting stores true and forwards, declining closes
 * the app's activities. The consent text links to WebPage, which shows the policy URL.
 */
package com.oblefen.translation.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SpanUtils;
import com.oblefen.translation.R;
import com.oblefen.translation.utils.UrlConst;

import me.jessyan.autosize.internal.CancelAdapt;

public class SplashPreActivity extends AppCompatActivity implements CancelAdapt {
    private static final String TAG = "SplashActivity";
    TextView tvContent;
    private SharedPreferences sharedPreferences;
    /**
     * The stored flag is read under this key with default false, so renaming the key makes every
     * user see the consent screen again.
     */
    private final String SP_KEY = "isAccept44";
    View fakeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ((ImageView) findViewById(R.id.product_launch_icon)).setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        ((ImageView) findViewById(R.id.product_welcome_icon)).setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        ((TextView) findViewById(R.id.product_welcome)).setText("欢迎使用同声传译");
        ((TextView) findViewById(R.id.product_launch_name)).setText("同声传译");
        tvContent = findViewById(R.id.tv_content);
        // Builds the consent text so that only the policy phrase is clickable; the click opens
        // WebPage with the policy URL and title passed as extras.
        SpanUtils.with(tvContent)
                .append("文字、图片或录音仅在您主动提交时发送至翻译服务处理；相机和麦克风权限会在使用相关功能前单独征求同意。我们按需使用相关权限与信息。")
                .append("可阅读").append("服务协议与隐私政策").setClickSpan(Color.parseColor("#315CCB"), true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(SplashPreActivity.this, WebPage.class);
                        i.putExtra("data:link", UrlConst.getAppPrivacy());
                        i.putExtra("data:title", "服务协议与隐私政策");
                        startActivity(i);
                    }
                }).append("。").create();

        sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        fakeContent = findViewById(R.id.fake_dialog);
        // The default is false, so a fresh install or cleared data shows the dialog.
        boolean isAccept = sharedPreferences.getBoolean(SP_KEY, false);

        if (isAccept) {
            Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            // The dialog is a view in this layout rather than a system dialog, which is why it is
            // made visible here.
            fakeContent.setVisibility(View.VISIBLE);
            showDialog();
        }
    }

    private void showDialog() {
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fakeContent.setVisibility(View.GONE);
                // finishAffinity ends this activity and those below it in the task with the same
                // affinity, so declining leaves the app without saving anything.
                finishAffinity();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fakeContent.setVisibility(View.GONE);
                // apply writes to disk asynchronously, but the in-memory value changes
                // immediately, so a relaunch in the same process already sees true.
                sharedPreferences.edit().putBoolean(SP_KEY, true).apply();
                Intent i = new Intent(SplashPreActivity.this, SplashActivity.class);
                startActivity(i);
                finish();
            }
        });
    }
}
