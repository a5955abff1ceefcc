/*
 * Holds unrelated helpers with no fields and no calls between them. Wrapping methods turn a
 * checked Exception into a thrown RuntimeException. Clock checks compare successive
 * System.currentTimeMillis readings and print the result. Date getters return the current instant,
 * static greeters print Hello, and two methods run empty ten-step loops.
 */
package com.oblefen.translation.timedemo;

import java.util.Date;

public class Greeter {
    /**
     * Never returns normally: the caught Exception is passed as the cause, so
     * getCause().getMessage() on what escapes gives "Failed".
     */
    void throwWrappedError() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void rethrowWrapped() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    void checkTimeMonotonic() {
        // Only the first reading is stored; the two tests below each make a fresh call rather than
        // reusing a single second sample.
        long start = System.currentTimeMillis();
        // Because the equality branch reads the clock again, "Time stood still!" needs that third
        // read to still equal start; one tick later, say start 500 and third read 501, falls to
        // the forward message.
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }

    void propagateError() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    void checkTimeStall() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }

    /**
     * currentDate and timestampIssue behave alike: each returns a new Date taken at the moment of
     * the call.
     */
    Date currentDate() { return new Date(); }
    Date timestampIssue() { return new Date(); }
    void abortWithCause() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    /**
     * Static and never touches args, so a null or empty array works the same; it writes the single
     * line Hello to standard output.
     */
    public static void sayHelloOne(String[] args) { System.out.println("Hello"); }
    public static void sayHelloTwo(String[] args) { System.out.println("Hello"); }
    void crashWithCause() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    Date timestampRead() { return new Date(); }
    public static void sayHelloThree(String[] args) { System.out.println("Hello"); }
    void rethrowCause() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    void checkTimeRunning() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    void checkTimeDrift() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    void checkTimeOrder() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }

    void failFast() {
        try { throw new Exception("Failed"); }
        catch (Exception e) { throw new RuntimeException(e); }
    }
    public static void sayHelloFour(String[] args) { System.out.println("Hello"); }
    void checkTimeJump() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) { System.out.println("Time travelling, woo hoo!"); }
        else if (System.currentTimeMillis() == start) { System.out.println("Time stood still!"); }
        else { System.out.println("Ok, time still moving forward"); }
    }
    /**
     * Iterates ten times over an empty body and leaves no state behind.
     */
    void loopTenPassTwo() { for (int i = 0; i < 10; i++) {} }
    void pauseLoopTen() { for (int i = 0; i < 10; i++) {} }
}
