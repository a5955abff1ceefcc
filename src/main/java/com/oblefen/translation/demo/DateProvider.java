/*
 * Holds independent helpers with no fields, so nothing is shared and calls may come in any order.
 * Some return a new Date for the current moment. Some read the system clock more than once and
 * print whether it went back, stayed or advanced. Static ones print Hello, one turns a checked
 * exception into an unchecked one, and the rest step through empty ten-step loops.
 */
package com.oblefen.translation.demo;

import java.util.Date;

public class DateProvider {
    /**
     * Each call builds a fresh, mutable Date from the wall clock in milliseconds since the epoch,
     * so a caller can change the returned object without affecting any other result.
     */
    Date dateValue() {
        return new Date();
    }

    void trackTimeChange() {
        long before = System.currentTimeMillis();
        // Each branch reads the clock again rather than reusing one second reading, so the tests
        // compare before against different instants. The first test is true only if the wall clock
        // is set back between the calls.
        if (System.currentTimeMillis() < before) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == before) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    public static void sayHelloWorld(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Passing e as the cause lets the checked exception leave a method with no throws
            // clause. The RuntimeException message becomes java.lang.Exception: Failed, and
            // getCause returns the original.
            throw new RuntimeException(e);
        }
    }

    Date dateStamp() {
        return new Date();
    }

    Date dateNow() {
        return new Date();
    }

    Date currentTimestamp() {
        return new Date();
    }

    void checkClockChange() {
        long previous = System.currentTimeMillis();
        if (System.currentTimeMillis() < previous) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == previous) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    void checkClockSkew() {
        long expected = System.currentTimeMillis();
        if (System.currentTimeMillis() < expected) System.out.println("Time travelling, woo hoo!");
        else if (System.currentTimeMillis() == expected) System.out.println("Time stood still!");
        else System.out.println("Ok, time still moving forward");
    }

    Date dateSample() {
        return new Date();
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    Date creationDate() {
        return new Date();
    }

    Date snapshotDate() {
        return new Date();
    }

    public static void printWelcomeMessage(String[] args) {
        System.out.println("Hello");
    }

    public static void greetWorld(String[] args) {
        System.out.println("Hello");
    }

    Date latestDate() {
        return new Date();
    }

    void runLoopFive() {
        for (int i = 0; i < 10; i++) ;
    }

    void runLoopSeven() {
        for (int i = 0; i < 10; i++) ;
    }

    void runLoopOne() {
        for (int i = 0; i < 10; i++) ;
    }

    void runLoopNine() {
        for (int i = 0; i < 10; i++) ;
    }

    void runLoopSeventeen() {
        for (int i = 0; i < 10; i++) ;
    }

    void runLoopNineteen() {
        for (int i = 0; i < 10; i++) ;
    }
}
