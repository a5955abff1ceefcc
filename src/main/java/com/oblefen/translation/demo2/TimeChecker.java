/*
 * Collects independent helpers over the system clock, dates and exceptions; no method calls
 * another and no state is shared, so call order does not matter. The clock checks compare fresh
 * System.currentTimeMillis readings against a first one and print one of three messages. The wrap
 * methods turn a checked Exception into the cause of an unchecked RuntimeException. The date
 * getters return a new Date for the current instant, and the static print methods write a fixed
 * line to standard output.
 */
package com.oblefen.translation.demo2;

import java.util.Date;

public class TimeChecker {

    /**
     * Always ends by throwing: the checked Exception is caught at once and becomes the cause of
     * the RuntimeException, so callers need no throws clause and getCause() yields the Exception
     * with message Failed.
     */
    void throwWrappedNet() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    void throwWrappedLink() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    public static void printMessage(String[] probe) {
        System.out.println("Hello");
    }

    void throwWrappedLost() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    Date getSampleDate() {
        return new Date();
    }

    Date getSyncDate() {
        return new Date();
    }

    void throwWrappedTimeout() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    /**
     * Each condition reads the clock anew, so up to three readings are taken. With start 1000, a
     * second read of 1000 skips the first branch, and a third read of 1001 then fails the equality
     * test, so the forward message prints. The first branch can only run if the wall clock is set
     * back between readings.
     */
    void logTimeRace() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedDrop() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    void logTimeLag() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printReport(String[] probe) {
        System.out.println("Hello");
    }

    public static void printSummary(String[] probe) {
        System.out.println("Hello");
    }

    Date getAnchorDate() {
        return new Date();
    }

    void logTimeSpan() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date getHaltDate() {
        return new Date();
    }

    public static void printFooter(String[] probe) {
        System.out.println("Hello");
    }

    void logTimeGap() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void logTimePulse() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Runs ten passes, with step going from 0 through 9, and has no other effect.
     */
    void loopSteps() {
        for (int step = 0; step < 10; step++) {
        }
    }

    void loopRounds() {
        for (int lap = 0; lap < 10; lap++) {
        }
    }

    void loopBatches() {
        for (int bulk = 0; bulk < 10; bulk++) {
        }
    }

    void loopRest() {
        for (int idle = 0; idle < 10; idle++) {
        }
    }
}
