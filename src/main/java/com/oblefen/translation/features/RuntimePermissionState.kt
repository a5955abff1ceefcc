/*
 * Reports whether a runtime permission is granted right now. When it is, it also clears a "denied"
 * flag stored in the named private SharedPreferences file, so that flag does not outlast a later
 * grant.
 */
package com.oblefen.translation.features

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object RuntimePermissionState {
    fun granted(context: Context, permission: String, preferenceName: String): Boolean {
        val ready = ContextCompat.checkSelfPermission(context, permission) ==
            PackageManager.PERMISSION_GRANTED
        if (ready) {
            val preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
            if (preferences.getBoolean("denied", false)) {
                // The permission is granted now, so the stored denial is stale.
                preferences.edit().putBoolean("denied", false).apply()
            }
        }
        // A failed check leaves the stored flag untouched; only a granted result can write to it.
        return ready
    }
}
