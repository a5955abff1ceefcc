/*
 * Gathers small independent demos with no shared state. Greeting methods print a constant word,
 * several clock checks report whether fresh readings are before, equal to or after a stored
 * baseline, date methods return the current moment, failure methods end by throwing a
 * RuntimeException around a checked Exception, and counting methods loop ten times doing nothing.
 * Each method is self-contained, so they may be called in any order.
 */
package com.oblefen.translation.demo2;

import java.util.Date;

public class TimeAndFailureDemo {
    /**
     * Ignores args entirely and writes a single fixed line to standard output.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each comparison calls currentTimeMillis again, so the two tests may see different times. If
     * the first read matches before and the second is one millisecond later, the final branch
     * prints. The first message appears only after a backward clock change.
     */
    void checkClockProgress() {
        long before = System.currentTimeMillis();

        if (System.currentTimeMillis() < before)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == before)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Despite its name, oldDateInMillis is just the baseline taken at the start of this call. The
     * same three-way test then follows.
     */
    void checkClockDrift() {
        long oldDateInMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < oldDateInMillis)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == oldDateInMillis)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void compareClockTicks() {
        long snapshotMillis = System.currentTimeMillis();

        if (System.currentTimeMillis() < snapshotMillis)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == snapshotMillis)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void inspectClockTime() {
        long baseMillis = System.currentTimeMillis();

        if (System.currentTimeMillis() < baseMillis)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseMillis)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void verifyClockOrder() {
        long referenceMillis = System.currentTimeMillis();

        if (System.currentTimeMillis() < referenceMillis)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == referenceMillis)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Returns a freshly allocated Date for the current instant, never a shared instance.
     */
    Date dateNow() {
        return new Date();
    }

    Date createDate() {
        return new Date();
    }

    Date currentDate() {
        return new Date();
    }

    /**
     * The try block always throws, so the catch always runs and rethrows. The method therefore
     * cannot complete normally.
     */
    void throwNestedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    /**
     * Wraps the caught Exception so that its stack trace and "Failed" message survive as the cause
     * of the unchecked exception.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception fail) {
            throw new RuntimeException(fail);
        }
    }

    void throwChainedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception issue) {
            throw new RuntimeException(issue);
        }
    }

    /**
     * The body is empty, so index steps through 0 to 9 and the method ends without changing
     * anything.
     */
    void countToTen() {
        for (int index = 0; index < 10; index++) {
        }
    }

    void runTenIterations() {
        for (int repeat = 0; repeat < 10; repeat++) {
        }
    }

    void spinTenTimes() {
        for (int cycle = 0; cycle < 10; cycle++) {
        }
    }

    void walkTenTimes() {
        for (int step = 0; step < 10; step++) {
        }
    }

    void runTenPasses() {
        for (int lap = 0; lap < 10; lap++) {
        }
    }

    void repeatTenRounds() {
        for (int round = 0; round < 10; round++) {
        }
    }

    void cycleTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void countTenSteps() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
