/*
 * Supplies printing, clock and date routines that share no fields and never call one another.
 * Greeting methods are static and write a fixed line. Clock methods compare successive wall-clock
 * readings and print one of three lines. Date methods hand back new Date objects, failure methods
 * always throw, and the counting methods loop without effect.
 */
package com.oblefen.translation.demo;

import java.util.Date;

public class DemoPrinter {
    /**
     * Static, so it needs no instance; the args array is ignored and one "Hello" line goes to
     * standard output.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * A new Date is built per call, so returned objects are never shared and mutating one leaves
     * later results untouched.
     */
    Date currentDate() {
        return new Date();
    }

    /**
     * Each comparison takes its own reading rather than reusing one value. If the clock ticks
     * between the second and third reads, the "stood still" test can fail even though the first
     * test found no change, and "moving forward" is printed.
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

    public static void printHelloTwo(String[] args) {
        System.out.println("Hello");
    }

    void raiseFailure() {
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

    Date currentDateTwo() {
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

    void checkClockDriftTwo() {
        long baseline = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseline)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == baseline)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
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

    void raiseFailureThree() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDateThree() {
        return new Date();
    }

    Date currentDateFour() {
        return new Date();
    }

    void raiseFailureFour() {
        try {
            throw new Exception("Failed");
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    Date currentDateFive() {
        return new Date();
    }

    public static void printHelloFour(String[] args) {
        System.out.println("Hello");
    }

    Date currentDateSix() {
        return new Date();
    }

    /**
     * The empty loop body means only the local counter changes, from 0 up to 10 where the test
     * stops it.
     */
    void countToTen() {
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
}
