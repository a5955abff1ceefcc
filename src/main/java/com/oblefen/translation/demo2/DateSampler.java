/*
 * Offers clock-sampling checks, Date factories, wrapped-exception throwers, static Hello printers
 * and empty loops in a class with no fields, so methods neither share data nor depend on call
 * order. Each sampling check stores a first System.currentTimeMillis reading and prints one of
 * three messages from comparisons with two later readings.
 */
package com.oblefen.translation.demo2;

import java.util.Date;

public class DateSampler {
    /**
     * The second reading is compared with less-than, and a third reading is compared for equality
     * only if that fails. For example, entry 6000 with later readings 6000 and 6000 prints Time
     * stood still, while 6000 and 6001 print the forward message.
     */
    void sampleClockDirection() {
        long entryDirection = System.currentTimeMillis();
        if (System.currentTimeMillis() < entryDirection) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == entryDirection) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void sampleClockStability() {
        long entryStability = System.currentTimeMillis();
        if (System.currentTimeMillis() < entryStability) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == entryStability) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Returns a distinct mutable Date per call, holding the current time in milliseconds.
     */
    Date currentDateSample() {
        return new Date();
    }
    void sampleClockProgress() {
        long snapshotProgress = System.currentTimeMillis();
        if (System.currentTimeMillis() < snapshotProgress) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == snapshotProgress) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Never reads ss, so the same single Hello line prints for a null, empty or filled array.
     */
    public static void printSampleGreeting(String[] ss) {
        System.out.println("Hello");
    }
    java.util.Date currentDateCapture() {
        java.util.Date dateCaptureHolder = new java.util.Date();
        return dateCaptureHolder;
    }
    void sampleClockAdvance() {
        long entryAdvance = System.currentTimeMillis();
        if (System.currentTimeMillis() < entryAdvance) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == entryAdvance) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void sampleClockSteadiness() {
        long entrySteadiness = System.currentTimeMillis();
        if (System.currentTimeMillis() < entrySteadiness) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == entrySteadiness) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public static void printSampleNotice(String[] ss) {
        System.out.println("Hello");
    }
    java.util.Date currentDateRecord() {
        java.util.Date dateRecordHolder = new java.util.Date();
        return dateRecordHolder;
    }
    java.util.Date currentDateEntry() {
        java.util.Date dateEntryHolder = new java.util.Date();
        return dateEntryHolder;
    }
    /**
     * Two calls in the same millisecond return Dates that are equal by equals but are separate
     * objects.
     */
    java.util.Date currentDateTimeValue() {
        java.util.Date dateTimeValueHolder = new java.util.Date();
        return dateTimeValueHolder;
    }
    public static void printSampleSalute(String[] ss) {
        System.out.println("Hello");
    }
    public static void printSampleBanner(String[] ss) {
        System.out.println("Hello");
    }
    /**
     * The checked Exception is caught at once and rethrown wrapped, so the method always throws a
     * RuntimeException whose message is java.lang.Exception: Failed and whose cause is the
     * original.
     */
    void throwSampleFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwSampleError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Only one message prints per call; which one depends on the two later readings compared with
     * entryClock.
     */
    void checkSampleClock() {
        long entryClock = System.currentTimeMillis();
        if (System.currentTimeMillis() < entryClock) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == entryClock) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void throwSampleIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public static void printSampleHello(String[] ss) {
        System.out.println("Hello");
    }
    void spinSampleLoop() {
        for (int i = 0; i < 10; i++) {}
    }
    void spinSampleCycle() {
        for (int i = 0; i < 10; i++) {}
    }
    void spinSamplePause() {
        // Ten iterations of an empty body with no effect on state.
        for (int i = 0; i < 10; i++) {}
    }
}
