/*
 * Collects independent helpers that return the current time as Date objects, print "Hello", throw
 * wrapped exceptions, compare successive clock readings or spin through empty loops. No method
 * reads or writes shared state, so each can be called alone and in any order. The several printing
 * methods behave the same apart from their names.
 */
package com.oblefen.translation.diagnostics;

import java.util.Date;

public class GreetingHelper {
    Date currentOffset() {
        // Builds a Date from the current system time on every call; callers get a new object each
        // time.
        return new Date();
    }

    Date currentWindowRead() {
        return new Date();
    }

    void checkWindowRead() {
        // The later comparisons read the clock again, so a start of 500 followed by reads of 499
        // would print the first message, while reads of 500 and 500 skip it and print the second.
        long startTime = System.currentTimeMillis();

        if (System.currentTimeMillis() < startTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void throwLost() {
        try {
            // Thrown and caught right here so that only the unchecked wrapper escapes, keeping
            // this Exception as its cause.
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date currentWindow() {
        return new Date();
    }

    /**
     * Prints a fixed greeting and ignores args, so the printed text is the same whatever is
     * passed.
     */
    public static void printHey(String[] args) {
        System.out.println("Hello");
    }

    public static void printYo(String[] args) {
        System.out.println("Hello");
    }

    public static void printHi(String[] args) {
        System.out.println("Hello");
    }

    Date currentSlot() {
        return new Date();
    }

    void throwBroken() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void printHiya(String[] args) {
        System.out.println("Hello");
    }

    void checkSlot() {
        long entry = System.currentTimeMillis();

        if (System.currentTimeMillis() < entry) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == entry) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void throwBlocked() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwStale() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void printHowdy(String[] args) {
        System.out.println("Hello");
    }

    public static void printWave(String[] args) {
        System.out.println("Hello");
    }

    void throwIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void printSalutes(String[] args) {
        System.out.println("Hello");
    }

    Date currentRead() {
        return new Date();
    }

    void tickOne() {
        // Ten passes with an empty body; the counter stays local and nothing is returned.
        for (int i = 0; i < 10; i++) {
        }
    }

    void tickTwo() {
        for (int k = 0; k < 10; k++) {
        }
    }

    void tickThree() {
        for (int m = 0; m < 10; m++) {
        }
    }
}
