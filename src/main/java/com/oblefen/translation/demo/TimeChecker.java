/*
 * Groups standalone methods with no fields, so calls share nothing and can run in any order.
 * Several throw a checked Exception and rethrow it inside a RuntimeException. Others read
 * System.currentTimeMillis once, then compare it with new readings to print whether the clock went
 * back, held or moved forward. The rest return the current Date, print Hello statically, or loop
 * ten times with empty bodies.
 */
package com.oblefen.translation.demo;

import java.util.Date;

public class TimeChecker {
    void throwWrapper() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The checked Exception never escapes as itself. Callers get a RuntimeException whose
            // getCause returns it and whose message is java.lang.Exception: Failed.
            throw new RuntimeException(e);
        }
    }

    void failOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void inspectClockOrder() {
        long first = System.currentTimeMillis();
        // Because each test calls the clock again, first may equal the second reading but be less
        // than the third, so the first true test decides the output.
        if (System.currentTimeMillis() < first) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == first) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void compareClockOrder() {
        long a = System.currentTimeMillis();
        if (System.currentTimeMillis() < a) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == a) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void checkClockStall() {
        long earlier = System.currentTimeMillis();
        if (System.currentTimeMillis() < earlier) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == earlier) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void failTwice() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date dateAtNow() {
        // Returns a new Date set to the current time, a separate object on every call.
        return new Date();
    }

    void throwNested() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockDirection() {
        long ref1 = System.currentTimeMillis();
        if (System.currentTimeMillis() < ref1) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == ref1) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    Date currentDateStamp() {
        return new Date();
    }

    void rethrowRuntimeFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void failWithWrapper() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockOffset() {
        long baseline = System.currentTimeMillis();
        // baseline is captured once and only compared; the method stores nothing and returns
        // nothing.
        if (System.currentTimeMillis() < baseline) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void verifyClockFlow() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == start) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public static void sayHelloAloud(String[] args) {
        // Static entry with a String array parameter; it prints Hello plus a line separator to
        // standard output.
        System.out.println("Hello");
    }

    public static void sayHelloText(String[] args) {
        System.out.println("Hello");
    }

    void inspectClockRate() {
        long startId = System.currentTimeMillis();
        if (System.currentTimeMillis() < startId) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == startId) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void loopZero() {
        // The semicolon is the loop body, so i only counts from 0 to 10 and the loop ends with no
        // other effect.
        for (int i = 0; i < 10; i++) ;
    }

    void loopTwelve() {
        for (int i = 0; i < 10; i++) ;
    }

    void loopTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void loopThirteen() {
        for (int i = 0; i < 10; i++) ;
    }

    void loopNineteen() {
        // Same ten empty iterations, with i living only inside the loop.
        for (int i = 0; i < 10; i++) ;
    }
}
