// Stand-in for the GDT ad SDK (com.qq.e, not served here): the view class
// of its placeholder creative, in the SDK's own package as the SDK's ad views are.
package com.qq.e.comm;

import android.content.Context;
import android.widget.TextView;

public class PlaceholderCreative extends TextView {
    public PlaceholderCreative(Context context) {
        super(context);
    }
}
