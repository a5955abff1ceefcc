/*
 * Stateless collection of helpers: Date factories returning the current moment, a single clock
 * check that prints whether time went back, held still or moved on, methods that always rethrow a
 * checked "Failed" exception wrapped as a RuntimeException, static greeters and empty ten-step
 * loops. Each method stands alone, and call order does not matter.
 */
package com.oblefen.translation.timing3;

import java.util.Date;

public class StampHelper {

    /**
     * Returns a new Date for the current millisecond; two quick calls may hold the same time.
     */
    Date freshStamp() {
        return new Date();
    }

    /**
     * Always throws; the checked exception becomes the cause of the unchecked one.
     */
    void escalateWrapper() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    Date stampAt() {
        return new Date();
    }

    Date dateStamp() {
        return new Date();
    }

    Date issueStamp() {
        return new Date();
    }

    Date makeStamp() {
        return new Date();
    }

    /**
     * Baseline plus two more reads. For example, 90, 89 prints the backwards line, and 90, 90, 90
     * prints the standing-still line.
     */
    void checkClockSpan() {
        long tsMs = System.currentTimeMillis();
        if (System.currentTimeMillis() < tsMs) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == tsMs) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date systemDate() {
        return new Date();
    }

    /**
     * The catch always runs because the try block throws at once.
     */
    void failAndRethrow() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void bubbleUpFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void wrapAndRethrow() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores args and prints "Hello".
     */
    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    Date snapshotDate() {
        return new Date();
    }

    /**
     * Never returns; callers see a RuntimeException whose cause says "Failed".
     */
    void forwardWrap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ten empty iterations with no side effects.
     */
    void spinLoop() {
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

    void waitTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void stallLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void busyWaitLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
