/*
 * Groups clock checks, Date factories, wrapped-exception throwers, static Hello printers and empty
 * counting loops into a class with no fields and no calls between its methods. Each check method
 * saves one System.currentTimeMillis reading as startMillis and compares later readings with it to
 * pick one of three console messages, so data flows only from the system clock to standard output.
 */
package com.oblefen.translation.demo2;

public class ClockChecker {
    /**
     * The less-than test uses a second clock reading and the equality test a third, so the final
     * branch runs whenever the second reading is not below startMillis and the third differs from
     * it. For example, readings 2000, 2001 and 2001 print the forward message.
     */
    void checkClockDirection() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call returns a distinct Date, so two calls within the same millisecond give objects
     * that are equal by equals but not identical by ==.
     */
    java.util.Date currentDate() {
        java.util.Date now = new java.util.Date();
        return now;
    }

    void checkClockStability() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockProgress() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockAdvance() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Ten empty iterations, i from 0 to 9, with no result or side effect.
     */
    void spinIdle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void checkClockSteadiness() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    java.util.Date currentDateStamp() {
        java.util.Date now = new java.util.Date();
        return now;
    }

    /**
     * The ss array is never read, so null is accepted and the output is always the single line
     * Hello.
     */
    public static void printGreeting(String[] ss) {
        System.out.println("Hello");
    }

    java.util.Date currentDateValue() {
        java.util.Date now = new java.util.Date();
        return now;
    }

    void spinLoop() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Equality holds only when the clock has not ticked between the first and third calls. Because
     * the resolution is one millisecond, two quick calls can return the same value, so Time stood
     * still is reachable in normal running.
     */
    void checkClockRate() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The thrown RuntimeException carries the checked Exception as its cause, so a handler can
     * recover the message Failed through getCause. Because the wrapper is unchecked, the signature
     * declares nothing even though every call ends by throwing.
     */
    void throwWrappedFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printWelcome(String[] ss) {
        System.out.println("Hello");
    }

    void spinCycle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void checkClockSpeed() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    java.util.Date currentDateReading() {
        java.util.Date now = new java.util.Date();
        return now;
    }

    void checkClockTiming() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * A caller must catch RuntimeException, or let it propagate, since control never returns past
     * this call.
     */
    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void spinPause() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * The sequence is first reading, then a less-than check against a second reading, then an
     * equality check against a third; only one message prints per call.
     */
    void checkClockHealth() {
        long startMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < startMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == startMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printSalutation(String[] ss) {
        System.out.println("Hello");
    }
}
