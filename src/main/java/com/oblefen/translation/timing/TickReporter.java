/*
 * Bundles independent methods that keep no state between calls: most compare
 * System.currentTimeMillis readings and print whether time went back, stood still or moved
 * forward, while others build fresh Date objects, print a greeting, loop ten times with no body,
 * or always fail with a wrapped checked exception. The methods do not call one another, so any
 * order of calls behaves the same.
 */
package com.oblefen.translation.timing;

import java.util.Date;

public class TickReporter {
    void judgeClock() {
        // Three readings are involved: before, then one for the less-than test and, only if that
        // test fails, another for the equal test, so a clock that advances between the last two
        // reads lands in the forward branch.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints Hello, the same text as every other static greeter in this class.
     */
    public static void sayCheers(String[] args) {
        System.out.println("Hello");
    }

    public static void sayBye(String[] args) {
        System.out.println("Hello");
    }

    public static void sayGreeting(String[] args) {
        System.out.println("Hello");
    }

    void gaugeClock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void reviewClock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date buildStamp() {
        // Wraps the current epoch milliseconds in a new mutable Date.
        return new Date();
    }

    void recordClock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void tickOne() {
        // Runs the counter from 0 up to but not including 10 and discards it.
        for (int i = 0; i < 10; i++) ;
    }

    Date buildSnapshot() {
        return new Date();
    }

    void noteClock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void abortWithError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping the caught Exception keeps it as the cause, so stack traces show both the
            // wrapper and the original Failed exception.
            throw new RuntimeException(e);
        }
    }

    void tickFour() {
        for (int i = 0; i < 10; i++) ;
    }

    Date buildStampTwo() {
        return new Date();
    }

    void assessClock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date buildDate() {
        return new Date();
    }

    Date buildInstant() {
        return new Date();
    }

    void tickThree() {
        // Same ten-pass empty loop; the counter is local, so concurrent calls cannot interfere.
        for (int i = 0; i < 10; i++) ;
    }

    public static void sayFarewell(String[] args) {
        System.out.println("Hello");
    }

    Date buildMoment() {
        return new Date();
    }

    void abortQuietly() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Like abortWithError, this surfaces the failure by throwing rather than returning.
            throw new RuntimeException(e);
        }
    }

    void tickTwo() {
        for (int i = 0; i < 10; i++) ;
    }
}
