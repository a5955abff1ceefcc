/*
 * Provides standalone helpers with no fields, none of which calls another: greeters print Hello to
 * standard output, loops run ten passes with empty bodies, factories return a new Date of the
 * current moment, clock probes print one of three messages, and some methods always throw a
 * RuntimeException wrapping a checked Exception.
 */
package com.oblefen.translation.timing;

import java.util.Date;

public class DateHelper {
    /**
     * Prints Hello and a line separator to standard output whatever args holds, even null, since
     * args is never read.
     */
    public static void greetAll(String[] args) {
        System.out.println("Hello");
    }

    Date createStamp() {
        return new Date();
    }

    void repeatTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void verifyClock() {
        // before records the starting wall-clock time; currentTimeMillis can drop below it if the
        // system clock is set back, and returns the same value for calls within one millisecond,
        // which the equal branch reports.
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwAgain() {
        try {
            // Callers catching the RuntimeException can reach the original Exception, message
            // Failed, through getCause.
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void examineClock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void pauseTen() {
        for (int i = 0; i < 10; i++) ;
    }

    public static void greetWorld(String[] args) {
        System.out.println("Hello");
    }

    Date currentMoment() {
        return new Date();
    }

    void loopTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void inspectClock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date createTimestamp() {
        // Returns a distinct Date on every call, so callers may mutate it without affecting other
        // results.
        return new Date();
    }

    void throwOnceMore() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void waitTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void throwOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void greetUser(String[] args) {
        System.out.println("Hello");
    }

    void monitorClock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void tickTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void raiseWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void iterateTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void cycleTen() {
        for (int i = 0; i < 10; i++) ;
    }

    void spinTen() {
        // Ten empty iterations with i from 0 to 9; no value escapes the loop.
        for (int i = 0; i < 10; i++) ;
    }
}
