/*
 * Bundles standalone helpers with no fields and no calls between them. Static methods print Hello,
 * Date getters capture the current instant, and wrapping methods rethrow a checked Exception as a
 * RuntimeException cause. Clock checks compare repeated System.currentTimeMillis reads and print a
 * verdict, and several methods run empty ten-step loops.
 */
package com.oblefen.translation.timedemo;

import java.util.Date;

public class HelloPrinter {
    public static void printHelloOne(String[] args) { System.out.println("Hello"); }
    /**
     * Returns a newly built Date each call, so callers may hold or change it without touching
     * another call's value.
     */
    Date timestampGrab() { return new Date(); }
    /**
     * Cannot finish normally: the caught Exception becomes the cause, so handlers see a
     * RuntimeException with message-bearing cause "Failed".
     */
    void throwWrappedCause() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    Date timestampPeek() { return new Date(); }
    void rethrowWrappedCause() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    Date timestampDraw() { return new Date(); }
    void checkClockFreeze() {
        // Keeps one reference sample; each test below takes its own new reading.
        long start = System.currentTimeMillis();
        // Since the second test reads the clock again, start 2000, then 2000, then 2001 prints
        // "Ok, time still moving forward" even though the first recheck saw no change.
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    void checkClockLag() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    void checkClockDelay() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    void checkClockGlide() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    public static void printHelloTwo(String[] args) { System.out.println("Hello"); }

    void checkClockPhase() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    void failDeep() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void errorOut() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    public static void printHelloThree(String[] args) { System.out.println("Hello"); }

    /**
     * Counts i from 0 to 9 with an empty body and returns nothing.
     */
    void cycleTenTimes() { for (int i = 0; i < 10; i++) {} }
    void loopTenRuns() { for (int i = 0; i < 10; i++) {} }
    void loopTenSteps() { for (int i = 0; i < 10; i++) {} }
    void tickTenTimes() { for (int i = 0; i < 10; i++) {} }
    void pulseTenTimes() { for (int i = 0; i < 10; i++) {} }
    void runTenIterations() { for (int i = 0; i < 10; i++) {} }
    void iterateTenTimes() { for (int i = 0; i < 10; i++) {} }
}
