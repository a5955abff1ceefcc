/*
 * Contains independent sample methods that hold no state. Every static print method outputs the
 * same greeting, clock checks compare successive readings, date methods return the current time,
 * failure methods rethrow a wrapped exception, and many empty loops each count to ten. Nothing
 * links the methods, so they can be run singly in any order.
 */
package com.oblefen.translation.demo2;

import java.util.Date;

public class HelloAndLoopDemo {

    public static void printHelloSalute(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The output is the same single line as the other print methods, and args is not read.
     */
    public static void printHiAgain(String[] args) {
        System.out.println("Hello");
    }

    public static void printFarewell(String[] args) {
        System.out.println("Hello");
    }

    public static void printSalutation(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreetingText(String[] args) {
        System.out.println("Hello");
    }

    public static void printHiNote(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Despite its name, status holds the baseline timestamp. The comparisons reread the clock, and
     * the first branch prints only if the system time moves backwards.
     */
    void checkClockStatus() {
        long status = System.currentTimeMillis();

        if (System.currentTimeMillis() < status)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == status)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    void checkClockSkew() {
        long skewMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < skewMillis)
            System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == skewMillis)
            System.out.println("Time stood still!");
        else
            System.out.println("Ok, time still moving forward");
    }

    /**
     * Returns the current time as a new Date on every call.
     */
    Date fetchDate() {
        return new Date();
    }

    Date obtainDate() {
        return new Date();
    }

    /**
     * The checked Exception never escapes as such: it is caught and becomes the cause of the
     * RuntimeException that ends the method.
     */
    void throwCaughtFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date provideDate() {
        return new Date();
    }

    void throwChainedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception cause) {
            throw new RuntimeException(cause);
        }
    }

    /**
     * The empty body means index only counts from 0 to 9, and the method returns without any
     * effect.
     */
    void stepTenTimes() {
        for (int index = 0; index < 10; index++) {
        }
    }

    void tickTenTimes() {
        for (int beat = 0; beat < 10; beat++) {
        }
    }

    void sweepTenTimes() {
        for (int pass = 0; pass < 10; pass++) {
        }
    }

    void repeatTenTimes() {
        for (int count = 0; count < 10; count++) {
        }
    }

    void loopThroughTen() {
        for (int index = 0; index < 10; index++) {
        }
    }

    void bumpTenTimes() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void pumpTenCycles() {
        for (int cycle = 0; cycle < 10; cycle++) {
        }
    }

    void iterateTenRounds() {
        for (int round = 0; round < 10; round++) {
        }
    }

    void advanceTenCounts() {
        for (int count = 0; count < 10; count++) {
        }
    }
}
