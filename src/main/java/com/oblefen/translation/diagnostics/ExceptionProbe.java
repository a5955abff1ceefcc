/*
 * Groups helpers that fail on purpose, stamp the current time, compare clock readings, print a
 * greeting or loop without effect. Each thrower wraps a checked Exception in a RuntimeException,
 * so callers can test failure handling without declaring checked exceptions. The paired stamp
 * methods return separate Date objects whose getTime() values can be subtracted for elapsed time.
 * No state is shared between methods.
 */
package com.oblefen.translation.diagnostics;

import java.util.Date;

public class ExceptionProbe {
    /**
     * Every call ends in a RuntimeException; a handler can call getCause() to get the original
     * Exception and its "Failed" message.
     */
    void throwOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date stampStart() {
        // A new Date per call, so a start from here and an end from stampEnd give elapsed
        // milliseconds by getTime() subtraction, for example 1500 minus 1200 is 300.
        return new Date();
    }

    Date stampEnd() {
        return new Date();
    }

    void checkStamp() {
        // One reading is kept and each branch test takes a fresh one, so the outcome depends on
        // two separate later reads, not one.
        long ta = System.currentTimeMillis();

        if (System.currentTimeMillis() < ta) {
            // Reached only when a later reading is smaller, which needs the system clock to be
            // adjusted backwards between calls.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == ta) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    /**
     * Static, and args is never read, so any array or null can be passed and "Hello" is still
     * printed.
     */
    public static void printSalutation(String[] args) {
        System.out.println("Hello");
    }

    void throwTwice() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwThrice() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printGreetingOne(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreetingTwo(String[] args) {
        System.out.println("Hello");
    }

    void throwFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printGreetingThree(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreetingFour(String[] args) {
        System.out.println("Hello");
    }

    void throwSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeSpan() {
        long sb = System.currentTimeMillis();

        if (System.currentTimeMillis() < sb) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == sb) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void throwSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkTimeGap() {
        long tb = System.currentTimeMillis();

        if (System.currentTimeMillis() < tb) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == tb) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void checkTimeRange() {
        long rb = System.currentTimeMillis();

        if (System.currentTimeMillis() < rb) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == rb) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    void throwEight() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void loopOne() {
        // Iterates i from 0 to 9 with an empty body, leaving no result or side effect.
        for (int i = 0; i < 10; i++) {
        }
    }

    void loopTwo() {
        for (int j = 0; j < 10; j++) {
        }
    }

    void loopThree() {
        for (int k = 0; k < 10; k++) {
        }
    }
}
