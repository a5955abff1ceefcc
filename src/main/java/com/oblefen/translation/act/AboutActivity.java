/*
 * Builds the about screen in code: a centred vertical column holding the icon from AppUtil, the
 * label loaded from the application info and a version line, which becomes the content view.
 */
package com.oblefen.translation.act;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.translation.utils.AppUtil;

/** The app's icon, name and version. */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(this);
        icon.setImageDrawable(AppUtil.getAppIcon(this, getPackageName()));
        // Sized through BaseActivity.dp, so at density 2.0 the icon is 144 by 144 pixels.
        root.addView(icon, new LinearLayout.LayoutParams(dp(72), dp(72)));
        TextView name = new TextView(this);
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        name.setTextSize(22);
        root.addView(name);
        TextView version = new TextView(this);
        try {
            version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager can't find this app's own package, the version line stays
            // empty instead of the screen failing.
            version.setText("");
        }
        root.addView(version);
        setContentView(root);
    }
}
