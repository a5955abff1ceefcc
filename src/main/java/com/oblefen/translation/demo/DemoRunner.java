/*
 * Bundles standalone methods with no fields and no shared state. Several throw a checked Exception
 * and rethrow it wrapped in a RuntimeException, and a few compare successive wall-clock readings
 * and print the direction of change. Others return the current Date or, as static methods, print
 * Hello, and the last few run empty counting loops.
 */
package com.oblefen.translation.demo;

import java.util.Date;

public class DemoRunner {
    void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Keeping e as the cause preserves the original stack trace. The method never returns
            // normally: a caller always sees a RuntimeException whose getCause is the Exception
            // with message Failed.
            throw new RuntimeException(e);
        }
    }

    void rethrowError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void compareClockTime() {
        long earlier = System.currentTimeMillis();
        // Two readings within the same millisecond are equal and pick the stood-still message. The
        // first test holds only when system time is adjusted backwards between the calls.
        if (System.currentTimeMillis() < earlier) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == earlier) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    Date currentDateTime() {
        // Returns a new Date per call, set to the instant it was constructed.
        return new Date();
    }

    void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date today() {
        return new Date();
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    Date createDate() {
        return new Date();
    }

    void verifyClockMonotonic() {
        long current = System.currentTimeMillis();
        if (System.currentTimeMillis() < current) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == current) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public static void printHelloWorld(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloLine(String[] args) {
        System.out.println("Hello");
    }

    void checkClockDrift() {
        long expected = System.currentTimeMillis();
        if (System.currentTimeMillis() < expected) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == expected) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public static void greetWorld(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void countToTen() {
        // The lone semicolon is the whole body, so the loop only steps i from 0 to 9 and exits
        // when i reaches 10.
        for (int i = 0; i < 10; i++) ;
    }

    void idleTenCycles() {
        for (int i = 0; i < 10; i++) ;
    }

    void iterateTenTimes() {
        for (int i = 0; i < 10; i++) ;
    }

    void anotherEmptyLoop() {
        for (int i = 0; i < 10; i++) ;
    }

    void runIdleLoop() {
        for (int i = 0; i < 10; i++) ;
    }
}
