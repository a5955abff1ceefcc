// Stand-in for the GDT ad SDK (com.qq.e, not served here): called members only. Loads report a
// placeholder ad, a solid labelled view, through the same callbacks.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
