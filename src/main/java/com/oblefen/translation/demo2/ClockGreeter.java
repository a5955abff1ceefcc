/*
 * Provides clock checks, Date factories, wrapped-exception throwers, static Hello printers and two
 * empty loops in a class with no fields, so no method depends on another or on call order. The
 * clock checks keep a first System.currentTimeMillis reading in a snapshot local and print a
 * message chosen by comparing later readings with it.
 */
package com.oblefen.translation.demo2;

import java.util.Date;

public class ClockGreeter {
    /**
     * The second clock call is tested for being below snapshotRate, and a third call is tested for
     * equality only when that fails. For example, snapshot 3000, second 3000 and third 3000 print
     * Time stood still, while a third reading of 3001 prints the forward message.
     */
    void inspectClockRate() {
        long snapshotRate = System.currentTimeMillis();
        if (System.currentTimeMillis() < snapshotRate) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == snapshotRate) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void inspectClockHealth() {
        long snapshotHealth = System.currentTimeMillis();
        if (System.currentTimeMillis() < snapshotHealth) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == snapshotHealth) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    void inspectClockSpeed() {
        long snapshotSpeed = System.currentTimeMillis();
        if (System.currentTimeMillis() < snapshotSpeed) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == snapshotSpeed) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Returns a new mutable Date at call time, so changes a caller makes to it are not seen by
     * other callers.
     */
    Date currentDateSource() {
        return new Date();
    }
    /**
     * The argument is never read, so any array, empty or null, prints one Hello line.
     */
    public static void printHiNotice(String[] ss) {
        System.out.println("Hello");
    }
    public static void printHiFarewell(String[] ss) {
        System.out.println("Hello");
    }
    void inspectClockSteadiness() {
        long snapshotSteadiness = System.currentTimeMillis();
        if (System.currentTimeMillis() < snapshotSteadiness) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == snapshotSteadiness) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public static void printHiGreeting(String[] ss) {
        System.out.println("Hello");
    }
    void inspectClockSequence() {
        long snapshotSequence = System.currentTimeMillis();
        if (System.currentTimeMillis() < snapshotSequence) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == snapshotSequence) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    public static void printHiReply(String[] ss) {
        System.out.println("Hello");
    }
    /**
     * Ten iterations of an empty body, i from 0 to 9, leave no state behind.
     */
    void spinGreetingOnce() {
        for (int i = 0; i < 10; i++) {}
    }
    void spinGreetingTwice() {
        for (int i = 0; i < 10; i++) {}
    }
    java.util.Date currentDateHint() {
        java.util.Date dateHint = new java.util.Date();
        return dateHint;
    }
    public static void printHiBanner(String[] ss) {
        System.out.println("Hello");
    }
    public static void printHiEnding(String[] ss) {
        System.out.println("Hello");
    }
    public static void printHiWave(String[] ss) {
        System.out.println("Hello");
    }
    java.util.Date currentDateTag() {
        java.util.Date dateTag = new java.util.Date();
        return dateTag;
    }
    public static void printHiSalute(String[] ss) {
        System.out.println("Hello");
    }
    /**
     * Always ends by throwing: the checked Exception is caught immediately and rethrown wrapped,
     * so the RuntimeException's cause is the Failed exception and its message is
     * java.lang.Exception: Failed.
     */
    void throwWrappedHiFault() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void throwWrappedSignal() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    void checkClockTrendLine() {
        long snapshotTrendLine = System.currentTimeMillis();
        if (System.currentTimeMillis() < snapshotTrendLine) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == snapshotTrendLine) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    /**
     * Prints exactly one of the three messages per call, depending on how the two later clock
     * readings compare with snapshotStability.
     */
    void checkClockStability() {
        long snapshotStability = System.currentTimeMillis();
        if (System.currentTimeMillis() < snapshotStability) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == snapshotStability) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
}
