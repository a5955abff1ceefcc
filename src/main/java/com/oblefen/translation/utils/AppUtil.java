package com.oblefen.translation.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppUtil {
    /** The launcher icon of an installed package, or null when it can't be read. */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(packageName, 0).loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
