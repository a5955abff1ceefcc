/*
 * Provides standalone helpers that print a fixed "Hello", return the current time, compare clock
 * readings, throw wrapped exceptions or loop ten times with nothing in the body. The class holds
 * no fields, so calls don't affect one another. Every thrower method ends in a RuntimeException
 * carrying the original checked Exception.
 */
package com.oblefen.translation.diagnostics;

import java.util.Date;

public class HelloPrinter {
    void throwLost() {
        try {
            // Caught on the next line and rethrown unchecked, so the method never returns normally
            // and needs no throws clause.
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void printSalutes(String[] args) {
        System.out.println("Hello");
    }

    void checkWindow() {
        // Stored once and then compared with up to two new readings; the else branch prints when
        // the clock has moved on by the time of both reads.
        long heure1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < heure1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == heure1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public static void printAlert(String[] args) {
        System.out.println("Hello");
    }

    Date currentTick() {
        // Each call makes a new Date for the current instant, so separate calls can return
        // different times.
        return new Date();
    }

    Date currentMoment() {
        return new Date();
    }

    Date currentSlot() {
        return new Date();
    }

    public static void printGreetings(String[] args) {
        System.out.println("Hello");
    }

    void checkSkew() {
        long epoch1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < epoch1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == epoch1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    Date currentRead() {
        return new Date();
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    void throwBlocked() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    void throwInvalid() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    Date currentInstant() {
        return new Date();
    }

    void throwIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static void printLabel(String[] args) {
        System.out.println("Hello");
    }

    void waitOne() {
        // Counts i from 0 to 9 and does nothing in the body, so the method has no observable
        // result.
        for (int i = 0; i < 10; i++) {
        }
    }

    void waitTwo() {
        for (int j = 0; j < 10; j++) {
        }
    }

    void waitThree() {
        for (int k = 0; k < 10; k++) {
        }
    }

    void waitFour() {
        for (int m = 0; m < 10; m++) {
        }
    }

    void waitFive() {
        for (int n = 0; n < 10; n++) {
        }
    }

    void waitSix() {
        for (int p = 0; p < 10; p++) {
        }
    }
}
