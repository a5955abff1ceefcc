/*
 * Offers independent helpers that print a greeting, throw a RuntimeException around a checked
 * Exception, read the current time into a Date, compare wall-clock readings or run empty loops.
 * The class has no fields and the methods don't call one another, so order of use doesn't matter.
 * Each clock comparison takes one reading and checks it against later ones, printing one of three
 * fixed messages to standard output.
 */
package com.oblefen.translation.diagnostics;

import java.util.Date;

public class TimeDemo {
    /**
     * Static and independent of args; it prints "Hello" on its own line to standard output.
     */
    public static void greetUser(String[] args) {
        System.out.println("Hello");
    }

    void abortRun() {
        // The wrapper makes the failure unchecked; anyone catching RuntimeException gets this
        // Exception back through getCause().
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    public static void displayHello(String[] args) {
        System.out.println("Hello");
    }

    void checkClockSkew() {
        // Later reads are compared against this one; because each branch test reads the clock
        // anew, a read of 2000 then 2001 misses the equality test and reaches the final branch.
        long refreshStamp = System.currentTimeMillis();

        if (System.currentTimeMillis() < refreshStamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == refreshStamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    void raiseError() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    Date readDate() {
        // Returns a new Date holding the current time; its getTime() gives milliseconds since the
        // epoch.
        return new Date();
    }

    Date readTimestamp() {
        return new Date();
    }

    void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    public static void showHello(String[] args) {
        System.out.println("Hello");
    }

    void triggerException() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    Date readInstant() {
        return new Date();
    }

    void checkClockDrift() {
        long snapStamp = System.currentTimeMillis();

        if (System.currentTimeMillis() < snapStamp) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == snapStamp) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public static void printBanner(String[] args) {
        System.out.println("Hello");
    }

    Date readClock() {
        return new Date();
    }

    void compareClockTicks() {
        long stamp1 = System.currentTimeMillis();

        if (System.currentTimeMillis() < stamp1) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == stamp1) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void crashNow() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    void spinOnce() {
        // Ten iterations, i from 0 to 9, with no body and no effect beyond the loop counter.
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinTwice() {
        for (int j = 0; j < 10; j++) {
        }
    }

    void spinThrice() {
        for (int k = 0; k < 10; k++) {
        }
    }

    void spinFour() {
        for (int m = 0; m < 10; m++) {
        }
    }
}
