/*
 * Holds standalone helpers that read the wall clock, print a fixed greeting, throw a wrapped
 * exception, compare clock readings or run an empty counting loop. The class declares no fields,
 * so the methods share no state and can be called in any order. Each Date method builds a new Date
 * from the current time, so two calls in a row can differ by some milliseconds.
 */
package com.oblefen.translation.diagnostics;

import java.util.Date;

public class DateHolder {
    Date readMinute() {
        return new Date();
    }

    Date readSecond() {
        return new Date();
    }

    void bombOut() {
        try {
            // The checked Exception is caught at once and rethrown inside an unchecked
            // RuntimeException, so every call fails, no throws clause is needed, and the "Failed"
            // message stays reachable through getCause().
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void sayGreeting(String[] args) {
        System.out.println("Hello");
    }

    Date readHour() {
        return new Date();
    }

    Date takeDate() {
        return new Date();
    }

    Date obtainDate() {
        return new Date();
    }

    Date currentStamp() {
        return new Date();
    }

    Date loadDate() {
        return new Date();
    }

    public static void showGreeting(String[] args) {
        System.out.println("Hello");
    }

    void blowUp() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printSalute(String[] args) {
        System.out.println("Hello");
    }

    Date grabDate() {
        return new Date();
    }

    void checkDateSkew() {
        // Each comparison below takes a new clock reading instead of reusing one, so with a start
        // of 1000 and later reads of 1000 and 1001 neither of the first two branches matches and
        // the last message prints.
        long startStamp = System.currentTimeMillis();

        if (System.currentTimeMillis() < startStamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startStamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void explodeError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date snapshotDate() {
        return new Date();
    }

    Date peekDate() {
        return new Date();
    }

    Date fetchDate() {
        return new Date();
    }

    void cycleOne() {
        // Counts i from 0 to 9 with an empty body, so ten increments are the only effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    void cycleTwo() {
        for (int j = 0; j < 10; j++) {
        }
    }

    void cycleThree() {
        for (int k = 0; k < 10; k++) {
        }
    }

    void cycleFour() {
        for (int m = 0; m < 10; m++) {
        }
    }
}
