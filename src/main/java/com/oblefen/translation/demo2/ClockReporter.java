/*
 * Collects clock-report methods, Date factories, methods that throw a wrapped exception, static
 * Hello printers and empty loops in a class without fields. The report methods save one
 * System.currentTimeMillis value as timestamp and print a message chosen by comparing fresh
 * readings with it, so each call stands alone and no call order is needed.
 */
package com.oblefen.translation.demo2;

import java.util.Date;

public class ClockReporter {
    /**
     * Builds a new Date for the current millisecond on each call, so the returned objects are
     * independent of one another.
     */
    Date currentDateReport() {
        return new Date();
    }

    /**
     * The less-than test and the equality test each make a separate clock call. For example,
     * timestamp 4000, second reading 4000 and third reading 4003 pass neither test and print the
     * forward message.
     */
    void reportClockDirection() {
        long timestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < timestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Never returns: the checked Exception is wrapped in a RuntimeException whose cause it
     * becomes, so no throws clause is needed and getCause yields the exception with message
     * Failed.
     */
    void throwReporterFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwReporterFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkReporterClock() {
        long timestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < timestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDateFeed() {
        return new Date();
    }

    void reportClockSpeed() {
        long timestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < timestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwReporterCrash() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void reportClockTiming() {
        long timestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < timestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Ignores ss, so null is accepted, and prints Hello followed by the line separator.
     */
    public static void printReporterGreeting(String[] ss) {
        System.out.println("Hello");
    }

    public static void printReporterWave(String[] ss) {
        System.out.println("Hello");
    }

    Date currentDateSummary() {
        return new Date();
    }

    void reportClockSteadiness() {
        long timestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < timestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Time stood still prints only when the third reading matches timestamp exactly at millisecond
     * resolution.
     */
    void reportClockRate() {
        long timestamp = System.currentTimeMillis();
        if (System.currentTimeMillis() < timestamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timestamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printReporterNotice(String[] ss) {
        System.out.println("Hello");
    }

    Date currentDateSpan() {
        return new Date();
    }

    public static void printReporterFarewell(String[] ss) {
        System.out.println("Hello");
    }

    Date currentDateLatest() {
        return new Date();
    }

    /**
     * Ten empty iterations, i from 0 to 9, with no result.
     */
    void spinReporterLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    public static void printReporterSalute(String[] ss) {
        System.out.println("Hello");
    }

    void spinReporterCycle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinReporterPause() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
