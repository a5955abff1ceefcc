/*
 * Collects helper routines with no fields and no calls between them, so instances carry no state
 * and methods may be called in any order. Most of them either throw an unchecked exception built
 * around a checked one or sample the wall clock and print a verdict on its direction. The rest
 * print a greeting, return the current time as a Date, or run a counting loop.
 */
package com.oblefen.translation.demo;

import java.util.Date;

public class DemoHelper {
    /**
     * The checked Exception never leaves the method: the catch block wraps it as the cause of a
     * RuntimeException, so callers need no try block or throws clause, and every call still ends
     * in an exception whose cause message is "Failed".
     */
    void raiseFailure() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Three separate clock reads are made. The first is stored, and the second and third each feed
     * one comparison. Example: baseline 500, second read 499 after a clock adjustment prints "Time
     * travelling"; with reads 500 then 500 the "stood still" line is printed; any third read above
     * 500 falls through to "moving forward".
     */
    void checkClockDrift() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void raiseFailureTwo() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * args is never read, so a null or empty array works the same; the method writes "Hello" and a
     * line separator to standard output.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    void raiseFailureThree() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseFailureFour() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloThree(String[] args) {
        System.out.println("Hello");
    }

    void raiseFailureFive() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockDriftTwo() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void raiseFailureSix() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void raiseFailureSeven() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockDriftThree() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public static void printHelloFour(String[] args) {
        System.out.println("Hello");
    }

    void checkClockDriftFour() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public static void printHelloFive(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloSix(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Returns a fresh Date holding the time at construction, so two calls a millisecond apart give
     * objects that are not equal.
     */
    Date currentDate() {
        return new Date();
    }

    void checkClockDriftFive() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void raiseFailureEight() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The loop does no work per pass; after ten passes count reaches 10, the condition fails and
     * the method returns.
     */
    void countToTen() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenTwo() {
        for (int count = 0; count < 10; count++) {
        }
    }
}
