/*
 * Holds independent probes with no fields and no calls between them. Date getters return the
 * current instant. Wrapping methods throw a checked Exception and rethrow it as the cause of a
 * RuntimeException. Clock probes compare repeated System.currentTimeMillis reads and print whether
 * time seems to run backwards, stand still or move forward, and loop methods run ten empty steps.
 */
package com.oblefen.translation.timedemo;

import java.util.Date;

public class TimeProbe {
    /**
     * Each call creates a new Date stamped with the epoch milliseconds at that call.
     */
    Date timestampNow() { return new Date(); }
    /**
     * Always throws: wrapping the caught Exception makes the failure unchecked while keeping
     * "Failed" available through getCause().
     */
    void raiseWrapped() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void throwWrappedFailure() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    Date timestampSnap() { return new Date(); }
    void failWithRuntime() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    void checkClockStall() {
        // Only this first reading is kept; each comparison below calls the clock again.
        long start = System.currentTimeMillis();
        // With start 4000, a second read of 4000 skips this branch; a third read of 4001 then
        // skips equality and prints the forward message. A backward jump needs the system clock to
        // be reset between reads.
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }

    void checkClockAdvance() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }

    void checkClockTravel() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }

    void checkClockSkew() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }

    void raiseFailure() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void escalateFailure() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void propagateFailure() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void throwUnchecked() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Same comparison as the checkClock probes; the printed text depends only on the three
     * successive clock readings.
     */
    void verifyClockOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    void failWithRuntimeTwo() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    Date timestampCapture() { return new Date(); }

    void probeClockDrift() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }

    Date timestampSample() { return new Date(); }

    /**
     * Loops ten times with an empty body and returns without changing anything.
     */
    void idleTenSteps() { for (int i = 0; i < 10; i++) {} }
    void busyWaitTen() { for (int i = 0; i < 10; i++) {} }
    void pauseTenCycles() { for (int i = 0; i < 10; i++) {} }
    void stallTenTimes() { for (int i = 0; i < 10; i++) {} }
}
