/*
 * Stateless helper with three independent groups of methods. Clock checks compare a first
 * System.currentTimeMillis reading with later ones and print one of three lines. Date methods
 * return a fresh Date for the current moment. Many wrapper methods always throw a RuntimeException
 * around a checked "Failed" exception. Static greeters and empty ten-step loops complete the set,
 * and no method depends on another having run.
 */
package com.oblefen.translation.timing3;

import java.util.Date;

public class ClockMoveHelper {

    void failWrapped() {
        // Always ends in an unchecked exception, with the checked one kept as its cause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockMove() {
        // First reading. Each branch condition below reads the clock anew; for example, 300, 299
        // gives the backwards line.
        long lastEventMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastEventMs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastEventMs) {
            System.out.println("Time stood still!");
        } else {
            // Reached when the third read is later than the baseline, as in 300, 300, 301.
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Ignores args and prints a single line.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    void rethrowWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The same comparison as checkClockMove, applied to three separate readings.
     */
    void compareClockMove() {
        long lastEventMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastEventMs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastEventMs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void wrapAndThrow() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Prints exactly one of three lines per call and returns nothing.
     */
    void watchClockMove() {
        long lastEventMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < lastEventMs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == lastEventMs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Never returns; callers must catch RuntimeException to continue.
     */
    void escalateWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void writeHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The try block throws on its first statement, so the catch is always taken.
     */
    void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void bubbleWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each call makes a new Date, and later changes to it do not affect other calls.
     */
    Date dateOfMove() {
        return new Date();
    }

    Date timeNow() {
        return new Date();
    }

    /**
     * The cause chain keeps the original "Failed" message for logging.
     */
    void propagateWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date dateSnapshot() {
        return new Date();
    }

    /**
     * Ten empty passes with no effect on any state.
     */
    void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void waitLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void idleLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void pauseLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
