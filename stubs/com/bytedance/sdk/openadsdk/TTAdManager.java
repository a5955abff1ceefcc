// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk, not served here): called
// members only. Loads report a placeholder ad, a solid labelled view, through the same callbacks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
