/*
 * Collects independent helpers that share no fields and never call each other. Some print Hello
 * statically, and some return a new Date for now. Some wrap a checked Exception into a thrown
 * RuntimeException, and some print which way the wall clock moved between successive readings. The
 * rest spin empty ten-step loops.
 */
package com.oblefen.translation.timedemo;

import java.util.Date;

public class GreetingHub {
    /**
     * Ignores args entirely and prints Hello followed by a line break.
     */
    public static void printGreetingOne(String[] args) { System.out.println("Hello"); }
    Date timestampFetch() { return new Date(); }
    void checkClockShift() {
        // The stored start is compared against two further clock reads, one per condition, not a
        // single shared sample.
        long start = System.currentTimeMillis();
        // Going backwards needs the wall clock to be set back between reads; otherwise the result
        // is equality or forward motion.
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    public static void printGreetingTwo(String[] args) { System.out.println("Hello"); }
    /**
     * Always throws: the inner Exception is caught right away and becomes the cause of the
     * unchecked exception that escapes.
     */
    void wrapFailureChain() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    Date timestampEmit() { return new Date(); }
    public static void printGreetingThree(String[] args) { System.out.println("Hello"); }
    void rethrowChain() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void throwNested() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    public static void printGreetingFour(String[] args) { System.out.println("Hello"); }
    void checkClockSync() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    Date timestampBrew() { return new Date(); }
    void failChain() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void checkClockBlink() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    void abortChain() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void crashChain() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    Date timestampRelease() { return new Date(); }

    /**
     * Ten iterations with an empty body; there is no side effect or result.
     */
    void loopTenCount() { for (int i = 0; i < 10; i++) {} }
    void loopTenPass() { for (int i = 0; i < 10; i++) {} }
    void waitTenCount() { for (int i = 0; i < 10; i++) {} }
    void pauseTenCount() { for (int i = 0; i < 10; i++) {} }
    void cycleTenCount() { for (int i = 0; i < 10; i++) {} }
}
