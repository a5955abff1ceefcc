/*
 * Holds two app-wide mutable static counters, both starting at zero.
 */
package com.oblefen.translation.ad;

public class AdCount {
    public static int ad1 = 0;
    public static int ad2 = 0;
}
