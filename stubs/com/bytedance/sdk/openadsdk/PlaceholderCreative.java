// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk, not served here): the view class
// of its placeholder creative, in the SDK's own package as the SDK's ad views are.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.widget.TextView;

public class PlaceholderCreative extends TextView {
    public PlaceholderCreative(Context context) {
        super(context);
    }
}
