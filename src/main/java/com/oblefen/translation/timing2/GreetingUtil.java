/*
 * Combines static console printers with instance helpers that create Dates, compare millisecond
 * clock readings, or throw a RuntimeException wrapping a checked one. The greet and print methods
 * write Hello to standard output regardless of args. The counting loops run a local counter to
 * ten. Nothing is stored between calls, so the methods can be used in any order.
 */
package com.oblefen.translation.timing2;

import java.util.Date;

public class GreetingUtil {
    void checkTimeNudge() {
        // Example trace: baseInstant 2000, a second reading of 2000 (not less) and a third of 2000
        // (equal) print Time stood still!; a third reading of 2001 would print the forward line.
        long baseInstant = System.currentTimeMillis();
        if (System.currentTimeMillis() < baseInstant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baseInstant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedSignal() {
        // The Exception is thrown and caught within the same method, so the RuntimeException is
        // the only thing that escapes, carrying the checked Exception as its cause.
        try {
            throw new Exception("Failed");
        } catch (Exception sig) {
            throw new RuntimeException(sig);
        }
    }

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    void checkTimeStillness() {
        long prevTimeValue = System.currentTimeMillis();
        if (System.currentTimeMillis() < prevTimeValue) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == prevTimeValue) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwWrappedException() {
        try {
            throw new Exception("Failed");
        } catch (Exception oops) {
            throw new RuntimeException(oops);
        }
    }

    void throwWrappedIssue() {
        try {
            throw new Exception("Failed");
        } catch (Exception problem) {
            throw new RuntimeException(problem);
        }
    }

    /**
     * Static, so it runs without a GreetingUtil instance; each call writes one line, so n calls
     * print n lines.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    Date currentDate() {
        return new Date();
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Returns a new Date for the moment of the call; it does not look up any stored or earlier
     * time.
     */
    Date recentDate() {
        return new Date();
    }

    public static void greetAll(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeOrder() {
        long earlierMoment = System.currentTimeMillis();
        if (System.currentTimeMillis() < earlierMoment) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == earlierMoment) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void greetUser(String[] args) {
        System.out.println("Hello");
    }

    void checkTimeSwing() {
        // currentTimeMillis can jump either way when the system clock is adjusted, which is what
        // makes the first branch reachable.
        long baselineTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < baselineTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == baselineTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date todayDate() {
        return new Date();
    }

    void runEmptyLoop() {
        int turn = 0;
        while (turn < 10) {
            turn++;
        }
    }

    void runIdleLoop() {
        int cycles = 0;
        while (cycles < 10) {
            cycles++;
        }
    }

    void runCountLoop() {
        int count = 0;
        while (count < 10) {
            count++;
        }
    }

    void runTallyLoop() {
        int tally = 0;
        while (tally < 10) {
            tally++;
        }
    }

    void runSpanLoop() {
        int span = 0;
        while (span < 10) {
            span++;
        }
    }

    /**
     * stepCount goes from 0 through 10 and the loop stops when it reaches 10; the value is dropped
     * on return.
     */
    void runStepLoop() {
        int stepCount = 0;
        while (stepCount < 10) {
            stepCount++;
        }
    }
}
