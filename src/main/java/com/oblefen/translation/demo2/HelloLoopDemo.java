/*
 * Provides standalone sample methods with no fields. Greeting methods print a constant word, clock
 * checks classify later clock reads against a stored baseline, date methods return new Date
 * objects for the current moment, failure methods always end by throwing a RuntimeException around
 * a checked one, and loop methods iterate ten times over an empty body. The methods do not depend
 * on each other, so their call order is free.
 */
package com.oblefen.translation.demo2;

import java.util.Date;

public class HelloLoopDemo {

    /**
     * Prints the same line no matter what array is passed, since args is never used.
     */
    public static void printHelloSpark(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloCheer(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFlare(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloTrail(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The baseline reading is taken once, while each of the two tests makes a fresh clock call.
     * For example, with a baseline of 200, the first test may read 200 and the second 201, so the
     * final forward message prints.
     */
    void checkClockLapse() {
        long lapse = System.currentTimeMillis();

        if (System.currentTimeMillis() < lapse)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == lapse)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void checkClockDelta() {
        long delta = System.currentTimeMillis();

        if (System.currentTimeMillis() < delta)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == delta)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void checkClockBalance() {
        long balanced = System.currentTimeMillis();

        if (System.currentTimeMillis() < balanced)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == balanced)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Allocates a Date from the current system time, so repeated calls give distinct objects,
     * possibly with equal times.
     */
    Date generateDate() {
        return new Date();
    }

    Date issueDate() {
        return new Date();
    }

    Date currentTimestamp() {
        return new Date();
    }

    /**
     * Throwing and catching inside one try converts the checked Exception into an unchecked one.
     * Callers receive a RuntimeException whose getCause() is the original Exception with message
     * "Failed".
     */
    void throwFlaggedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwPendingFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwSkippedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwHeldFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwDeferredFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The counter goes through 0 to 9 with no work in the body, so the only cost is the loop
     * itself.
     */
    void nudgeTenSweeps() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void cycleTenSweeps() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void runTenSweeps() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void walkTenSweeps() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void marchTenSweeps() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void pulseTenSweeps() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void tickTenSweeps() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
