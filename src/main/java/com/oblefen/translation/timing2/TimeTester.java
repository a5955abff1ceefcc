/*
 * Provides clock-comparison methods that read System.currentTimeMillis several times and print
 * which way time appears to have moved. It also has Date getters, methods that turn a checked
 * Exception into a RuntimeException, static Hello printers and two counting loops. The class
 * declares no fields, so calls share no state and may be made in any order.
 */
package com.oblefen.translation.timing2;

import java.util.Date;

public class TimeTester {
    void checkTimeDirection() {
        // Readings come in strict sequence: save one, re-read for <, then re-read again for ==.
        // Only the first branch uses the second reading; the equality test never sees it.
        long timeA = System.currentTimeMillis();
        if (System.currentTimeMillis() < timeA) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == timeA) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Writes Hello to System.out; args may be null, empty or any length with the same result.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    void throwWrappedFailure() {
        // Because Exception is checked, this catch lets the method compile without a throws
        // clause; the RuntimeException then passes upward unchecked.
        try {
            throw new Exception("Failed");
        } catch (Exception ex) {
            throw new RuntimeException(ex);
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

    void throwWrappedError() {
        try {
            throw new Exception("Failed");
        } catch (Exception err) {
            throw new RuntimeException(err);
        }
    }

    void checkTimeFlow() {
        long olderInstant = System.currentTimeMillis();
        if (System.currentTimeMillis() < olderInstant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == olderInstant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call allocates a new Date; a held result does not update later, because its value is
     * fixed at construction.
     */
    Date currentDate() {
        return new Date();
    }

    void checkTimeProgress() {
        long initialMoment = System.currentTimeMillis();
        if (System.currentTimeMillis() < initialMoment) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == initialMoment) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date nowDate() {
        return new Date();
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

    void checkTimeMonotonic() {
        // Reads within the same millisecond return the same value, so the equal branch is reached
        // whenever the first and third reads share a millisecond. The forward branch needs the
        // third read to be at least one millisecond later, for example 7000 then 7001.
        long prevClockReading = System.currentTimeMillis();
        if (System.currentTimeMillis() < prevClockReading) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == prevClockReading) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date tickDate() {
        return new Date();
    }

    Date stampDate() {
        return new Date();
    }

    void checkTimeSkew() {
        long firstMoment = System.currentTimeMillis();
        if (System.currentTimeMillis() < firstMoment) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == firstMoment) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The caller receives a RuntimeException, and getCause().getMessage() returns Failed.
     */
    void throwWrappedProblem() {
        try {
            throw new Exception("Failed");
        } catch (Exception fault) {
            throw new RuntimeException(fault);
        }
    }

    void checkTimeRepeat() {
        long currentInstant = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentInstant) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentInstant) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void runEmptyLoop() {
        int turn = 0;
        while (turn < 10) {
            turn++;
        }
    }

    /**
     * cycles climbs from 0 and the loop exits when it reaches 10, after ten passes; no value
     * leaves the method.
     */
    void runIdleLoop() {
        int cycles = 0;
        while (cycles < 10) {
            cycles++;
        }
    }
}
