/*
 * Groups four kinds of self-contained helpers that keep no fields and never call one another, so
 * no call order matters. Some throw a checked Exception and rethrow it wrapped in a
 * RuntimeException. Some read System.currentTimeMillis repeatedly and print which way the clock
 * seems to have moved. Others return a new Date for the current instant or spin an empty ten-step
 * loop.
 */
package com.oblefen.translation.timedemo;

import java.util.Date;

public class ClockProbe {
    /**
     * Always ends by throwing. The checked Exception is caught at once and becomes the cause, so
     * callers get a RuntimeException whose getCause() holds the message "Failed", and the method
     * needs no throws clause.
     */
    void throwWrappedOne() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void rethrowOne() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void wrapOne() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    /**
     * Each call builds a new Date holding the epoch milliseconds at that moment, so two calls give
     * separate objects whose values may differ.
     */
    Date timestampFreeze() { return new Date(); }
    void checkClockReverse() {
        // Takes the one reference reading that both comparisons below are measured against.
        long start = System.currentTimeMillis();
        // Each condition reads the clock afresh, so the equality test sees a third sample. With
        // start 1000, a second read of 1000 fails this test, and a third read of 1001 then prints
        // the forward message. The backward branch fires only if the wall clock is set back
        // between reads.
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    public static void printBannerOne(String[] args) { System.out.println("Hello"); }
    void checkClockHalt() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    void failOne() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void escalateOne() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void propagateOne() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    Date timestampHold() { return new Date(); }
    void checkClockHaste() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    void abortOne() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void checkClockDwell() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    Date timestampMark() { return new Date(); }
    void checkClockHold() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    void checkClockPeriod() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    void checkClockCycle() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }

    /**
     * Runs ten empty iterations, i from 0 to 9, and returns with nothing changed or produced.
     */
    void spinTenRounds() { for (int i = 0; i < 10; i++) {} }
    void waitTenRounds() { for (int i = 0; i < 10; i++) {} }
    void loopTenRest() { for (int i = 0; i < 10; i++) {} }
    void cycleTenRounds() { for (int i = 0; i < 10; i++) {} }
}
