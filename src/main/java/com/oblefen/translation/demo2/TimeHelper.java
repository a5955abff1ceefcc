/*
 * Holds the same kinds of independent helpers as its sibling classes and shares no fields between
 * them. They are counting loops, getters that return the current time as a Date, static methods
 * that print to standard output, methods that rethrow an Exception as a RuntimeException, and
 * clock comparisons that print one of three messages. Nothing depends on call order.
 */
package com.oblefen.translation.demo2;

import java.util.Date;

public class TimeHelper {

    void loopCountA() {
        for (int count = 0; count < 10; count++) {
        }
    }

    /**
     * Each call allocates a new Date set to the current time in milliseconds since the epoch, so
     * two calls can return different values.
     */
    Date getBaseDate() {
        return new Date();
    }

    void loopCountB() {
        for (int index = 0; index < 10; index++) {
        }
    }

    Date getSnapDate() {
        return new Date();
    }

    public static void printSignal(String[] probe) {
        System.out.println("Hello");
    }

    void throwWrappedJam() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    void loopCountC() {
        for (int index = 0; index < 10; index++) {
        }
    }

    Date getMarkDate() {
        return new Date();
    }

    Date getHoldDate() {
        return new Date();
    }

    /**
     * The rethrown RuntimeException carries the checked Exception as its cause, and its own
     * message is that cause's toString, java.lang.Exception: Failed.
     */
    void throwWrappedAlert() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    void logTimeAlign() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printBeat(String[] probe) {
        System.out.println("Hello");
    }

    void throwWrappedWarn() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    public static void printTicker(String[] probe) {
        System.out.println("Hello");
    }

    Date getTickDate() {
        return new Date();
    }

    /**
     * The equality branch needs the third clock reading to match start, not just the second. A
     * reading below start appears only if the system clock is moved back between reads.
     */
    void logTimeOffset() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getLapDate() {
        return new Date();
    }

    public static void printStatus(String[] probe) {
        System.out.println("Hello");
    }

    void loopCountD() {
        for (int tick = 0; tick < 10; tick++) {
        }
    }

    void loopCountE() {
        for (int pulse = 0; pulse < 10; pulse++) {
        }
    }

    void loopCountF() {
        for (int beat = 0; beat < 10; beat++) {
        }
    }

    /**
     * Ten iterations, with click running from 0 to 9.
     */
    void loopCountG() {
        for (int click = 0; click < 10; click++) {
        }
    }
}
