// Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk, not served here): called
// members only. Loads report a placeholder ad, a solid labelled view, through the same callbacks.
package com.bytedance.sdk.openadsdk;

/** What the app lets the SDK collect; the stand-in collects nothing. */
public abstract class TTCustomController {
    public boolean alist() {
        return true;
    }
}
