/*
 * Holds small standalone routines that share no fields, so they can be called in any order on any
 * instance. Some read the system wall clock and print which way it moved. Others return the
 * current time as a new Date, always throw an unchecked exception that wraps a checked one, or
 * print a fixed greeting to standard output. No method calls another, and none keeps state between
 * calls.
 */
package com.oblefen.translation.demo;

import java.util.Date;

public class ClockDemo {
    /**
     * The method takes one clock reading as the baseline, then compares it with a second reading
     * in the first test and a third reading in the second test, so the branches do not share one
     * sample. Example: baseline 1000, second read 1000 (not less), third read 1001 (not equal)
     * prints the "moving forward" line even though the first comparison saw no change. The
     * "travelling" line appears only if the system clock is set back between reads.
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

    void checkClockDriftTwo() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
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

    void checkClockDriftFour() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * The checked exception is created and caught inside the same method, then rethrown as the
     * cause of a RuntimeException, so the method needs no throws clause and every call ends by
     * throwing.
     */
    void raiseFailure() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    Date currentDate() {
        return new Date();
    }

    Date currentDateTwo() {
        return new Date();
    }

    Date currentDateThree() {
        return new Date();
    }

    void raiseFailureTwo() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    void countToTen() {
        // The loop body is empty, so the counter only steps from 0 to 9 and the method leaves no
        // state behind.
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenTwo() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenThree() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenFour() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenFive() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenSix() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenSeven() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void countToTenEight() {
        for (int count = 0; count < 10; count++) {
        }
    }
}
